/*
 * Keeps an airport search box's lists in step with its text. Empty text hides the owner's search
 * list and passes applyListVisible whether airportList has items. Any other text shows the search
 * list, filters it and passes false.
 */
package app.discover.departure;

import android.text.Editable;
import android.view.View;

import app.base.CompositeListAdapter;
import app.util.TextWatcherAdapter;

public class AirportSearchTextWatcher extends TextWatcherAdapter {
    public final AirportSearchOwner owner;
    public final CompositeListAdapter airportList;

    public AirportSearchTextWatcher(AirportSearchOwner owner, CompositeListAdapter airportList) {
        this.owner = owner;
        this.airportList = airportList;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            AirportSearchOwner.getSearchList(this.owner).setVisibility(View.GONE);
            AirportSearchOwner.applyListVisible(this.owner, !this.airportList.isEmpty());
        } else {
            AirportSearchOwner.getSearchList(this.owner).setVisibility(View.VISIBLE);
            // Android's Filter runs filtering in the background, so the search list's contents
            // change after this method returns.
            AirportSearchOwner.getSearchAdapter(this.owner).getFilter().filter(s.toString());
            AirportSearchOwner.applyListVisible(this.owner, false);
        }
    }
}
