/*
 * Drives the start path from the launcher intent through StartActivity and its consent dialog, the
 * dialog's tappable keys and buttons, MainActivity opening ToponSplash, and the splash ad from
 * load to dismiss. Shadows let the tests read which activity was started or which dialog was shown
 * without the system running them. The stub splash ad stays on screen for 5000 ms, so idling five
 * seconds takes it to its dismiss, and what happens after that dismiss shows whether ToponSplash
 * started the SDK and finished.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.splashad.api.ATSplashAd;
import com.unity3d.player.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import zalvaza.ad.ToponAdManager;
import zalvaza.ad.ToponSplash;
import zalvaza.privacy.ZSPrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Also asserts that the manifest's launcher is StartActivity, so a change of launcher fails
     * here first.
     */
    private StartActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    private String text(int id) {
        return app.getString(id);
    }

    /**
     * Needs an exact match on the whole message, unlike the prefix match in RewardedAdTest.
     */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("zalvaza_app_print").stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * Builds the splash from the intent MainActivity actually started, as the app does. Building
     * MainActivity also sets mainActivity, which initSdk needs once the splash is dismissed.
     */
    private ToponSplash startSplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(ToponSplash.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void launcherShowsModalConsentWithOrangeTappableKeys() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZSPrivacyDialog);
        // The dialog is still showing after back, so back does not close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        for (int key : new int[]{R.string.zs_privacy_tips_key1, R.string.zs_privacy_tips_key2, R.string.zs_privacy_tips_key3}) {
            // indexOf finds the first place the key's text appears; a key missing from the tips
            // would give -1 and the span lookups would fail.
            int start = tips.toString().indexOf(text(key));
            int end = start + text(key).length();
            ForegroundColorSpan color = tips.getSpans(start, end, ForegroundColorSpan.class)[0];
            assertEquals(app.getColor(R.color.colorOrange), color.getForegroundColor());
            // An AbsoluteSizeSpan of 18, read as the raw value the span holds.
            assertEquals(18, tips.getSpans(start, end, AbsoluteSizeSpan.class)[0].getSize());
            assertEquals(1, tips.getSpans(start, end, ClickableSpan.class).length);
            // The colour ends exactly at the key's last character, so text after the key stays
            // uncoloured.
            assertEquals(end, tips.getSpanEnd(color));
        }
    }

    @Test
    public void tappedKeyShowsItsPageOverTheDialog() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView tipsView = consent.findViewById(R.id.tv_privacy_tips);
        Spanned tips = (Spanned) tipsView.getText();
        int[][] keysAndPages = {{R.string.zs_privacy_tips_key1, R.string.zs_agree_url},
                {R.string.zs_privacy_tips_key2, R.string.zs_privacy_url},
                {R.string.zs_privacy_tips_key3, R.string.zs_thirdparty_url}};
        for (int[] keyAndPage : keysAndPages) {
            int start = tips.toString().indexOf(text(keyAndPage[0]));
            // Clicks the single ClickableSpan that covers the key's first character.
            tips.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(tipsView);
            // The page is now the latest dialog, which proves it opened over the consent dialog
            // rather than replacing it.
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page.isShowing());
            // Dialog.setContentView puts the WebView as the first child of android.R.id.content.
            WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(text(keyAndPage[1]), shadowOf(webView).getLastLoadedUrl());
        }
        // The consent dialog is still up after all three pages have opened.
        assertTrue(consent.isShowing());
    }

    @Test
    public void exitClosesDialogAndLeaves() {
        StartActivity start = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Exit dismisses the dialog, finishes the activity and starts nothing.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void enterStartsGameWhichOpensSplash() {
        StartActivity start = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());

        Intent game = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        // The static field holds the instance just built, which the ad code then uses.
        assertEquals(main, MainActivity.mainActivity);
        assertEquals(ToponSplash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsFullDisplayAdThenStartsSdkAndFinishes() {
        ToponSplash splash = startSplash();
        FrameLayout container = splash.findViewById(R.id.splash_ad_container);
        // By the end of setup the posted load result has already run and one ad view is shown.
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        // The stub uses key_width and key_height from localExtra when they are set, and
        // MATCH_PARENT (-1) otherwise, so equality with the display size shows ToponSplash passed
        // that size.
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels, ad.getLayoutParams().width);
        assertEquals(splash.getResources().getDisplayMetrics().heightPixels, ad.getLayoutParams().height);
        assertEquals(1, logged("topon开屏 展示"));
        assertFalse(splash.isFinishing());

        // Runs the stub's 5000 ms delayed task, which removes the ad view and calls onAdDismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, container.getChildCount());
        assertEquals(1, logged("topon开屏 dismiss"));
        assertTrue(splash.isFinishing());
        // A rewarded ad and an init log after the dismiss show that the dismiss started the SDK.
        assertNotNull(ToponAdManager.getInstance().getRewardedAd());
        assertTrue(ShadowLog.getLogsForTag("ATSDK").stream().anyMatch(log -> log.msg.startsWith("init")));
    }

    @Test
    public void splashLeavesOnNoFillAndTimeoutButNotOnLoadedTrueAndDropsCallbacksOnDestroy() {
        // Destroyed before idling, so the stub's onDestory drops the pending load result: no ad
        // shows and no dismiss follows.
        Robolectric.buildActivity(ToponSplash.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, logged("topon开屏 dismiss"));

        // A no fill or a timeout each finishes the splash by the end of setup.
        ATSplashAd.nextLoadFindsNoFill = true;
        assertTrue(startSplash().isFinishing());
        ATSplashAd.nextLoadTimesOut = true;
        assertTrue(startSplash().isFinishing());
        assertEquals(1, logged("topon开屏 加载超时"));
        // Two inits, one for each of the no fill and timeout splashes, and none for the destroyed
        // splash.
        assertEquals(2, ShadowLog.getLogsForTag("ATSDK").stream().filter(log -> log.msg.startsWith("init")).count());

        ToponSplash splash = startSplash();
        FrameLayout container = splash.findViewById(R.id.splash_ad_container);
        // The stub never sends true; called directly with true, the splash shows no second ad.
        splash.onAdLoaded(true);
        assertEquals(1, container.getChildCount());
        // The shown ad is no longer ready, so a later load result loads again before showing.
        splash.onAdLoaded(false);
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, container.getChildCount());
        assertFalse(splash.isFinishing());
    }
}
