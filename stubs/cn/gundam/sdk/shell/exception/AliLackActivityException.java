package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the UC game SDK's error: no activity was given.
 */
public class AliLackActivityException extends Exception {
}
