package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the UC game SDK's error: the SDK was not initialised.
 */
public class AliNotInitException extends Exception {
}
