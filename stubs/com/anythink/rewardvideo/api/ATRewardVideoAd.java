// Stand-in for the TopOn (AnyThink) ad SDK's rewarded video: no ad service is reached. Each load
// fills at once, and a show plays through at once: start, reward, end, close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    /**
     * Test-only switches, set only by a test's own call: the next load finds no fill, the next
     * show is closed before the reward, or fails to play.
     */
    public static boolean nextLoadFindsNoFill, nextShowClosesEarly, nextShowFails;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    // Reported with each shown ad; ATRewardVideoAutoAd sets it.
    Map<String, Object> localExtra;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean noFill = nextLoadFindsNoFill;
        nextLoadFindsNoFill = false;
        handler.post(() -> {
            if (noFill) {
                listener.onRewardedVideoAdFailed(new AdError("4001", "no fill"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        final boolean fails = nextShowFails || !ready, closesEarly = nextShowClosesEarly;
        nextShowFails = nextShowClosesEarly = false;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, localExtra);
        handler.post(() -> {
            if (fails) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4002", "video play failed"), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            if (!closesEarly) {
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
            }
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
