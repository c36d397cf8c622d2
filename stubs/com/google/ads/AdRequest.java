// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; the legacy ad request's error codes.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        INVALID_REQUEST,
        NO_FILL,
        NETWORK_ERROR,
        INTERNAL_ERROR
    }
}
