package zalvaza.ad;

/**
 * TopOn ad settings. The ids are placeholders for the app's own ids from the TopOn dashboard.
 */
public class ToponAdParams {
    public static final String toponAppId = "a0000000000000";
    public static final String toponAppKey = "00000000000000000000000000000000";
    public static final String toponSplashId = "b0000000000001";
    public static final String toponRewardAdId = "b0000000000002";
    // Turns on the SDK's debug log.
    public static final boolean toponDebug = true;
}
