/*
 * Sends dashboard analytics events through AnalyticsHelper. trackConnectionState builds a single
 * category property from the calendar permission and the WelriRia link flag, and sends nothing
 * when neither applies. The four category helpers each send one named event with a required
 * category. trackUpcomingTrips sends one event per trip card, carrying the list size, the card's
 * position and its joined sources.
 */
package app.experiments;

import androidx.recyclerview.widget.SortedList;

import app.analytics.events.EventProperties;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardAnalyticsKt {
    public static final void trackConnectionState() {
        EventProperties props = new EventProperties();
        // When both apply, welriria overwrites calendar as the category.
        if (CalendarPermissions.hasCalendarPermission()) {
            props.setProperty("category", "calendar");
        }
        if (TravelLinksKt.isWelririaLinkedNowFlag()) {
            props.setProperty("category", "welriria");
        }

        // Empty props mean neither connection applies, so no is_connected event is sent.
        if (!props.isEmpty()) {
            AnalyticsHelper.Companion.trackEvent("is_connected", props);
        }
    }

    public static final void trackDashboardExit(String category) {
        // A null category throws here, before any event is sent; the three helpers below do the
        // same.
        Intrinsics.checkParameterIsNotNull(category, "category");
        AnalyticsHelper.Companion.trackEvent("dashboard_exit", "category", category);
    }

    public static final void trackUserConnect(String category) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        AnalyticsHelper.Companion.trackEvent("user_connect", "category", category);
    }

    public static final void trackUserDisconnect(String category) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        AnalyticsHelper.Companion.trackEvent("user_disconnect", "category", category);
    }

    public static final void trackDashboardClick(String category) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        AnalyticsHelper.Companion.trackEvent("dashboard_click", "category", category);
    }

    public static final void trackUpcomingTrips(SortedList<UpcomingTripCardData> data) {
        // A null list sends nothing, and an empty list gives last = -1, so the loop body never
        // runs.
        if (data != null) {
            // Example: with 3 cards, last is 2 and three events go out, with index 0, 1 and 2,
            // each with value 3.
            for (int i = 0, last = data.size() - 1; i <= last; ++i) {
                EventProperties props = new EventProperties();
                props.setProperty("value", data.size());
                props.setProperty("index", i);
                // Sources are joined with commas and no prefix, suffix or length limit, so sources
                // a and b become "a,b".
                props.setProperty(
                    "source",
                    CollectionsKt.joinToString(
                        data.get(i).getSource(),
                        ",",
                        "",
                        "",
                        -1,
                        "...",
                        null
                    )
                );

                AnalyticsHelper.Companion.trackEvent("upcoming_trip", props);
                if (i == last) {
                    break;
                }
            }

        }
    }

}
