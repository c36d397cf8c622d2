// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; a banner mediation adapter.
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.NetworkExtras;

/**
 * Declares no methods here, while the library's interface has requestBannerAd and getBannerView.
 */
public interface MediationBannerAdapter<ADDITIONAL_PARAMETERS extends NetworkExtras, SERVER_PARAMETERS extends MediationServerParameters> {
}
