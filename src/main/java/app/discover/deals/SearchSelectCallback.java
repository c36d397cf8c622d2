/*
 * Turns a flight search sent by the presenter into an intent built with the fragment's activity,
 * then starts that intent from the same activity.
 */
package app.discover.deals;

import android.content.Intent;

import com.seltedex.android.flights.data.models.FlightSearch;

import app.discover.common.callback.ValueConsumer;

public class SearchSelectCallback implements ValueConsumer<FlightSearch> {

    public final DealsFragment fragment;

    public SearchSelectCallback(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(FlightSearch search) {
        Intent intent = search.createIntent(DealsFragment.getSearchContext(fragment));
        DealsFragment.getDealsActivity(fragment).startActivity(intent);
    }
}
