/*
 * Combines the loading states of three dashboard sections (saved hotels, recent searches,
 * bookings) into one overall state. Each section setter stores its value and calls
 * updateLoadingState, which recomputes state, publishes it on stateSubject and, when a load
 * finishes, tracks its duration in seconds. The observe methods read streams from the shared
 * DashboardStateHolder singleton instead.
 */
package com.seltedex.android.home.data;

import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.SavedHotel;

import app.analytics.events.AnalyticsHelper;
import app.home.dashboard.DashboardStateHolder;
import app.home.dashboard.LoadingStateMapper;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class DashboardViewModel {
  /**
   * Epoch milliseconds when the current load began; reset when a finished dashboard starts loading
   * or refreshing again.
   */
  public long loadStartTime = System.currentTimeMillis();
  /**
   * Replays its latest value to new subscribers; only the non-error path of updateLoadingState
   * pushes to it.
   */
  public BehaviorSubject<LOADING_STATE> stateSubject = BehaviorSubject.createDefault(LOADING_STATE.LOADING);

  public enum LOADING_STATE {
    LOADING, COMPLETED, REFRESHING, ERROR_NO_NETWORK, ERROR_TIMEOUT, ERROR_BACKEND
  }
  /**
   * Turns true once all three sections are COMPLETED at the same time, and nothing in this class
   * sets it back to false.
   */
  public boolean hasLoaded = false;
  public LOADING_STATE state = LOADING_STATE.LOADING, savedHotelsState = LOADING_STATE.LOADING,
      recentSearchesState = LOADING_STATE.LOADING, bookingsState = LOADING_STATE.LOADING;

  // Maps a service result code to a loading state.
  public LOADING_STATE stateForErrorCode(int code) {
    switch (code) {
      case 101:
        return LOADING_STATE.ERROR_BACKEND;
      case 103:
        return LOADING_STATE.ERROR_NO_NETWORK;
      case 105:
        return LOADING_STATE.ERROR_TIMEOUT;
      case 102:
        return LOADING_STATE.COMPLETED;
      // Code 102 counts as success, and any code not listed leaves the state at LOADING.
      default:
        return LOADING_STATE.LOADING;
    }
  }

  public Observable<DashboardViewModel.LOADING_STATE> observeState() {
    return DashboardStateHolder.INSTANCE.getLoadingState().map(new LoadingStateMapper(this)).hide();
  }

  public Observable<List<RecentSearch>> observeRecentSearches() {
    return DashboardStateHolder.INSTANCE.getRecentSearches().hide();
  }

  public Observable<List<SavedHotel>> observeSavedHotels() {
    return DashboardStateHolder.INSTANCE.getSavedHotels().hide();
  }

  public boolean shouldRefresh() {
    return DashboardStateHolder.INSTANCE.shouldRefresh();
  }

  public void updateLoadingState() {
    boolean wasFinished = isFinished(state);
    boolean wasLoading = state == LOADING_STATE.LOADING;
    boolean wasRefreshing = state == LOADING_STATE.REFRESHING;

    if (isErrorState(recentSearchesState) || isErrorState(savedHotelsState) || isErrorState(
        bookingsState)) {
      // After a first full load, a section error keeps the dashboard at COMPLETED; before that,
      // the first error in the order recent searches, saved hotels, bookings becomes the state.
      // This path returns without publishing or tracking.
      state = hasLoaded ? LOADING_STATE.COMPLETED : firstErrorState();
      return;
    } else {
      boolean isRecentSearchDone = recentSearchesState == LOADING_STATE.COMPLETED;
      boolean isSavedHotelDone = savedHotelsState == LOADING_STATE.COMPLETED;
      boolean isBookingsDone = bookingsState == LOADING_STATE.COMPLETED;
      boolean isCompleted = isRecentSearchDone && isSavedHotelDone && isBookingsDone;
      if (!hasLoaded) {
        hasLoaded = isCompleted;
      }
      // Example: with hasLoaded true and savedHotelsState set back to LOADING, isCompleted is
      // false, so the state becomes REFRESHING and the timer restarts.
      if (!hasLoaded && !isCompleted) {
        state = LOADING_STATE.LOADING;
      } else if (hasLoaded && !isCompleted) {
        state = LOADING_STATE.REFRESHING;
      } else if (hasLoaded && isCompleted) {
        state = LOADING_STATE.COMPLETED;
      }
      if (wasFinished && isLoadingOrRefreshing(state)) {
        loadStartTime = System.currentTimeMillis();
      } else if ((wasLoading || wasRefreshing) && isFinished(state)) {
        // The millisecond difference is cast to int and then integer-divided, so a 4,500 ms load
        // reports 4.
        int value = (int) (System.currentTimeMillis() - loadStartTime) / 1000;
        AnalyticsHelper.Companion.trackEvent("dashboard_loaded", "value", value);
      }
    }
    stateSubject.onNext(state);
  }

  public LOADING_STATE getState() {
    return state;
  }

  public void setSavedHotelsState(LOADING_STATE state) {
    this.savedHotelsState = state;
    updateLoadingState();
  }

  public void setRecentSearchesState(LOADING_STATE state) {
    this.recentSearchesState = state;
    updateLoadingState();
  }

  public void setBookingsState(LOADING_STATE state) {
    this.bookingsState = state;
    updateLoadingState();
  }

  public final boolean isLoadingOrRefreshing(LOADING_STATE state) {
    return state == LOADING_STATE.LOADING || state == LOADING_STATE.REFRESHING;
  }

  public final boolean isFinished(LOADING_STATE state) {
    return state == LOADING_STATE.COMPLETED || isErrorState(state);
  }

  public final boolean isErrorState(LOADING_STATE state) {
    return state == LOADING_STATE.ERROR_NO_NETWORK ||
        state == LOADING_STATE.ERROR_BACKEND ||
        state == LOADING_STATE.ERROR_TIMEOUT;
  }

  public final LOADING_STATE firstErrorState() {
    if (isErrorState(recentSearchesState)) {
      return recentSearchesState;
    } else if (isErrorState(savedHotelsState)) {
      return savedHotelsState;
    } else if (isErrorState(bookingsState)) {
      return bookingsState;
    }
    return LOADING_STATE.ERROR_TIMEOUT;
  }
}
