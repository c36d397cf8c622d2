/*
 * Keeps a group's whitelist in step with one checkbox: checking adds this listener's filter value
 * and unchecking removes it. Only a check is tracked, with an EventProperties carrying the type
 * label and, when configured, the value under the group's value key. Last, the group's dialog
 * fragment is refreshed, if present.
 */
package app.filters.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.google.common.base.Strings;

public class FilterCheckGroupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterCheckGroup group;
    public final String filterValue;

    public FilterCheckGroupCheckedListener(final FilterCheckGroup group, final String filterValue) {
        this.group = group;
        this.filterValue = filterValue;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The same whitelist object is changed in place, so every listener in the group writes to
        // one shared set of values.
        if (isChecked) {
            FilterCheckGroup.getWhitelistFilter(group).add(this.filterValue);
        } else {
            FilterCheckGroup.getWhitelistFilter(group).remove(this.filterValue);
        }

        final boolean hasAction = !Strings.isNullOrEmpty(FilterCheckGroup.getTrackingAction(group));
        final boolean hasLabel = !Strings.isNullOrEmpty(FilterCheckGroup.getTrackingLabel(group));
        final boolean hasValue = !Strings.isNullOrEmpty(FilterCheckGroup.getTrackingValue(group));
        // Unlike the other filter listeners, unchecking never logs an event here, even when action
        // and label are set.
        if (hasAction && hasLabel && isChecked) {
            final EventProperties props = new EventProperties();
            props.setProperty("type", FilterCheckGroup.getTrackingLabel(group));
            // With tracking value "airline" and filter value "XY", the event gets the properties
            // type=label and airline=XY; with no tracking value, only type is sent.
            if (hasValue) {
                props.setProperty(FilterCheckGroup.getTrackingValue(group), filterValue);
            }
            AnalyticsHelper.Companion.trackEvent(FilterCheckGroup.getTrackingAction(group), props);
        }

        // The dialog fragment is looked up on each change, so a fragment set on the group later is
        // still refreshed.
        if (FilterCheckGroup.getDialogFragment(group) != null) {
            FilterCheckGroup.getDialogFragment(group).refresh();
        }
    }
}
