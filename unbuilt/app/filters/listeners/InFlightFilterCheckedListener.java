package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;
import com.seltedex.android.flights.ui.filters.InFlightFilterCheckGroup;

import app.flights.core.analytics.events.AnalyticsHelper;
import f.d.d.a.w;

/**
 * Ties the wifi checkbox to the shared must-have-wifi filter.
 */
public class InFlightFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final InFlightFilterCheckGroup group;

    public InFlightFilterCheckedListener(final InFlightFilterCheckGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Analytics need both tracking fields non-blank; the filter updates either way.
        if (!w.b(group.mTrackingEventName) && !w.b(group.mTrackingFilterType)) {
            AnalyticsHelper.companion.logEventProperty(group.mTrackingEventName, "type", group.mTrackingFilterType);

        }
        // Checked requires wifi; unchecked drops the requirement.
        FilterCheckGroup_MWeb.sSelectedFilters.getFilterState().setMustHaveWifi(isChecked);
        // Refresh is skipped while no filtering fragment is attached.
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
