/*
 * Does nothing on enter or leave; poll always returns -1.
 */
package app.scenario;

public class IdleTab {
    public static void enter() {
    }
    public static void leave() {
    }
    public static int poll() {
        return -1;
    }
}
