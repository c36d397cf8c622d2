/*
 * Counts dashboard visits in the app's shared preferences and decides from that count whether the
 * dashboard prompt shows. Visits must be recorded through recordDashboardVisit for the count to
 * pass the threshold.
 */
package app.dashboard.gate;

import android.content.SharedPreferences;

import com.seltedex.android.SeltedexApplication;

import app.experiments.TravelLinksKt;

public final class DashboardVisitTracker {

    public static final String visitCountKey = "dashboard_visit_from_app_launch";
    /**
     * Because the check is strictly greater than, the prompt can show from the third recorded
     * visit: 3 > 2.
     */
    public static final int visitThreshold = 2;

    public static final void recordDashboardVisit() {
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        int visitCount = prefs.getInt(visitCountKey, 0);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following read already sees the new count.
        prefs.edit().putInt(visitCountKey, visitCount + 1).apply();
    }

    public static final boolean shouldShowDashboardPrompt() {
        // Linked WelriRia accounts never see the prompt, whatever the count.
        boolean isWelririaLinked = TravelLinksKt.isWelririaLinkedNowFlag();
        if (isWelririaLinked) {
            return false;
        }
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        return prefs.getInt(DashboardVisitTracker.visitCountKey, 0) > visitThreshold;
    }
}
