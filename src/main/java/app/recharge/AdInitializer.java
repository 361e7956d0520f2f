package app.recharge;

import scriptAPI.extAPI.ADAPI;
import valneRen.GameDef;


/**
 * Ad SDK initializer.
 *
 * <p>Initializes the advertisement SDK with the ad gateway access URL.</p>
 *
 */
public class AdInitializer {

    /** Path to the ad gateway's access-url endpoint. */
    public static String adAccessUrl = "system/gateway/access-url.action?identity=com.example.game.ad";

    /**
     * Initializes the advertisement SDK.
     *
     * <p>Builds the ad gateway URL from the base URL, then calls
     * {@link ADAPI#init} to set up the ad SDK.</p>
     */
    public static void initAd() {
        // The path is appended with no separator, so the base URL must already end with one.
        ADAPI.init(GameDef.getPassportUrl() + adAccessUrl);
    }

}
