/*
 * Handles a check change in the alliances filter list. It may log an analytics event, then sets
 * whether the item's alliance is allowed in the static filter state on FilterCheckGroup_MWeb.
 * Last, it refreshes the shared filtering fragment, if one exists.
 */
package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.AlliancesFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;

import app.analytics.events.AnalyticsHelper;
import com.google.common.base.Strings;

public class AlliancesFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AlliancesFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    public AlliancesFilterCheckedListener(final AlliancesFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the tracking action and the label must be non-empty, and the event is logged on
        // uncheck as well as on check.
        if (!Strings.isNullOrEmpty(group.trackingAction) && !Strings.isNullOrEmpty(group.trackingLabel)) {
            AnalyticsHelper.Companion.trackEvent(group.trackingAction, "type", group.trackingLabel);
        }
        FilterCheckGroup_MWeb.filterState.getFilterState().setAllowedAlliance(item.getKey(), isChecked);
        // The null check covers the case where no filtering fragment is registered; the state
        // change above still stands.
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
