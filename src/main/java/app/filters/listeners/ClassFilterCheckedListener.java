/*
 * Handles a check change in the fare class filter. It may log an analytics event, then enables or
 * disables the item's fare class in the shared FilterState. Last, it refreshes the static
 * filtering fragment so the results reflect the change.
 */
package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.data.models.FilterState;
import com.seltedex.android.flights.ui.filters.ClassFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;

import app.analytics.events.AnalyticsHelper;
import com.google.common.base.Strings;

public final class ClassFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ClassFilterCheckGroup group;
    public final FilterCheckGroup_MWeb.FilterItem item;

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // The guard needs both tracking fields to be non-empty; the event is the same for checking
        // and unchecking.
        if (!Strings.isNullOrEmpty(this.group.trackingAction) && !Strings.isNullOrEmpty(this.group.trackingLabel)) {
            AnalyticsHelper.Companion.trackEvent(group.trackingAction, "type", group.trackingLabel);
        }
        // The state object is fetched fresh from the static holder on each change, not cached in
        // the listener.
        final FilterState state = FilterCheckGroup_MWeb.filterState.getFilterState();
        state.setFareClassEnabled(item.getKey(), isChecked);

        // Refresh comes after the state update, so the fragment sees the new fare class setting;
        // with no fragment registered, only the state changes.
        if (FilterCheckGroup_MWeb.filteringFragment != null) {
            FilterCheckGroup_MWeb.filteringFragment.refresh();
        }
    }

    public ClassFilterCheckedListener(final ClassFilterCheckGroup group, final FilterCheckGroup_MWeb.FilterItem item) {
        this.group = group;
        this.item = item;
    }
}
