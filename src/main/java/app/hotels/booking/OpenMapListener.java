/*
 * Click handler that starts navigation to the hotel's coordinates in the Google Maps app and
 * records a detail-to-map analytics event.
 */
package app.hotels.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.ui.DetailsMapView;

public final class OpenMapListener implements View.OnClickListener {

    public final DetailsMapView mapView;
    public final Hotel hotel;

    @Override
    public final void onClick(View view) {
        // The URI holds latitude, then longitude, joined by a comma. For example, a hotel at 40.7,
        // -74.0 gives google.navigation:q=40.7,-74.0.
        Uri gmmIntentUri = Uri.parse(("google.navigation:q=" + this.hotel.getLocation().latitude) + "," + this.hotel.getLocation().longitude);
        Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
        // Setting the package limits the intent to the Maps app, so other map handlers are not
        // offered.
        mapIntent.setPackage("com.google.android.apps.maps");
        DetailsMapView detailsmapview = this.mapView;
        detailsmapview.getContext().startActivity(mapIntent);
        AnalyticsHelper.Companion.trackEvent("hotels_detailtomap", (EventProperties) null);
    }

    public OpenMapListener(DetailsMapView detailsmapview, Hotel hotel) {
        this.mapView = detailsmapview;
        this.hotel = hotel;
    }
}
