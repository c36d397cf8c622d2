/*
 * Tracks fare alerts for flight searches in two static sets and drives the steps that create or
 * delete one. setTracked records the search as pending, then runSearch starts SearchService for
 * the search id only and gives the activity's result receiver an AlertSearchReceiver. When the id
 * comes back, addAlert or removeAlert installs an AddSearchReceiver or RemoveSearchReceiver and
 * requests an auth token, whose callback starts NotificationService. Those receivers then update
 * alertSearches and clear pendingSearches.
 */
package app.discover.cache;

import android.content.Intent;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.flights.service.SearchService;

import java.util.HashSet;
import java.util.List;

public class DalneLixManager {
    /**
     * Searches with an alert request in flight; isTracked counts them, so a search reads as
     * tracked before its alert is confirmed.
     */
    public static HashSet<FlightSearch> pendingSearches = new HashSet<FlightSearch>();
    /**
     * Searches with confirmed alerts, rebuilt wholesale by replaceAlerts and edited by the add and
     * remove receivers.
     */
    public static HashSet<FlightSearch> alertSearches = new HashSet<FlightSearch>();

    public static boolean isTracked(FlightSearch flightSearch){
        return alertSearches.contains(flightSearch) || pendingSearches.contains(flightSearch);
    }

    public static void setTracked(FlightSearch flightSearch, BaseActivity activity, boolean tracked) {

        // From here on, set membership and both services receive the copy, not the caller's
        // object.
        flightSearch = flightSearch.copy();

        if(tracked) {
            markPending(flightSearch);
            startTracking(activity, flightSearch);
        }
        else {
            // Untracking drops any pending entry at once, then runs the delete flow.
            removePending(flightSearch);
            stopTracking(activity, flightSearch);
        }
    }

    /**
     * Returns whether an equal search was pending and has now been removed.
     */
    public static boolean removePending(FlightSearch flightSearch) {
        if(pendingSearches.contains(flightSearch))
        {
            pendingSearches.remove(flightSearch);
            return true;
        }
        else
            return false;
    }

    /**
     * The set stores yet another copy, so later lookups and removals depend on FlightSearch
     * equality rather than identity.
     */
    public static void markPending(FlightSearch flightSearch){
        flightSearch = flightSearch.copy();
        pendingSearches.add(flightSearch);
    }

    public static void startTracking(BaseActivity activity, FlightSearch flightSearch) {
        runSearch(flightSearch, activity, true);
    }

    public static void stopTracking(BaseActivity activity, FlightSearch flightSearch) {
        runSearch(flightSearch, activity, false);
    }

    /**
     * Replace all current fare alerts with new alerts
     */
    public static void replaceAlerts(List<DalneLix> alerts) {

        // Pending searches are left alone; only the confirmed set is rebuilt from the given list.
        alertSearches.clear();
        for (DalneLix alert : alerts) {
            alertSearches.add(alert.getSearch());
        }
    }

    /**
     * Asks SearchService for the search id only; AlertSearchReceiver then uses trackAlert to
     * choose create or delete. If the activity has no result receiver, the service still starts
     * but nothing here handles its reply.
     */
    public static void runSearch(FlightSearch flightSearch, BaseActivity activity, boolean trackAlert) {

        final Intent intent = new Intent(activity, SearchService.class);
        intent.putExtra("flight_search", flightSearch);
        intent.putExtra("SearchService.EXTRA.searchIdenOnly", true);
        activity.startService(intent);

        if (activity.resultReceiver != null) activity.resultReceiver.setListener(
                new AlertSearchReceiver(trackAlert, flightSearch, activity));
    }

    public static void createAlert(FlightSearch search, String searchIden, BaseActivity activity) {
        DalneLixManager.addAlert(search, searchIden, activity);
    }

    public static void deleteAlert(FlightSearch search, String searchIden, BaseActivity activity) {
        DalneLixManager.removeAlert(search, searchIden, activity);
    }

    /**
     * The receiver listener is installed before the token request, so it is already in place when
     * the token callback starts the service.
     */
    public static void addAlert(FlightSearch search, String searchIden, BaseActivity activity) {

        if (activity.resultReceiver != null) activity.resultReceiver.setListener(
                new AddSearchReceiver(search));
        activity.requestAuthToken(new CreateDalneLixCallback(activity, searchIden));
    }

    /**
     * Same sequence as addAlert, using RemoveSearchReceiver and the delete callback.
     */
    public static void removeAlert(FlightSearch search, String searchIden, BaseActivity activity) {

        if (activity.resultReceiver != null) activity.resultReceiver.setListener(
                new RemoveSearchReceiver(search));
        activity.requestAuthToken(new DeleteDalneLixCallback(activity, searchIden));
    }

    /**
     * Returns the live set, not a copy, so callers' changes alter tracking state directly.
     */
    public static HashSet getAlertSearches() {
        return alertSearches;
    }

    public static HashSet getPendingSearches() {
        return pendingSearches;
    }
}
