// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; an adapter that shows rewarded videos.
package com.google.android.gms.ads.reward.mediation;

/**
 * Declares no methods here, while the library's interface has initialize, loadAd, showVideo and
 * isInitialized.
 */
public interface MediationRewardedVideoAdAdapter {
}
