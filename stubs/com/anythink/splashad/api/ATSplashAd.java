// Stand-in for the TopOn (AnyThink) ad SDK's splash ad: no ad service is reached. Each load
// fills at once, and a shown ad is a plain coloured placeholder that closes after a few seconds.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    /** Test-only switches, set only by a test's own call: the next load finds no fill or times out. */
    public static boolean nextLoadFindsNoFill, nextLoadTimesOut;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean noFill = nextLoadFindsNoFill, timeout = nextLoadTimesOut;
        nextLoadFindsNoFill = nextLoadTimesOut = false;
        handler.post(() -> {
            if (noFill) {
                listener.onNoAdError(new AdError("4001", "no fill"));
            } else if (timeout) {
                listener.onAdLoadTimeout();
            } else {
                ready = true;
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        final TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        ad.setGravity(Gravity.CENTER);
        // The ad takes the size given in key_width and key_height, else the whole container.
        int width = localExtra == null ? ViewGroup.LayoutParams.MATCH_PARENT : (Integer) localExtra.get("key_width");
        int height = localExtra == null ? ViewGroup.LayoutParams.MATCH_PARENT : (Integer) localExtra.get("key_height");
        container.addView(ad, new FrameLayout.LayoutParams(width, height));
        final ATAdInfo info = new ATAdInfo(placementId, localExtra);
        listener.onAdShow(info);
        handler.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, SHOW_MILLIS);
    }

    // Drops the callbacks still pending.
    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
