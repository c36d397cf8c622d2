// Stand-in for GMS 4.x's GooglePlayServicesClient (removed from Google Play services after 4.x;
// the served play-services 17 has GoogleApiClient instead): a client that connects and tells its
// callbacks.
package com.google.android.gms.common;

public interface GooglePlayServicesClient {
    void connect();

    void disconnect();

    boolean isConnected();

    interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
