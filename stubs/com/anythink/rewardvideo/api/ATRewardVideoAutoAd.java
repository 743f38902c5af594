// Stand-in for the TopOn (AnyThink) ad SDK's auto-loading rewarded video: each placement is an
// ATRewardVideoAd that loads at init and again after each close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {
    private static final Map<String, ATRewardVideoAd> ads = new HashMap<>();
    private static ATRewardVideoAutoEventListener eventListener;

    public static void init(Context context, String[] placementIds, final ATRewardVideoAutoLoadListener loadListener) {
        for (final String placementId : placementIds) {
            final ATRewardVideoAd ad = new ATRewardVideoAd(context, placementId);
            ad.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    loadListener.onRewardVideoAutoLoaded(placementId);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError errorInfo) {
                    loadListener.onRewardVideoAutoLoadFail(placementId, errorInfo);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    eventListener.onRewardedVideoAdPlayStart(entity);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    eventListener.onRewardedVideoAdPlayEnd(entity);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
                    eventListener.onRewardedVideoAdPlayFailed(errorInfo, entity);
                    ad.load();
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    eventListener.onRewardedVideoAdClosed(entity);
                    ad.load();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    eventListener.onRewardedVideoAdPlayClicked(entity);
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    eventListener.onReward(entity);
                }
            });
            ads.put(placementId, ad);
            ad.load();
        }
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        ads.get(placementId).localExtra = localExtra;
    }

    /**
     * The scenario and showExtra arguments are ignored in this stub, unlike the TopOn SDK, which
     * uses them for the shown ad's scenario and extra data.
     */
    public static void show(Activity activity, String placementId, String scenario,
                            ATRewardVideoAutoEventListener listener, Map<String, Object> showExtra) {
        eventListener = listener;
        ads.get(placementId).show(activity);
    }
}
