/*
 * Handles a check change in the airlines filter list. It may log an analytics event, then records
 * whether this item's airline is allowed in the static filter state on FilterCheckGroup_MWeb.
 * Last, it asks the shared filtering fragment to refresh from that state.
 */
package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.AirlinesFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;

import app.analytics.events.AnalyticsHelper;
import com.google.common.base.Strings;

public class AirlinesFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AirlinesFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    public AirlinesFilterCheckedListener(final AirlinesFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event is sent whether the box was checked or unchecked, but only when both the
        // tracking action and the tracking label are non-null and non-empty.
        if (!Strings.isNullOrEmpty(group.trackingAction) && !Strings.isNullOrEmpty(group.trackingLabel)) {
            AnalyticsHelper.Companion.trackEvent(group.trackingAction, "type", group.trackingLabel);

        }
        // The state is written before refresh runs, so the refreshed view already reads the new
        // airline setting.
        FilterCheckGroup_MWeb.filterState.getFilterState().setAllowedAirline(item.getKey(), isChecked);
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
