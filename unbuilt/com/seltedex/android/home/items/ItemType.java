/*
 * Describes the home screen's sections, each constant carrying resource ids for an item limit, a
 * column count and a stub layout, resolved through a Context only when asked. getVisibleItems
 * builds the section list in declaration order and drops TRY_US once a persisted flag in the
 * default SharedPreferences says it was already shown. open dispatches on the constant to a
 * private helper that starts an activity or shows a fragment; the hotel, top-deal and weekend
 * helpers also record an analytics event.
 */
package com.seltedex.android.home.items;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.collect.Lists;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.home.FareAlertsFragment;
import com.seltedex.android.flights.ui.FlightDealsActivity;
import com.seltedex.android.hotels.ui.HotelsActivity;
import com.seltedex.android.ui.RecentSearchesActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Enumeration of home item types. Exposes type-specific data via its methods. */
public enum ItemType {
    TRY_US (
            R.integer.homePageLimitTryUs,
            R.integer.homePageColumnsTryUs,
            R.layout.stub_home_try_us
            ),
    FARE_ALERT(
            R.integer.homePageLimitFareAlerts,
            R.integer.homePageColumnsFareAlerts,
            R.layout.stub_home_fare_alerts
            ),
    RECENT_SEARCH(
            R.integer.homePageLimitRecentSearches,
            R.integer.homePageColumnsRecentSearches,
            R.layout.stub_home_recent_searches
            ),
    /**
     * The limit resource is passed twice here, so getColumnCount for this constant reads the same
     * integer as getLimit.
     */
    TOP_FLIGHT_DEAL(
            R.integer.homePageLimitTopFlightDealContainer,
            R.integer.homePageLimitTopFlightDealContainer,
            R.layout.stub_home_top_flight_deal
            ),
    WEEKEND_FLIGHT_DEAL(
            R.integer.homePageLimitWeekendFlightDeal,
            R.integer.homePageColumnsWeekendFlightDeal,
            R.layout.stub_home_weekend_flight_result
            ),
    TONIGHT_ONLY(
            R.integer.homePageLimitTonightOnly,
            R.integer.homePageColumnsTonightOnly,
            R.layout.stub_home_tonight_only
            ),;

    /**
     * These hold resource ids, not values; the integers are looked up on every getLimit or
     * getColumnCount call, so they follow the current configuration's resources.
     */
    private final int mLimitResId;
    private final int mColumnCountResId;
    private final int mSectionStubResId;

    private ItemType(final int limitResId, final int columnCountResId, final int sectionStubResId) {
        this.mLimitResId = limitResId;
        this.mColumnCountResId = columnCountResId;
        this.mSectionStubResId = sectionStubResId;
    }

    /**
     * Calling this has a side effect: the first call marks TRY_US as shown, so it appears in that
     * result and in none after.
     */
    public static List<ItemType> getVisibleItems() {
        // Reads through the application instance, so no caller Context is needed.
        final SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(SeltedexApplication.instance);
        // Order follows the enum declaration order.
        final List<ItemType> visibleItems = Lists.newArrayList(ItemType.values());

        // Only show TRY_US the first time.
        if (sharedPrefs.getBoolean("try_us_shown", false)) {
            // TRY_US occurs once in values(), so this single remove clears it from the list.
            visibleItems.remove(TRY_US);
        } else {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a second call in the same process already sees the flag and omits TRY_US.
            sharedPrefs.edit()
                .putBoolean("try_us_shown", true)
                .apply();
        }

        return visibleItems;
    }

    private static void openHotelDeals(final BaseActivity activity) {
        final Intent hotelDeals = new Intent(activity, HotelsActivity.class);

        // Check-in is the current instant, not midnight; the Locale has no effect on the time in
        // millis.
        final Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(new Date());
        // Milliseconds since the epoch; both date extras below are derived from this one value.
        final long today = calendar.getTimeInMillis();

        // The extra carries the localized label text itself, not coordinates.
        hotelDeals.putExtra("where", activity.getString(R.string.label_my_location));
        hotelDeals.putExtra("checkIn", today);
        // 86400000 ms is 24 hours, so check-out is exactly one day after check-in.
        hotelDeals.putExtra("checkOut", 86400000L + today); // one day later
        hotelDeals.putExtra("guests", 2); // 2 guests
        hotelDeals.putExtra("rooms", 1); // 1 Room
        hotelDeals.putExtra("deals", true);
        // Reorders an existing HotelsActivity to the front instead of creating another, without
        // animation.
        hotelDeals.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);

        activity.startActivity(hotelDeals);

        final EventProperties params = new EventProperties();
        // False marks the home screen, not the drawer, as where the deals were opened.
        params.setProperty("from_drawer", false);
        AnalyticsHelper.Companion.trackEvent("deals_clicked", params);
    }

    private static void openFareAlerts(final BaseActivity activity) {
        // Stays in the current activity by swapping in a fragment instead of starting a new
        // screen.
        activity.showFragment(FareAlertsFragment.newInstance());
    }

    private static void openTopFlightDeals(final BaseActivity activity) {
        AnalyticsHelper.Companion.trackEvent("exploredestinations_homescreenalltopdeals");
        final Intent destinations = new Intent(activity, FlightDealsActivity.class);
        // These deal type strings match the keys FlightDealsDestinationActivity passes to
        // getResults ("best" and "weekend").
        destinations.putExtra("flight_destination_deal_type", "best");
        activity.startActivity(destinations);
    }

    private static void openWeekendFlightDeals(final BaseActivity activity) {
        AnalyticsHelper.Companion.trackEvent("exploredestinations_homescreenallweekendgetaways");
        final Intent destinations = new Intent(activity, FlightDealsActivity.class);
        destinations.putExtra("flight_destination_deal_type", "weekend");
        activity.startActivity(destinations);
    }

    private static void openRecentSearches(final BaseActivity activity) {
        activity.startActivity(new Intent(activity, RecentSearchesActivity.class));
    }

    public int getLimit(final Context context) {
        return context.getResources().getInteger(this.mLimitResId);
    }

    /**
     * Same lookup as getLimit, with the column resource; for TOP_FLIGHT_DEAL both return the limit
     * integer.
     */
    public int getColumnCount(final Context context) {
        return context.getResources().getInteger(this.mColumnCountResId);
    }

    /**
     * Returns the raw layout id without a Context, unlike the two getters above.
     */
    public int getSectionStubResId() {
        return this.mSectionStubResId;
    }

    public void open(final BaseActivity activity) {
        // TRY_US has no branch, so opening it does nothing.
        if (this == TONIGHT_ONLY) {
            // Tonight-only items lead to the hotel search with prefilled one-night deal extras,
            // not to a flight screen.
            openHotelDeals(activity);
        } else if (this == FARE_ALERT) {
            openFareAlerts(activity);
        } else if (this == TOP_FLIGHT_DEAL) {
            ItemType.openTopFlightDeals(activity);
        } else if (this == WEEKEND_FLIGHT_DEAL) {
            ItemType.openWeekendFlightDeals(activity);
        } else if (this == RECENT_SEARCH) {
            ItemType.openRecentSearches(activity);
        }
    }
}
