// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; the base ad-view adapter, which holds the listener its rewarded video reports to (read and
// set through the SDK's own accessors zza).
package com.google.ads.mediation;

import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

public abstract class AbstractAdViewAdapter implements MediationRewardedVideoAdAdapter {
    private MediationRewardedVideoAdListener rewardedVideoAdListener;

    public static MediationRewardedVideoAdListener zza(AbstractAdViewAdapter adapter) {
        return adapter.rewardedVideoAdListener;
    }

    public static MediationRewardedVideoAdListener zza(AbstractAdViewAdapter adapter, MediationRewardedVideoAdListener listener) {
        adapter.rewardedVideoAdListener = listener;
        return listener;
    }
}
