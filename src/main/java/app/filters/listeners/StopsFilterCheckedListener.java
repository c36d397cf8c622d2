/*
 * Handles a check change in the stops filter list. It may log an analytics event, then allows or
 * disallows the item's stop count in the static filter state. Last, it refreshes the shared
 * filtering fragment, if one is set.
 */
package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;
import com.seltedex.android.flights.ui.filters.StopsFilterCheckGroup;

import app.analytics.events.AnalyticsHelper;
import com.google.common.base.Strings;

public class StopsFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final StopsFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    public StopsFilterCheckedListener(final StopsFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both tracking fields must be non-empty; the event is sent on check and on uncheck alike.
        if (!Strings.isNullOrEmpty(group.trackingAction) && !Strings.isNullOrEmpty(group.trackingLabel)) {
            AnalyticsHelper.Companion.trackEvent(group.trackingAction, "type", group.trackingLabel);

        }
        // The item key must be a decimal integer string: "1" becomes 1 stop. A key that is not
        // numeric makes parseInt throw before the state or the view is touched.
        FilterCheckGroup_MWeb.filterState.getFilterState().setNumStopsAllowed(Integer.valueOf(Integer.parseInt(item.getKey())), isChecked);
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
