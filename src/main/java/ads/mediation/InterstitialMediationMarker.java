/*
 * Deprecated empty subinterface of MediationMarker; implementers take on no methods.
 */
package ads.mediation;

@Deprecated
public interface InterstitialMediationMarker extends MediationMarker {
}
