/*
 * Opens the alert's flight search when View fares is tapped. If TripsJobService then has no
 * default trip, it records a sharing event tagged searchservice_null_trip along with the host
 * activity.
 */
package app.dalnelix.ui;

import android.view.View;

import com.seltedex.android.service.TripsJobService;

public class ViewFaresClickListener implements View.OnClickListener {
    public final DalneLixDetailsFragment fragment;

    public ViewFaresClickListener(final DalneLixDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openFlightSearch();
        // Checked after openFlightSearch, so the fragment swap and analytics event happen whether
        // or not a default trip exists.
        if (TripsJobService.loadDefaultTrip() == null) {
            TripsJobService.trackSharing("DalneLixDetailsFragment.renderDalneLix.onclick",
                    "searchservice_null_trip",
                    DalneLixDetailsFragment.getServiceActivity(this.fragment));
        }
    }
}
