/*
 * Declares an empty class in the game package with no members.
 */
package valneRen.game;

public class Placeholder {}
