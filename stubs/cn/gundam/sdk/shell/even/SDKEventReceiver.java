package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the UC game SDK's event receiver: the game subclasses it and marks its handlers
 * with {@link Subscribe}.
 */
public class SDKEventReceiver {
}
