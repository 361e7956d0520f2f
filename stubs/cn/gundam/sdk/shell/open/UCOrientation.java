package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK's screen orientation.
 */
public enum UCOrientation {
	LANDSCAPE
}
