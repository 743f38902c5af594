// Stand-in for the TopOn (AnyThink) ad SDK: an auto-loading placement's load results.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo);
}
