/*
 * Shows a splash ad at launch and then hands off to SDK setup. onCreate loads the ad with this
 * activity as its listener. A load that finishes in time goes to showSplash, which sizes the
 * container to the full display once and then shows the ad or requests it again. A load timeout, a
 * no-ad error and the ad's dismissal all end in jumpToMainActivity, which starts SDK setup through
 * ToponAdManager and finishes the activity; onDestroy then releases the ad.
 */
package zalvaza.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.unity3d.player.R;

import java.util.HashMap;
import java.util.Map;

public class ToponSplash  extends Activity implements ATSplashAdListener {

    private ATSplashAd splashAd;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        // The activity itself is the listener, so every load and show event for this ad comes back
        // to the methods below.
        splashAd = new ATSplashAd(this, ToponAdParams.toponSplashId, this);
        splashAd.loadAd();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // A load reported with the timeout flag set only logs here; leaving the screen on a
        // timeout is handled in onAdLoadTimeout.
        if (!isTimeout) {
            Log.d("zalvaza_app_print", "topon开屏 加载成功");
            showSplash();
        } else {
            Log.d("zalvaza_app_print", "topon开屏 加载失败");
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Log.d("zalvaza_app_print", "topon开屏 加载超时");
        jumpToMainActivity();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.d("zalvaza_app_print", "topon开屏 加载失败:" + adError.getFullErrorInfo());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.d("zalvaza_app_print", "topon开屏 展示");
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        Log.d("zalvaza_app_print", "topon开屏 dismiss");
        jumpToMainActivity();
    }

    /**
     * No other activity is started here; it runs SDK setup with the debug flag and then closes
     * this screen.
     */
    private void jumpToMainActivity() {
        Log.d("zalvaza_app_print", "跳走了");

        ToponAdManager.getInstance().initSdk(ToponAdParams.toponDebug);
        finish();
    }

    private void showSplash() {
        // The container is looked up and sized only on the first call; a later call after a reload
        // reuses it along with the size already passed to the SDK.
        if (null == container) {
            container = this.findViewById(R.id.splash_ad_container);
            //This is a layout parameter, and the ad can be adjusted according to the actual situation of the user
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            final int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // Every branch sizes the container to the full display in pixels, for example 1080
                // by 2340 on such a portrait screen; only the requested orientation differs
                // between branches.
                layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = this.getResources().getDisplayMetrics().heightPixels;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = this.getResources().getDisplayMetrics().heightPixels;
            } else {
                //When the orientation is undefined, fall back to portrait.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = this.getResources().getDisplayMetrics().heightPixels;
            }

            //Pass the ad size to the SDK
            Map<String, Object> settingsMap = new HashMap<String, Object>();
            // The size is handed to the SDK as local extras under key_width and key_height, set
            // before show is called below.
            settingsMap.put("key_width", layoutParams.width);
            settingsMap.put("key_height", layoutParams.height);
            splashAd.setLocalExtra(settingsMap);
        }

        if (splashAd.isAdReady()) {
            //The splash ad is loaded, show it immediately
            Log.i("zalvaza_app_print", "SplashAd is ready to show.");
            splashAd.show(ToponSplash.this, container);
        } else {
            //The splash ad isn't ready for display or is expired, so request it again
            Log.i("", "SplashAd isn't ready to show, start to request.");
            // Requesting again sends the next timely load back through onAdLoaded into this
            // method.
            splashAd.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is released only if onCreate got as far as creating it.
        if (splashAd != null) splashAd.onDestory();

    }

}
