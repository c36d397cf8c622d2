/*
 * Callbacks implemented by a discover search screen. Methods in the Events group deliver loaded
 * data such as fare calendars, deals, prices and destinations, along with network status changes.
 * Methods in the UI group set or show individual parts of the screen, and getContext supplies the
 * Android Context behind it.
 */
package app.discover.filters;

import android.content.Context;

import com.seltedex.android.Constants;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;
import com.seltedex.android.flights.data.models.FlightDeal;

import app.discover.fares.FareDayPair;

import java.util.List;

public interface SearchView2 {

    // Events
    public void onStatusChanged(Constants.NetworkStatus status);
    public void onCalendarsLoaded(List<FareCalendarMonth> calendars);
    public void onWeekendDeals(FlightDeal deal);
    /**
     * price is expressed in the given currency.
     */
    public void onMinPriceLoaded(Currency currency, double price);
    public void onDestinationsLoaded(List<String> months, List<String> prices,
                                     List<SimplifiedDestination> destinations);

    // UI
    public void setCalendarFilter(FareDayPair d);
    public void showFavoriteDetail(String name, String priceString, DestinationType type);
    public void showFilterSummary(Filters filters);
    public void setDalneLixChecked(boolean isChecked);
    public void showTonightRoomPrompt();

    public void setRouteNames(String origin, String destination);
    public void setOriginCity(String origin);
    public void setShareDetails(String prefix, String shortUrl);
    public void setupFilterHeader();

    public void loadBackdropImage(String url);

    Context getContext();

}
