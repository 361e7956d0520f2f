/*
 * Stand-in for the engine's script API (scriptAPI.baseAPI): integer maths, random numbers and
 * array look-ups on the JDK.
 */
package scriptAPI.baseAPI;

import java.util.Random;

public class BaseMath {
	static Random random = new Random();

	public static int abs(int a) {
		return a < 0 ? -a : a;
	}

	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	public static int min(int a, int b) {
		return a < b ? a : b;
	}

	public static int pow(int a, int b) {
		int r = 1;
		for (int i = 0; i < b; i++) {
			r *= a;
		}
		return r;
	}

	/** A random number from 0 to n - 1; 0 when n is 0 or less. */
	public static int getRandam(int n) {
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** Index of v in the array, or -1. */
	public static int isContains(long v, long[] a) {
		for (int i = 0; a != null && i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}

	public static int isContains(int v, int[] a) {
		for (int i = 0; a != null && i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}

	public static int isContains(int v, short[] a) {
		for (int i = 0; a != null && i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}

	public static int isContains(int v, byte[] a) {
		for (int i = 0; a != null && i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}
}
