/*
 * Process-wide dashboard state kept in static fields: three BehaviorSubjects for recent searches,
 * saved hotels and a loading code, plus a timestamp that throttles refreshes. The setters push new
 * values into the subjects, and a BehaviorSubject hands its latest value to each new subscriber,
 * so a late subscriber still receives the current state. The instance getters return the same
 * static subjects, so every caller shares one state.
 */
package app.home.dashboard;

import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.SavedHotel;

import io.reactivex.subjects.BehaviorSubject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DashboardStateHolder {
    public static final BehaviorSubject<List<RecentSearch>> recentSearches;
    public static final BehaviorSubject<List<SavedHotel>> savedHotels;
    public static final BehaviorSubject<Integer> loadingState;

    public final BehaviorSubject<Integer> getLoadingState() {
        return loadingState;
    }

    public final BehaviorSubject<List<RecentSearch>> getRecentSearches() {
        return recentSearches;
    }

    public final BehaviorSubject<List<SavedHotel>> getSavedHotels() {
        return savedHotels;
    }

    /**
     * Minimum gap in milliseconds that shouldRefresh requires between refreshes; the static block
     * sets it to 5000.
     */
    public static int refreshIntervalMs;

    /**
     * Epoch millis of the last refresh; it starts at class-load time, so shouldRefresh returns
     * false during the first interval after the class is first used.
     */
    public static long lastRefreshTime;

    public static final DashboardStateHolder INSTANCE;

    /**
     * A true result also resets the timer, so two calls within the interval return true at most once. With
     * a 5000 ms interval, a call 6000 ms after the last refresh returns true, and a call right
     * after returns false.
     */
    public final boolean shouldRefresh() {
        boolean shouldRefresh = System.currentTimeMillis() - DashboardStateHolder.lastRefreshTime > this.refreshIntervalMs;
        if (shouldRefresh) {
            lastRefreshTime = System.currentTimeMillis();
        }
        return shouldRefresh;
    }

    /**
     * Restarts the interval without checking it, so shouldRefresh returns false for the next
     * interval.
     */
    public final void markRefreshed(){
        lastRefreshTime = System.currentTimeMillis();
    }

    public final void setLoadingState(int state) {
        loadingState.onNext(state);
    }

    /**
     * The trips job reports its result code here; it is the value the loading state carries.
     */
    public final void setTripsStatus(int status) {
        setLoadingState(status);
    }

    public final void setSavedHotels(List<SavedHotel> savedHotel) {
        Intrinsics.checkParameterIsNotNull(savedHotel, "savedHotel");

        savedHotels.onNext(savedHotel);
    }

    public final void setRecentSearches(List<? extends RecentSearch> recentSearch) {
        Intrinsics.checkParameterIsNotNull(recentSearch, "recentSearch");
        recentSearches.onNext((List<RecentSearch>) recentSearch);
    }

    static {

        refreshIntervalMs = 5000;
        DashboardStateHolder instance = new DashboardStateHolder();
        INSTANCE = instance;
        refreshIntervalMs = 5000;
        // Recent searches and saved hotels start as empty lists and the loading code as 0, so
        // subscribers never see a missing value.
        BehaviorSubject subject = BehaviorSubject.createDefault(CollectionsKt.emptyList());
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.createDefault(emptyList())");
        recentSearches = subject;
        subject = BehaviorSubject.createDefault(CollectionsKt.emptyList());
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.createDefault(emptyList())");
        savedHotels = subject;
        subject = BehaviorSubject.createDefault(0);
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.createDefault(0)");
        loadingState = subject;
        lastRefreshTime = System.currentTimeMillis();


    }
}
