/*
 * Deprecated callback that reports a banner adapter's failed ad request with its error code.
 */
package app.ads.mediation;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface MediationBannerListener  {
    void onFailedToReceiveAd(MediationBannerAdapter<?, ?> adapter, AdRequest.ErrorCode errorCode);
}
