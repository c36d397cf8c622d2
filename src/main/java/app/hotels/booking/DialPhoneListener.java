/*
 * Click handler that opens the phone dialer with the hotel's number as a tel: URI, started from
 * the map view's context, and then records a phone-link analytics event.
 */
package app.hotels.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.ui.DetailsMapView;

public final class DialPhoneListener implements View.OnClickListener {

    public final DetailsMapView mapView;
    public final Hotel hotel;

    @Override
    public final void onClick(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.hotel.getPhoneNumber()));
        this.mapView.getContext().startActivity(intent);
        AnalyticsHelper.Companion.trackEvent("hotels_phone_link", (EventProperties) null);
    }

    public DialPhoneListener(DetailsMapView detailsmapview, Hotel hotel) {
        this.mapView = detailsmapview;
        this.hotel = hotel;
    }
}
