package valneRen.data;

/**
 * The two active timers of the country follow-up notice.
 */
public class TimerData {
	static long activeTimer1;
	static long activeTimer2;

	public static void setActiveTimer1(long time) {
		activeTimer1 = time;
	}

	public static void setActiveTimer2(long time) {
		activeTimer2 = time;
	}
}
