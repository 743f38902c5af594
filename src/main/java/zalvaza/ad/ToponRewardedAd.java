package zalvaza.ad;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zalvaza.MainActivity;

/**
 * Wraps the TopOn rewarded video SDK in two ways: an auto-loading placement (rewardAutoAd path)
 * and a manually loaded ATRewardVideoAd. Only the manual path reports to Unity, through
 * OnVideoClose on the AndroidAdMono object.
 */
public class ToponRewardedAd {

    private ATRewardVideoAutoAd rewardAutoAd;

    private ATRewardVideoAd rewardedAd;
    /**
     * Set when a show is requested before an ad is ready. The next successful load clears it and
     * retries the show. A failed load leaves it set.
     */
    private boolean showRewardedAdNow = false;
    /**
     * Reset at each show and set by onReward. It is read on close to decide whether Unity gets
     * "true".
     */
    private boolean isRewarded = false;
    /**
     * Kept so the deferred show in onRewardedVideoAdLoaded can pass on the callback the caller
     * gave.
     */
    ValueCallback<JSONObject> callback;

    // 激励视频加载成功的回调
    public ATRewardVideoAutoLoadListener autoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            //激励视频加载成功
            //需要将用户ID和自定义数据以ATRewardVideoAutoAd.setLocalExtra(StringMap)的形式传入
            ToponRewardedAd.initPlacementIdLocalExtra(placementId);
            // Both helpers build the same user id and a timestamped data string. Only this first
            // one logs them.
            Log.i("zalvaza_app 激励视频加载成功", "PlacementId:" + placementId + ": onRewardVideoAutoLoaded");
            ToponRewardedAd.setPlacementIdLocalExtra(placementId);
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo) {
            //激励视频加载失败
            Log.i("zalvaza_app", "PlacementId:" + placementId + ": onRewardVideoAutoLoadFail:\n" + errorInfo.getFullErrorInfo());
        }
    };

    //设置用户的ID 和 自定义数据
    private static void setPlacementIdLocalExtra(String placementId) {
        String user_id = "test_userid_001";
        // For placement "p1" at millisecond time 12345, this gives "test_userdata_001_p1_12345".
        String user_custom_data = "test_userdata_001_" + placementId + "_" + System.currentTimeMillis();
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("user_id", user_id);
        localMap.put("user_custom_data", user_custom_data);
        ATRewardVideoAutoAd.setLocalExtra(placementId, localMap);
    }

    //设置默认的用户的ID 和 自定义数据
    public static void initPlacementIdLocalExtra(String placementId) {
        String user_id = "test_userid_001";
        String user_custom_data = "test_userdata_001_" + placementId + "_" + System.currentTimeMillis();
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("user_id", user_id);
        localMap.put("user_custom_data", user_custom_data);
        Log.i("zalvaza_app", "Set PlacementId:" + placementId + ": UserId:" + user_id + "| userdata:" + user_custom_data);

        ATRewardVideoAutoAd.setLocalExtra(placementId, localMap);
    }

    // 激励视频的监听
    final ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            /**
             * This method will be called when rewarded video ad show success.
             * 激励视频广告开始播放，播放的广告网络平台信息请查看ATAdInfo类
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            /**
             * This method will be called when rewarded video ad has played end.
             * 激励视频广告播放完毕
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
            /**
             * This method will be called when rewarded video ad has failed to show.
             * 激励视频广告播放失败
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdPlayFailed:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            /**
             * This method will be called when rewarded video ad is closed.
             * 激励视频广告关闭
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdClosed:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            /**
             * This method will be called when a rewarded video ad is clicked.
             * 激励视频广告被点击
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onReward(ATAdInfo entity) {
            /**
             * This method will be called when the rewarded has been rewarded.
             * */
            Log.e("zalvaza_app", "onReward:\n" + entity.toString());
        }

        @Override
        public void onRewardFailed(ATAdInfo entity) {
            /**
             * This method will be called when granting the reward failed.
             * */
            Log.e("zalvaza_app", "onRewardFailed:\n" + entity.toString());
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
            /**
             * This method will be called when Deeplink is jumped.
             * */
            Log.i("zalvaza_app", "onDeeplinkCallback:\n" + entity.toString() + "| isSuccess:" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
            /**
             * This method will be called when a resource (an apk,etc) begins to download.
             * */
            Log.i("zalvaza_app", "onDownloadConfirm:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
            /**
             * This method will be called when the rewarded video ad starts playing again.
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
            /**
             * This method will be called when the replayed rewarded video ad has played end.
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError errorInfo, ATAdInfo entity) {
            /**
             * This method will be called when the replayed rewarded video ad has failed to show.
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdAgainPlayFailed:\n" + entity.toString() + "｜error：" + errorInfo.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
            /**
             * This method will be called when the replayed rewarded video ad is clicked.
             * */
            Log.i("zalvaza_app", "onRewardedVideoAdAgainPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onAgainReward(ATAdInfo entity) {
            /**
             * This method will be called when the replayed ad has been rewarded.
             * */
            Log.i("zalvaza_app", "onAgainReward:\n" + entity.toString());
        }

        @Override
        public void onAgainRewardFailed(ATAdInfo entity) {
            /**
             * This method will be called when granting the reward of the replayed ad failed.
             * */
            Log.i("zalvaza_app", "onAgainRewardFailed:\n" + entity.toString());
        }
    };

    //初始化激励视频全自动广告
    public void initAutoRewardAd() {
        Log.d("zalvaza_initAutoRewardAd", "topon全自动激励视频AD:"+ToponAdParams.toponRewardAdId+ MainActivity.mainActivity);
        // Registers the single configured placement. From here the SDK loads it on its own and
        // reports each result to autoLoadListener.
        ATRewardVideoAutoAd.init(MainActivity.mainActivity, new String[]{ToponAdParams.toponRewardAdId}, autoLoadListener);
        Log.d("zalvaza_initAutoRewardAd", "addPlacementId");
    }


    //显示全自动广告激励视频广告
    public void showRewardedAutoAd() {
        Log.d("zalvaza_app", "展示全自动激励视频topon激励视频AD:"+ToponAdParams.toponRewardAdId);
        // Events from this path only reach autoEventListener, which just logs them. No
        // OnVideoClose is sent to Unity.
        ATRewardVideoAutoAd.show(MainActivity.mainActivity, ToponAdParams.toponRewardAdId, null, autoEventListener, null);
    }



    //非全自动广告激励视频广告初始化广告与加载
    public void initRewardedAd() {
        // Must run before showRewardedAd, which dereferences rewardedAd without a null check.
        rewardedAd = new ATRewardVideoAd(MainActivity.mainActivity, ToponAdParams.toponRewardAdId);
        Log.d("zalvaza_app_rewardedAd", "topon激励视频AD:"+ToponAdParams.toponRewardAdId);
        rewardedAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("zalvaza_app_print", "topon激励视频 加载成功");
                // A show was requested while no ad was ready. Show it now that one has loaded.
                if (showRewardedAdNow) {
                    showRewardedAdNow = false;
                    try {
                        // Resets isRewarded again and stores the same callback. The ad is ready at
                        // this point, so this call shows it instead of loading again.
                        showRewardedAd(callback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorInfo) {
                Log.d("zalvaza_app_print", "topon激励视频 加载失败:" + errorInfo.getFullErrorInfo());
                // Sends "false" only when a show is waiting for this load. A failed reload after a
                // close sends nothing, as that close has already been reported.
                if (showRewardedAdNow) {
                    videoCallBack(false);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.d("zalvaza_app_print", "topon激励视频 开始播放");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.d("zalvaza_app_print", "topon激励视频 播放结束");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
                Log.d("zalvaza_app_print", "topon激励视频 播放失败:" + errorInfo.getFullErrorInfo());
                videoCallBack(false);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.d("zalvaza_app_print", "topon激励视频 关闭");
                // Reloads right away so the next showRewardedAd is likely to find an ad ready.
                rewardedAd.load();
                boolean isSuccess = false;
                // Success depends only on whether onReward fired before the close. Closing early
                // without a reward reports "false".
                if (isRewarded) {
                    Log.d("zalvaza_app_print", "topon激励视频 关闭时执行成功回调");
                    isSuccess = true;
                    // Runs before the Unity message is sent.
                    videoCallBack2(entity);
                } else {
                    Log.d("zalvaza_app_print", "topon激励视频 关闭时执行失败回调");
                }
                // Each close sends exactly one OnVideoClose to Unity, whether or not the user was
                // rewarded.
                videoCallBack(isSuccess);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.d("zalvaza_app_print", "topon激励视频 点击");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.d("zalvaza_app_print", "topon激励视频 发放奖励");
                isRewarded = true;
            }
        });
        rewardedAd.load();
    }

    //显示非全自动广告激励视频广告
    public void showRewardedAd(ValueCallback<JSONObject> callback) throws JSONException {
        // Cleared first so a reward from the previous ad cannot count for this one.
        isRewarded = false;
        this.callback = callback;
        if (rewardedAd.isAdReady()) {
            rewardedAd.show(MainActivity.mainActivity);
        } else {
            // Not ready: remember the request and load. onRewardedVideoAdLoaded will finish the
            // show.
            showRewardedAdNow = true;
            rewardedAd.load();
        }
    }

    /**
     * Unity receives the literal string "true" or "false" as the OnVideoClose argument.
     */
    public void videoCallBack(boolean isSuccess) {
        if (isSuccess) {
            UnityPlayer.UnitySendMessage("AndroidAdMono", "OnVideoClose",
                    "true");
        } else {
            UnityPlayer.UnitySendMessage("AndroidAdMono", "OnVideoClose",
                    "false");
        }
    }

    public void videoCallBack2(ATAdInfo atAdInfo) {
    }

}
