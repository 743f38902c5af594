/*
 * Checks the rewarded video path once the SDK has started: setup builds the game's activity and
 * calls initSdk, and each test then drains the main looper, where the stub ATRewardVideoAd posts
 * every load and show result. Results reach the game only through UnitySendMessage, which the
 * UnityPlayer stub writes to the Unity log tag, so the tests check outcomes by reading ShadowLog.
 * The static switches on ATRewardVideoAd each reset after one use, so a test sets one just before
 * the call it should affect.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import zalvaza.ad.ToponAdManager;
import zalvaza.ad.ToponAdParams;
import zalvaza.ad.ToponRewardedAd;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {

    private ToponRewardedAd rewardedAd;

    // As after the splash: the game's activity runs and the SDK is started.
    @Before
    public void startSdk() {
        // This must come first because initSdk takes its context from MainActivity.mainActivity,
        // which only this activity's onCreate sets; the splash intent it starts is recorded but
        // not run.
        Robolectric.buildActivity(MainActivity.class).setup();
        ToponAdManager.getInstance().initSdk(ToponAdParams.toponDebug);
        rewardedAd = ToponAdManager.getInstance().getRewardedAd();
    }

    /**
     * Posted load and show results wait in the main looper until this runs, so a check made before
     * it sees no callback at all.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Matches by prefix, so a line that carries more detail after the message still counts.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void sdkStartsWithAppIdAndKeyAndLoadsBothRewardedVideos() {
        idle();
        // Exactly one init, with the configured id and key.
        assertEquals(1, logged("ATSDK", "init appId=" + ToponAdParams.toponAppId + " appKey=" + ToponAdParams.toponAppKey));
        // Each count is one, so each load succeeded exactly once before any show.
        assertEquals(1, logged("zalvaza_app_print", "topon激励视频 加载成功"));
        assertEquals(1, logged("zalvaza_app 激励视频加载成功", "PlacementId:" + ToponAdParams.toponRewardAdId));
    }

    @Test
    public void rewardedShowSendsTrueOnceAndReloads() throws Exception {
        idle();
        // A null activity is enough here because the stub's show ignores it.
        rewardedAd.showRewardedAd(null);
        idle();
        // List equality also proves the game got no second message for one show.
        assertEquals(List.of("UnitySendMessage AndroidAdMono.OnVideoClose(true)"), unityMessages());
        // The count rising from 1 to 2 shows the ad loads again after it closes.
        assertEquals(2, logged("zalvaza_app_print", "topon激励视频 加载成功"));
    }

    @Test
    public void showAskedBeforeLoadWaitsForTheLoad() throws Exception {
        // Nothing is loaded yet, because the load result is still waiting in the looper.
        rewardedAd.showRewardedAd(null);
        assertEquals(0, logged("zalvaza_app_print", "topon激励视频 开始播放"));
        // Had the show gone to the stub while it was not ready, the stub would report a play
        // failure and the game would get false; the reward and true show the request was held
        // until the load finished.
        idle();
        assertEquals(1, logged("zalvaza_app_print", "topon激励视频 发放奖励"));
        assertEquals(List.of("UnitySendMessage AndroidAdMono.OnVideoClose(true)"), unityMessages());
    }

    @Test
    public void earlyCloseFailedLoadAndFailedPlaySendFalse() throws Exception {
        idle();
        // The play starts and closes without onReward, so the game gets false.
        ATRewardVideoAd.nextShowClosesEarly = true;
        rewardedAd.showRewardedAd(null);
        idle();
        assertEquals(List.of("UnitySendMessage AndroidAdMono.OnVideoClose(false)"), unityMessages());

        // The message is appended at index 1, so each failure sends exactly one more false.
        ATRewardVideoAd.nextShowFails = true;
        rewardedAd.showRewardedAd(null);
        idle();
        assertEquals(2, unityMessages().size());
        assertEquals("UnitySendMessage AndroidAdMono.OnVideoClose(false)", unityMessages().get(1));

        // The next load fails with no fill, and this request also ends in false.
        ATRewardVideoAd.nextLoadFindsNoFill = true;
        rewardedAd.showRewardedAd(null);
        idle();
        assertEquals(3, unityMessages().size());
        assertEquals("UnitySendMessage AndroidAdMono.OnVideoClose(false)", unityMessages().get(2));
    }

    @Test
    public void autoAdCarriesItsLocalExtraAndOnlyLogs() {
        idle();
        rewardedAd.showRewardedAutoAd();
        idle();
        // A regex, so the trailing part is any run of digits, for example
        // user_custom_data=test_userdata_001_b0000000000002_42.
        String extra = "user_custom_data=test_userdata_001_" + ToponAdParams.toponRewardAdId + "_\\d+";
        assertTrue(ShadowLog.getLogsForTag("zalvaza_app").stream().anyMatch(log ->
                log.msg.startsWith("onReward:") && log.msg.contains("user_id=test_userid_001")
                        && log.msg.matches("(?s).*" + extra + ".*")));
        // Exactly one close, and the empty Unity list shows the auto ad only logs and sends
        // nothing to the game.
        assertEquals(1, logged("zalvaza_app", "onRewardedVideoAdClosed:"));
        assertEquals(List.of(), unityMessages());
    }
}
