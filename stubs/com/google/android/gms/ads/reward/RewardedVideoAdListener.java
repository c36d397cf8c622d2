// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; what a rewarded video reports to the app.
package com.google.android.gms.ads.reward;

/**
 * Lacks onRewardedVideoCompleted, which the library's listener also declares, so implementations
 * need not provide it here.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();
}
