/*
 * Marker interface that adds nothing to NetworkExtras and is marked deprecated.
 */
package app.ads.mediation;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface AdNetworkExtras extends NetworkExtras {
}
