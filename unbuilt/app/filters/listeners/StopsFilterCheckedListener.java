package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;
import com.seltedex.android.flights.ui.filters.StopsFilterCheckGroup;

import app.flights.core.analytics.events.AnalyticsHelper;
import f.d.d.a.w;

/**
 * Allows or disallows a stop count in the shared filter state as its checkbox changes.
 */
public class StopsFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final StopsFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    public StopsFilterCheckedListener(final StopsFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Logged only when both tracking fields are non-blank.
        if (!w.b(group.mTrackingEventName) && !w.b(group.mTrackingFilterType)) {
            AnalyticsHelper.companion.logEventProperty(group.mTrackingEventName, "type", group.mTrackingFilterType);

        }
        // The item key must be a decimal integer such as "1"; anything else throws
        // NumberFormatException.
        FilterCheckGroup_MWeb.sSelectedFilters.getFilterState().setNumStopsAllowed(Integer.valueOf(Integer.parseInt(item.getKey())), isChecked);
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
