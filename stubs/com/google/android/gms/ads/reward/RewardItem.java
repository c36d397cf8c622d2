// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; the reward a watched video earns.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
