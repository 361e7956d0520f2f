package valneRen.game;

/**
 * The channel as one list for the pages that hand it on, and the channel's region, both from the
 * configuration file.
 */
public class PlatformInfo {
	/**
	 * The channel number, the mother channel id and the channel id, in that order.
	 */
	public static String[] getChannelInfo() {
		return new String[] { Properties.getChannelNum(), Properties.getChannelId(), Properties.getChannelSecondId() };
	}

	/**
	 * "foreign" for a channel sold abroad, "" otherwise.
	 */
	public static String getRegion() {
		return Properties.getProperty("channel.region");
	}
}
