/*
 * Handles a check change on the in-flight filter. It may log an analytics event, then copies the
 * checked flag into the Wi-Fi requirement of the static filter state. Last, it refreshes the
 * shared filtering fragment.
 */
package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;
import com.seltedex.android.flights.ui.filters.InFlightFilterCheckGroup;

import app.analytics.events.AnalyticsHelper;
import com.google.common.base.Strings;

public class InFlightFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final InFlightFilterCheckGroup group;

    public InFlightFilterCheckedListener(final InFlightFilterCheckGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracking runs only when both the action and the label are non-empty, and it ignores
        // isChecked.
        if (!Strings.isNullOrEmpty(group.trackingAction) && !Strings.isNullOrEmpty(group.trackingLabel)) {
            AnalyticsHelper.Companion.trackEvent(group.trackingAction, "type", group.trackingLabel);

        }
        // No item key is used, so this group holds a single boolean: checked means Wi-Fi is
        // required.
        FilterCheckGroup_MWeb.filterState.getFilterState().setMustHaveWifi(isChecked);
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }
}
