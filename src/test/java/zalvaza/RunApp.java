package zalvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.unity3d.player.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import zalvaza.ad.ToponRewardedAd;
import zalvaza.ad.ToponAdManager;

/**
 * Starts the app as its launcher does, agrees to the consent dialog, lets the splash ad run to its
 * end, then does what the Unity game does with the rewarded video. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    // Builds the activity that the intent names, as Android would start it.
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Activity start = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText());
        dialog.findViewById(R.id.btn_enter).performClick();

        Activity game = start(shadowOf(start).getNextStartedActivity());
        Activity splash = start(shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Splash finished: " + splash.isFinishing());

        // The Unity game's part.
        ToponRewardedAd rewardedAd = ToponAdManager.getInstance().getRewardedAd();
        rewardedAd.showRewardedAd(null);
        rewardedAd.showRewardedAutoAd();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
