/*
 * Turns a favorited destination's switch into a cache update. Checked becomes ENABLE and unchecked
 * becomes DISABLE, and that status goes to FavoritedDestinationCache under the destination's id
 * and type.
 */
package app.dalnelix.ui;

import android.widget.CompoundButton;

import app.discover.autocomplete2.AutoCompleteItem;

import com.seltedex.android.discover.caches.FavoritedDestinationCache;

public class DestinationAlertListener implements CompoundButton.OnCheckedChangeListener {
    public final EmailAlertsScreen fragment;
    public final AutoCompleteItem destination;

    public DestinationAlertListener(EmailAlertsScreen fragment, AutoCompleteItem destination) {
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        FavoritedDestinationCache.NotificationStatus status = isChecked ? FavoritedDestinationCache.NotificationStatus.ENABLE
                : FavoritedDestinationCache.NotificationStatus.DISABLE;

        // The same status is passed in both status positions, so one switch sets both at once; the
        // true flag is passed on every toggle.
        FavoritedDestinationCache.getInstance()
                .setFavoritedWithNotifications(destination.getId(),
                        destination.getDestinationType(),
                        true,
                        status,
                        status,
                        null);
    }
}
