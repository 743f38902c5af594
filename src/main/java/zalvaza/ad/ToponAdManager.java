package zalvaza.ad;

import com.anythink.core.api.ATSDK;

import zalvaza.MainActivity;

/**
 * Starts the TopOn SDK and holds the rewarded video that the game shows.
 */
public class ToponAdManager {

    private static final ToponAdManager instance = new ToponAdManager();

    private ToponRewardedAd rewardedAd;

    public static ToponAdManager getInstance() {
        return instance;
    }

    // Called when the splash has ended, so MainActivity is set by then.
    public void initSdk(boolean debug) {
        ATSDK.setNetworkLogDebug(debug);
        ATSDK.init(MainActivity.mainActivity.getApplicationContext(), ToponAdParams.toponAppId, ToponAdParams.toponAppKey);
        rewardedAd = new ToponRewardedAd();
        rewardedAd.initRewardedAd();
        rewardedAd.initAutoRewardAd();
    }

    // The game calls showRewardedAd and showRewardedAutoAd on this.
    public ToponRewardedAd getRewardedAd() {
        return rewardedAd;
    }
}
