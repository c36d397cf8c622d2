/*
 * Deprecated callback that reports an interstitial adapter's failed ad request along with its
 * error code.
 */
package app.ads.mediation;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface MediationInterstitialListener {
    void onFailedToReceiveAd(MediationInterstitialAdapter<?, ?> adapter, AdRequest.ErrorCode errorCode);
}
