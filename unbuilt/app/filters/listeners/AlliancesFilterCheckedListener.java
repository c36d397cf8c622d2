package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.AlliancesFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;

import app.flights.core.analytics.events.AnalyticsHelper;
import f.d.d.a.w;

/**
 * Mirrors an alliance checkbox into the shared filter state, then refreshes the open filtering
 * fragment.
 */
public class AlliancesFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AlliancesFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    public AlliancesFilterCheckedListener(final AlliancesFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Logged only when both tracking fields are non-blank, whichever way the box changed.
        if (!w.b(group.mTrackingEventName) && !w.b(group.mTrackingFilterType)) {
            AnalyticsHelper.companion.logEventProperty(group.mTrackingEventName, "type", group.mTrackingFilterType);
        }
        // The item key names the alliance passed to the shared state.
        FilterCheckGroup_MWeb.sSelectedFilters.getFilterState().setAllowedAlliance(item.getKey(), isChecked);
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
