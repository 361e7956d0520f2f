package valneRen.data;

/**
 * The player's standings that only the rank and challenge replies carry: the own place in the
 * dragon-and-tiger ranking, and the score of the last challenge result.
 */
public class PlayerData {
	static long myRank;
	static int myRankValue;
	static byte resultType;
	static long lhScore;
	static long lhToday;
	static long lhMax;

	public static long getMyRank() {
		return myRank;
	}

	public static void setLhMax(long max) {
		lhMax = max;
	}

	public static void setLhScore(long score) {
		lhScore = score;
	}

	public static void setLhToday(long today) {
		lhToday = today;
	}

	public static void setMyRank(long rank) {
		myRank = rank;
	}

	public static void setMyRankValue(int value) {
		myRankValue = value;
	}

	public static void setResultType(byte type) {
		resultType = type;
	}
}
