package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.AirlinesFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;

import app.flights.core.analytics.events.AnalyticsHelper;
import f.d.d.a.w;

/**
 * Mirrors an airline checkbox into the shared filter state, then refreshes the open filtering
 * fragment.
 */
public class AirlinesFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AirlinesFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    public AirlinesFilterCheckedListener(final AirlinesFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Analytics fire only when both tracking name and filter type are non-blank, on check and
        // uncheck alike.
        if (!w.b(group.mTrackingEventName) && !w.b(group.mTrackingFilterType)) {
            AnalyticsHelper.companion.logEventProperty(group.mTrackingEventName, "type", group.mTrackingFilterType);

        }
        // Writes to static shared state, so every group sees the change.
        FilterCheckGroup_MWeb.sSelectedFilters.getFilterState().setAllowedAirline(item.getKey(), isChecked);
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
