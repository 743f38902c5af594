// Stand-in for the TopOn (AnyThink) ad SDK: an ad network's download confirmation.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
