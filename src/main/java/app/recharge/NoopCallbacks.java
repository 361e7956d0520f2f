/*
 * Provides static hooks for int, start, stop, submit, finish and error events; every body is
 * empty, so calls have no effect.
 */
package app.recharge;

public class NoopCallbacks
{
	public static void onIntEvent(int code)
	{
	}

	public static void onStartEvent(String msg)
	{
	}

	public static void onStopEvent(String msg)
	{
	}

	public static void onSubmitEvent(String first, String second, String third, String fourth)
	{
	}

	public static void onFinishEvent(String first, String second, String third, String fourth)
	{
	}

	public static void onErrorEvent(String msg)
	{
	}
}
