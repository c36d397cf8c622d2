/*
 * Deprecated empty interface that BannerMediationMarker and InterstitialMediationMarker both
 * extend.
 */
package ads.mediation;

@Deprecated
public interface MediationMarker {
}
