/*
 * Deprecated empty subinterface of MediationMarker; it adds no methods, only a type.
 */
package ads.mediation;

@Deprecated
public interface BannerMediationMarker extends MediationMarker {
}
