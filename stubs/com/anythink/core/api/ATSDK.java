// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it reaches no ad service.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void setNetworkLogDebug(boolean debug) {
        Log.d("ATSDK", "network log debug: " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init appId=" + appId + " appKey=" + appKey);
    }
}
