package app.experiments;

import b.t.a.P;

import app.analytics.events.EventProperties;
import app.analytics.events.EventTracker;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;

import j.a.p_2;
import j.e.b.Intrinsics;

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

        // Nothing is sent when neither connection is present.
        if (!props.isEmpty()) {
            EventTracker.Companion.trackEvent("is_connected", props);
        }
    }

    public static final void trackDashboardExit(String category) {
        Intrinsics.b(category, "category");
        EventTracker.Companion.trackEvent("dashboard_exit", "category", category);
    }

    public static final void trackUserConnect(String category) {
        Intrinsics.b(category, "category");
        EventTracker.Companion.trackEvent("user_connect", "category", category);
    }

    public static final void trackUserDisconnect(String category) {
        Intrinsics.b(category, "category");
        EventTracker.Companion.trackEvent("user_disconnect", "category", category);
    }

    public static final void trackDashboardClick(String category) {
        Intrinsics.b(category, "category");
        EventTracker.Companion.trackEvent("dashboard_click", "category", category);
    }

    public static final void trackUpcomingTrips(P<UpcomingTripCardData> data) {
        if (data != null) {
            // Sends one event per trip with total count, index and comma-joined sources; the break
            // at last ends the loop as the bound would.
            for (int i = 0, last = data.d() - 1; i <= last; ++i) {
                EventProperties props = new EventProperties();
                props.setProperty("value", data.d());
                props.setProperty("index", i);
                props.setProperty(
                    "source",
                    p_2.a(
                        data.a(i).getSource(),
                        ",",
                        null,
                        null,
                        0,
                        null,
                        null,
                        62,
                        null
                    )
                );

                EventTracker.Companion.trackEvent("upcoming_trip", props);
                if (i == last) {
                    break;
                }
            }

        }
    }

}
