/*
 * Handles a check change in the airports filter list. It may log an analytics event, then updates
 * the allowed airports in the static filter state on FilterCheckGroup_MWeb. Last, it refreshes the
 * shared filtering fragment, if one is set.
 */
package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.AirportsFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;

import app.analytics.events.AnalyticsHelper;
import com.google.common.base.Strings;

public class AirportsFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AirportsFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    public AirportsFilterCheckedListener(final AirportsFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracking is skipped when either the action or the label is null or empty, and it does
        // not depend on isChecked.
        if (!Strings.isNullOrEmpty(group.trackingAction) && !Strings.isNullOrEmpty(group.trackingLabel)) {
            AnalyticsHelper.Companion.trackEvent(group.trackingAction, "type", group.trackingLabel);
        }
        // The static count and this group's departure value are passed with the item key, so the
        // update knows which airport set the key belongs to.
        FilterCheckGroup_MWeb.filterState.getFilterState().updateAllowedAirports(AirportsFilterCheckGroup.getCount(), AirportsFilterCheckGroup.getDeparture(group), item.getKey(), isChecked);
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
