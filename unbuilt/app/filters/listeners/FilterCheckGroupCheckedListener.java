package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup;

import app.flights.core.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import f.d.d.a.w;

/**
 * Keeps the group's whitelist in step with a checkbox and logs checks to analytics.
 */
public class FilterCheckGroupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterCheckGroup group;
    public final String filterValue;

    public FilterCheckGroupCheckedListener(final FilterCheckGroup group, final String filterValue) {
        this.group = group;
        this.filterValue = filterValue;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Checked adds the value to the whitelist, unchecked removes it.
        if (isChecked) {
            FilterCheckGroup.getWhitelistFilter(group).add(this.filterValue);
        } else {
            FilterCheckGroup.getWhitelistFilter(group).remove(this.filterValue);
        }

        final boolean hasAction = !w.b(FilterCheckGroup.getTrackingAction(group));
        final boolean hasLabel = !w.b(FilterCheckGroup.getTrackingLabel(group));
        final boolean hasValue = !w.b(FilterCheckGroup.getTrackingValue(group));
        // Logs only on check, never on uncheck, and needs both action and label.
        if (hasAction && hasLabel && isChecked) {
            final EventProperties props = new EventProperties();
            props.setProperty("type", FilterCheckGroup.getTrackingLabel(group));
            // With a tracking value key set, the filter value is attached under that key.
            if (hasValue) {
                props.setProperty(FilterCheckGroup.getTrackingValue(group), filterValue);
            }
            AnalyticsHelper.companion.logEventWithProperties(FilterCheckGroup.getTrackingAction(group), props);
        }

        // Refresh is skipped when the group has no dialog fragment.
        if (FilterCheckGroup.getDialogFragment(group) != null) {
            FilterCheckGroup.getDialogFragment(group).refresh();
        }
    }
}
