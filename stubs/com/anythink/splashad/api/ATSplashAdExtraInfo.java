// Stand-in for the TopOn (AnyThink) ad SDK: extra facts of a dismissed splash ad.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
