/*
 * Backs a fare-calendar screen for one departure airport, holding its state in public fields and
 * observable values that views subscribe to through the FareSearchView methods. Destination
 * details are requested by city id; updateDestinations then publishes them and attaches refresh
 * listeners, and setSearchFilters builds the airport choices and selects the first one.
 * submitSearch turns the departure city and selected destination into a FareCache key, and
 * applyCalendarResults turns the returned months into cheapest-day entries and per-month price
 * bands. Tapping days fills outboundDay first and returnDay after, and each tap republishes
 * calendarState and updates the flight search. The constructor registers on the EventBus and
 * onDestroy unregisters, so onDestroy must run.
 */
package app.discover.airports;

import android.content.Context;
import android.os.Bundle;

import app.api.request.DestinationRequest;
import app.calendar.ModelHolder;
import app.discover.cache.FareCache;
import app.discover.fares.FareCalendarData;
import app.discover.fares.FareCalendarEntry;
import app.discover.fares.FareDayPair;
import app.discover.common.callback.ValueConsumer;
import app.discover.model.TopBottomPair;
import app.discover.common.observable.FilteredValue;
import app.discover.common.observable.ObservableValue;
import app.discover.presenter.FareSearchView;
import app.links.urls.FlightSearchUri;
import app.util.StringUtils;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.CityCode;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;
import com.seltedex.android.discover.datatypes.fares.FareResult;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.CalendarUtils;
import com.seltedex.android.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static accessors and forwarders below take the presenter as an argument and return its fields or
 * call its methods unchanged, adding no checks.
 */
public class FareCalendarPresenter extends BaseViewModel implements FareSearchView {

    /**
     * Origin for every search built here, for the cache key and for the getRegion text.
     */
    public DepartureAirport departureAirport;
    /**
     * Set only by applyCalendarResults as the first entry after sorting, or null when no day had a
     * usable fare; filters.isDirectOnly decides whether this or the nonstop entry is used.
     */
    public FareCalendarEntry cheapestDay;
    public FareCalendarEntry cheapestNonstopDay;
    /**
     * First tapped day and second tapped day; resetDates clears both to null.
     */
    public FareCalendarDay outboundDay;
    public FareCalendarDay returnDay;

    public ObservableValue<Destinations> destinations = new ObservableValue<Destinations>(null);
    public FilteredValue<Filters> filters = new FilteredValue<Filters>(null);
    public ObservableValue<SimplifiedDestination> simplifiedDestination = new ObservableValue<SimplifiedDestination>(null);
    public ObservableValue<List<FareCalendarMonth>> fareCalendarMonths = new ObservableValue<List<FareCalendarMonth>>(new ArrayList<FareCalendarMonth>());
    /**
     * Guards submitSearch: while it holds LOADING, further submits return at once; a failure while
     * building the request sets ERROR.
     */
    public FilteredValue<NetworkStatus> fareCalendarStatus = new FilteredValue<NetworkStatus>(NetworkStatus.IDLE, false);
    public FilteredValue<NetworkStatus> flightsStatus = new FilteredValue<NetworkStatus>(NetworkStatus.IDLE, false);
    public FilteredValue<NetworkStatus> searchStatus = new FilteredValue<NetworkStatus>(NetworkStatus.IDLE, false);
    public ObservableValue<FlightSearch> flightSearch = new ObservableValue<FlightSearch>(new FlightSearch());
    /**
     * Written by setDestinationCode and read by setSearchFilters, which moves the airport with
     * this city id to the front of the option lists.
     */
    public String selectedAirportCode;
    /**
     * Written by setLoading and by the bus event handler, delivered by fetchSearchState, and
     * watched by FlightSearchCallback once registerFilterListeners has run.
     */
    public FilteredValue<Boolean> nonstopOnly = new FilteredValue<Boolean>(false, false);
    /**
     * Either 0 or 1, set on every applyCalendarResults call and returned by getPassengerCount.
     */
    public int extraMonths = 0;

    /**
     * Set through setExpanded; the bus handler acts only while it is true and then sets it back to
     * false.
     */
    public boolean refreshPending = false;
    public Context context;

    /**
     * Snapshot of both selected days plus the per-date fare map, replaced with a new FareDayPair
     * on every selection change.
     */
    public ObservableValue<FareDayPair> calendarState = new ObservableValue<FareDayPair>(new FareDayPair(null, null, new HashMap<Calendar, FareResult>()));
    /**
     * One entry per date covered by a tapped outbound day; the keys are full Calendar objects, so
     * lookups match only the exact same instant and time zone.
     */
    public Map<Calendar, FareResult> fareResultsByDate = new HashMap<Calendar, FareResult>();

    /**
     * Double.MAX_VALUE here means no outbound day has been priced yet; updateMinPrices overwrites
     * both.
     */
    public FilteredValue<Double> minPrice = new FilteredValue<Double>(Double.MAX_VALUE);
    public FilteredValue<Double> minNonstopPrice = new FilteredValue<Double>(Double.MAX_VALUE);
    /**
     * Set by setOriginCode; reset sends it as the destination id when no destinations are loaded.
     */
    public FilteredValue<String> searchText = new FilteredValue<String>(null);

    /**
     * Starts the flight search from the departure airport and subscribes to search text before
     * registering on the bus, so events can arrive only after the fields are ready.
     */
    public FareCalendarPresenter (BaseActivity context, DepartureAirport departureAirport) {

        this.destinations.setValue (null);
        this.departureAirport = departureAirport;
        this.flightSearch.setValue (FlightSearch.forAirport (this.departureAirport));
        this.context = context;

        searchText.subscribe (this, new SetSearchTextCallback (this));

        // Register for bus events
        org.greenrobot.eventbus.EventBus.getDefault ().register (this);
    }

    public static FilteredValue<String> getSearchTextData (FareCalendarPresenter presenter) {
        return presenter.searchText;
    }

    public static Context getContext (FareCalendarPresenter presenter) {
        return presenter.context;
    }

    public static FilteredValue<NetworkStatus> getFlightsStatusData (FareCalendarPresenter presenter) {
        return presenter.flightsStatus;
    }

    public static ObservableValue<List<FareCalendarMonth>> getFareCalendarMonthsData (FareCalendarPresenter presenter) {
        return presenter.fareCalendarMonths;
    }

    public static FilteredValue<NetworkStatus> getFareCalendarStatusData (FareCalendarPresenter presenter) {
        return presenter.fareCalendarStatus;
    }

    public static FilteredValue<Boolean> getNonstopOnlyData (FareCalendarPresenter presenter) {
        return presenter.nonstopOnly;
    }

    public static FilteredValue<Filters> getFilterData (FareCalendarPresenter presenter) {
        return presenter.filters;
    }

    public static ObservableValue<FlightSearch> getFlightSearchData (FareCalendarPresenter presenter) {
        return presenter.flightSearch;
    }

    public static ObservableValue<FareDayPair> getCalendarStateData (FareCalendarPresenter presenter) {
        return presenter.calendarState;
    }

    public static void loadDestinationDetails (FareCalendarPresenter presenter, String destinationId) {
        presenter.loadDestinationDetails (destinationId);
    }

    public static void applyCalendarResults (FareCalendarPresenter presenter, FareCalendarData data) {
        presenter.applyCalendarResults (data);
    }

    /**
     * Each call adds another subscriber to destinations for this presenter; the other fetch and
     * observe methods below do the same for their own value.
     */
    @Override
    public void fetchDestinations (ValueConsumer<Destinations> consumer) {
        // Setup observer
        destinations.subscribe (this, new DeliverDirectCallback (this, consumer));
    }

    @Override
    public void fetchFilters(ValueConsumer<Filters> consumer) {
        filters.subscribe(this, new DeliverSuggestionsCallback(this, consumer));
    }

    /**
     * Delivers flightsStatus, the status of the destination-details request, rather than the fare
     * search status.
     */
    @Override
    public void observeNetworkStatus (ValueConsumer<NetworkStatus> consumer) {
        flightsStatus.subscribe (this, new DeliverStatusCallback (this, consumer));
    }

    /**
     * Delivers fareCalendarStatus, the status that submitSearch sets.
     */
    @Override
    public void observeSearchStatus (ValueConsumer<NetworkStatus> consumer) {
        fareCalendarStatus.subscribe (this, new DeliverRecentCallback (this, consumer));
    }

    @Override
    public void fetchFlightSearch (ValueConsumer<FlightSearch> consumer) {
        flightSearch.subscribe (this, new DeliverSelectedCallback (this, consumer));
    }

    /**
     * Delivers the nonstopOnly value, the one that setLoading writes.
     */
    @Override
    public void fetchSearchState (ValueConsumer<Boolean> consumer) {
        nonstopOnly.subscribe (this, new DeliverFavoritesCallback (this, consumer));
    }

    @Override
    public void fetchSelection (ValueConsumer<FareDayPair> consumer) {
        calendarState.subscribe (this, new DeliverCalendarStateCallback (this, consumer));
    }

    /**
     * Returns null until a destination with its detail object has been loaded.
     */
    @Override
    public DestinationType getDestinationType () {
        if (destinations.getValue () != null && destinations.getValue ().getDestination () != null) {
            return destinations.getValue ().getDestination ().getType ();
        }
        return null;
    }

    /**
     * Returns the loaded destination's id, or null when none is loaded.
     */
    @Override
    public String getOrigin() {
        if (destinations.getValue() != null && destinations.getValue().getDestination() != null) {
            return destinations.getValue().getDestination().getId();
        }

        return null;
    }

    /**
     * Builds the share text from the cheapest entry for the current direct-only filter, so filters
     * must already be set. With a priced nonstop entry the text is the formatted price, the
     * lowercased nonstop label and a comma, then the departure city id, the calendar_to text
     * wrapped in spaces and the destination name; a findResultIndex of 0 adds the same-day label,
     * 1 adds "1 " plus the day label, 5 adds "5 " plus the days label, and -1 adds nothing.
     */
    @Override
    public String getDestination() {
        boolean isNonstop = filters.getValue().isDirectOnly ();
        FareCalendarEntry entry = (isNonstop ? cheapestNonstopDay : cheapestDay);
        String price = null;
        Integer days = null;

        if (entry != null) {
            days = entry.findResultIndex ();
            // getCurrency reads from destinations without a null check, so this needs destinations
            // loaded whenever a cheapest entry exists.
            price = getCurrency ().format (entry.getPrice ());
        }

        StringBuilder str = new StringBuilder ();

        if (price != null) {
            str.append (price).append (" ");

            if (isNonstop) {
                str.append (context.getString (R.string._nonstop).toLowerCase ());
                str.append (",").append (" ");
            }
        }

        str.append (getAirport ().getCityId ());
        str.append (StringUtils.wrapWithSpaces(context.getString(R.string.calendar_to)));
        str.append (getCurrencyCode ()).append (" ");


        if (days != null && days != -1) {
            str.append (",").append (" ");

            if (days == 0)
                str.append (context.getString (R.string.price_graph_same_day).toLowerCase());
            else if (days == 1)
                str.append (days).append (" ").append (context.getString (R.string.day));
            else
                str.append (days).append (" ").append (context.getString (R.string.days));
        }

        if (entry != null) {
            str.append (StringUtils.wrapWithSpaces(context.getString (R.string._in)));
            str.append (entry.getDateString ());
        }

        // The assembled text is passed as the single format argument of the share prefix string.
        return context.getString (R.string.discover_share_prefix, str.toString ());
    }

    /**
     * Returns a flight search URI string for a round trip between the departure city and the
     * selected destination, or null when either is missing. Dates are set only when the cheapest
     * entry has a date: the outbound leg gets that date and the return leg gets that date plus
     * findResultIndex days, for example the 10th plus 4 gives the 14th.
     */
    @Override
    public String getDepartureDate () {
        if (getAirport () != null && getSimplifiedDestination () != null) {
            FlightSearch search = new FlightSearch ();
            String origin = getAirport ().getCityId ();
            String destination = getSimplifiedDestination ().getCode ();
            SegmentDetail outbound = new SegmentDetail (origin, destination);
            SegmentDetail inbound = new SegmentDetail (destination, origin);
            FareCalendarEntry entry = (filters.getValue ().isDirectOnly () ? cheapestNonstopDay : cheapestDay);

            if (entry != null) {
                int days = entry.findResultIndex ();

                if (entry.getDay () != null && entry.getDay ().getDate () != null) {
                    Calendar returnDate = CalendarUtils.toCalendar (entry.getDay ().getDate ());
                    returnDate.add (Calendar.DATE, days);
                    outbound.setDate (FlexibleDate.fromDate (entry.getDay ().getDate ()));
                    inbound.setDate (FlexibleDate.fromDate (returnDate.getTime ()));
                }
            }

            search.addSegment (outbound);
            search.addSegment (inbound);

            return new FlightSearchUri ().buildFlightSearchUri (search).toString ();
        }

        return null;
    }

    /**
     * Returns the loaded destination's name, or null when none is loaded.
     */
    @Override
    public String getCurrencyCode () {
        if (destinations.getValue () != null && destinations.getValue ().getDestination () != null) {
            return destinations.getValue ().getDestination ().getName ();
        }
        return null;
    }

    /**
     * Returns the destination's background image from its media, or null if any link in that chain
     * is missing.
     */
    @Override
    public String getReturnDate () {
        if (destinations.getValue () != null
                && destinations.getValue ().getDestination () != null
                && destinations.getValue ().getDestination ().getMedia () != null) {
            return destinations.getValue ().getDestination ().getMedia ().getBackgroundImage ();
        }

        return null;
    }

    /**
     * No null check: calling this before destinations are published throws.
     */
    @Override
    public Currency getCurrency () {
        return destinations.getValue ().getCurrency ();
    }

    // Airport
    @Override
    public Airport getAirport () {
        return departureAirport;
    }

    /**
     * Unlike getDestination, this treats missing filters as not direct-only.
     */
    @Override
    public double getPrice () {
        FareCalendarEntry entry;
        boolean isNonstop = filters.getValue() != null && filters.getValue ().isDirectOnly ();

        if (isNonstop)
            entry = cheapestNonstopDay;
        else
            entry = cheapestDay;

        // Zero when no cheapest entry exists for the current filter; the view reads zero as no minimum.
        return entry != null ? entry.getPrice () : 0;
    }

    @Override
    public void setOriginCode (String code) {
        searchText.setValue (code);
    }

    /**
     * Stores nothing; it only marks flightsStatus NO_FLIGHTS when the response lacks airports or a
     * destination.
     */
    public void setDestinations (Destinations destinations) {
        if (destinations.getAirports () == null || destinations.getDestination () == null) {
            flightsStatus.setValue (NetworkStatus.NO_FLIGHTS);
        }
    }

    /**
     * Attaches the refresh listeners and then publishes the destinations; each call attaches them
     * again.
     */
    @Override
    public void updateDestinations (Destinations destinations) {
        registerFilterListeners ();
        this.destinations.setValue (destinations);
    }

    /**
     * Fills three parallel lists passed in by the caller: display keys, display values and
     * destinations. The city entry goes first when the city code is in the city code map; then
     * collectAirportOptions adds one entry per known airport. Needs destinations already
     * published, since it reads them without a null check.
     */
    @Override
    public void setSearchFilters (List<String> linkKeys, List<String> linkValues, List<SimplifiedDestination> simplifiedDestinationList) {
        Destination destination = destinations.getValue ().getDestination ();
        String name = destination.getName ();
        List<String> airportIds = destination.getAirportIds ();
        String code = destination.getCityCode ();
        Map<String, CityCode> cityCodeMap = destinations.getValue ().getCityCodes ();
        String savedCode = selectedAirportCode;

        if (cityCodeMap != null && cityCodeMap.containsKey (code)) {
            CityCode cc = cityCodeMap.get (code);

            linkKeys.add (name + " " + StringUtils.wrapInParens(cc.getCityId ()));
            linkValues.add (cc.getName ());
            simplifiedDestinationList.add (new SimplifiedDestination (cc.getCityId (), cc.getCityName ()));
        }

        collectAirportOptions (name, airportIds, linkKeys, linkValues, simplifiedDestinationList, savedCode);
    }

    /**
     * The first tap sets the outbound day; every later tap replaces the return day until
     * resetDates clears the outbound day.
     */
    @Override
    public void setDepartureDay (FareCalendarDay calendarDay) {
        if (getSelectedDay () == null)
            setOutboundDay (calendarDay);
        else
            setReturnDay2 (calendarDay);
    }

    /**
     * Only stores the code; it affects ordering at the next setSearchFilters call.
     */
    @Override
    public void setDestinationCode (String code) {
        selectedAirportCode = code;
    }

    @Override
    public void setSimplifiedDestination (SimplifiedDestination destination) {
        simplifiedDestination.setValue (destination);
    }

    @Override
    public void setFilters (Filters filters) {
        this.filters.setValue (filters);
    }

    /**
     * A second result for the same Calendar key overwrites the first.
     */
    public void putFareResult (Calendar calendar, FareResult result) {
        fareResultsByDate.put (calendar, result);
    }

    @Override
    public void fetchCalendarMonths (ValueConsumer<List<FareCalendarMonth>> consumer) {
        // Setup observer
        fareCalendarMonths.subscribe (this, new DeliverThemeCallback (this, consumer));
    }

    /**
     * Ids missing from the destination's airport map are skipped. An airport whose city id equals
     * savedCode is inserted at index 0 of all three lists, ahead even of the city entry: with
     * airports A, B, C and savedCode matching B, the order becomes B, city entry, A, C.
     */
    public final void collectAirportOptions (String name, List<String> airportIds, List<String> cityIds, List<String> airports, List<SimplifiedDestination> simplifiedDestinations, String savedCode) {
        for (String id : airportIds) {
            Airport airport = destinations.getValue ().getAirports ().get (id);

            if (airport != null) {
                String airportCode = name + " " + StringUtils.wrapInParens(airport.getCityId ());
                String cityName = airport.getCityId () + " " + airport.getName ();
                SimplifiedDestination d = new SimplifiedDestination (airport.getCityId(), airport.getCity ());

                if (savedCode != null && savedCode.equals (airport.getCityId ())) {
                    cityIds.add (0, airportCode);
                    airports.add (0, cityName);
                    simplifiedDestinations.add (0, d);
                }
                else {
                    cityIds.add (airportCode);
                    airports.add (cityName);
                    simplifiedDestinations.add (d);
                }
            }
        }

        // Selecting the first entry publishes it to simplifiedDestination, where
        // registerFilterListeners has attached the refresh callback.
        if (simplifiedDestinations != null && simplifiedDestinations.size () > 0)
            setSimplifiedDestination (simplifiedDestinations.get (0));
    }

    @Override
    public Filters getFilters () {
        return filters.getValue ();
    }

    /**
     * Fare i of the tapped day is stored under the day's date plus i days; Calendar.add rolls over
     * months, so four fares from the 30th of a 31-day month land on the 30th, the 31st, the 1st
     * and the 2nd.
     */
    public void setOutboundDay (FareCalendarDay calendarDay) {
        for (int i = 0; i < calendarDay.getFares().size(); i++) {
            Calendar c = Calendar.getInstance ();
            c.setTime (calendarDay.getDate ());
            c.add (Calendar.DATE, i);
            putFareResult (c, calendarDay.getFares().get (i));
        }

        outboundDay = calendarDay;
        // The pair shares the same map instance as fareResultsByDate until resetDates replaces it.
        FareDayPair state = new FareDayPair(outboundDay, returnDay, fareResultsByDate);
        calendarState.setValue (state);

        // Must follow the assignment above, because updateMinPrices reads outboundDay's fares.
        updateMinPrices ();
    }

    @Override
    public FareCalendarDay getSelectedDay () {
        return outboundDay;
    }

    @Override
    public FareCalendarDay getReturnDay () {
        return returnDay;
    }

    @Override
    public FareDayPair getHotelSelection () {
        return calendarState.getValue ();
    }

    /**
     * Publishes the new selection, then edits the current flight search in place: when it holds
     * more than one segment, the one at index 1 is removed, and a return leg from the selected
     * destination back to the departure city on the tapped date is appended. Needs a simplified
     * destination selected.
     */
    public void setReturnDay2 (FareCalendarDay calendarDay) {
        returnDay = calendarDay;
        FareDayPair state = new FareDayPair(outboundDay, returnDay, fareResultsByDate);
        calendarState.setValue (state);

        FlightSearch search = getFlightSearch ();

        if (search.getSegments ().size () > 1) {
            search.removeSegment (1);
        }

        search.addSegment (new SegmentDetail (getSimplifiedDestination ().getCode (), getAirport ().getCityId (), FlexibleDate.fromDate (calendarDay.getDate ())));

        updateFlightSearch (search);
    }

    /**
     * True as soon as an outbound day has been chosen.
     */
    @Override
    public boolean isLoading () {
        return outboundDay != null;
    }

    @Override
    public FlightSearch getFlightSearch () {
        return flightSearch.getValue ();
    }

    public void updateFlightSearch (FlightSearch search) {
        flightSearch.setValue (search);
    }

    /**
     * Uses the destination name as the location with default check-in and check-out times; with no
     * destination loaded, the builder is built empty.
     */
    @Override
    public HotelSearch getHotelSearch () {
        HotelSearch.Builder builder = new HotelSearch.Builder ();

        if (destinations.getValue () != null && destinations.getValue ().getDestination () != null) {
            builder.where (destinations.getValue ().getDestination ().getName ());
            builder.checkIn (CalendarUtils.defaultCheckIn ().getTimeInMillis ());
            builder.checkOut (CalendarUtils.defaultCheckOut ().getTimeInMillis ());
        }
        return builder.build ();
    }

    /**
     * Returns extraMonths, so the value is 0 or 1.
     */
    @Override
    public int getPassengerCount () {
        return extraMonths;
    }

    @Override
    public SimplifiedDestination getSimplifiedDestination () {
        return simplifiedDestination.getValue ();
    }

    /**
     * Exceptions from building the key, for example when no simplified destination is selected,
     * are caught, mark the status ERROR and are reported to New Relic.
     */
    @Override
    public void submitSearch () {
        if (fareCalendarStatus.getValue () == NetworkStatus.LOADING) {
            return; // Return if we're already loading
        }

        fareCalendarStatus.setValue (NetworkStatus.LOADING);

        try {
            FareCache.FareQueryKey key = buildCalendarRequest();
            FareCache.loadFare(key, new ThemeLoadListener(this));
        } catch (Exception e) {
            fareCalendarStatus.setValue (NetworkStatus.ERROR);

            NewRelicHelper.Companion.recordException (e);
        }
    }

    /**
     * Marks flightsStatus LOADING and sends the id under the "destination_id" key; the response
     * goes to DestinationsCallback.
     */
    public final void loadDestinationDetails (String airportCityId) {
        flightsStatus.setValue (NetworkStatus.LOADING);

        Bundle params = new Bundle();

        params.putString ("destination_id", airportCityId);

        DestinationRequest request = new DestinationRequest ();

        // Add bundle to request and set callbacks
        request.fetch (params, new DestinationsCallback (this));
    }

    /**
     * True as soon as a return day has been chosen.
     */
    @Override
    public boolean isOneWay () {
        return returnDay != null;
    }

    /**
     * Key parts: departure city id, selected destination code, the default check-in date and the
     * upper-cased country code. A missing simplified destination throws here.
     */
    public final FareCache.FareQueryKey buildCalendarRequest() {
        return new FareCache.FareQueryKey(departureAirport.getCityId(), simplifiedDestination.getValue ().getCode (), CalendarUtils.defaultCheckIn().getTime(), LocaleUtils.getCountryCode ().toUpperCase ());
    }

    /**
     * Builds the visible month window, the cheapest entries and the price bands, then publishes
     * the months. Needs filters set, since every day reads their stop limits without a null check.
     */
    public final void applyCalendarResults (FareCalendarData data) {
        List<FareCalendarEntry> unsortedEntryList = new ArrayList<FareCalendarEntry>();
        List<FareCalendarEntry> unsortedNonstopEntryList = new ArrayList<FareCalendarEntry>();
        List<FareCalendarMonth> monthsData = data.getMonths();
        List<FareCalendarMonth> months = new ArrayList<FareCalendarMonth>();
        Calendar sourceCal = Calendar.getInstance();
        int max = monthsData.size();
        Calendar tempCal;

        // With both filter dates, the window is the month span between them plus one; without them
        // it is every month returned.
        if (filters.getValue () != null && filters.getValue ().getReferenceDate () != null && filters.getValue ().getBaseDate () != null) {
            max = CalendarUtils.monthsBetween (filters.getValue ().getReferenceDate (), filters.getValue ().getBaseDate ()) + 1;
            tempCal = (Calendar) filters.getValue ().getReferenceDate ().clone ();
        }
        else {
            tempCal = (Calendar) sourceCal.clone();
        }

        // Moves the copy back by the current month of the year. For example, in May (month 4) with
        // a reference date in August (month 7) the copy lands in April (3); with max 2 and 12
        // months returned, 3 + 2 + 1 = 6 < 12, so one extra month is added and max becomes 3.
        // Without filter dates, max equals the month count, so the test always fails and
        // extraMonths is 0.
        tempCal.add (Calendar.MONTH, -sourceCal.get (Calendar.MONTH));

        if (tempCal.get (Calendar.MONTH) + max + 1 < monthsData.size ()) {
            extraMonths = 1;
            max += extraMonths;
        }
        else {
            extraMonths = 0;
        }

        // Bounded by both the window and the months actually returned, so a window larger than the
        // data just stops early.
        for (int i = 0; i < max && monthsData.size () > i; i++) {
            FareCalendarMonth month = monthsData.get(i);

            List<FareCalendarDay> unsortedDaysList = month.getDays();

            for (FareCalendarDay day : unsortedDaysList) {
                FareResult fareResult = day.minFareInRange (filters.getValue ().getMaxStops (), filters.getValue ().getMinStops ());

                if (fareResult != null) {
                    double lowestFare = fareResult.getLowestFare();
                    double nonstopFare = fareResult.getNonstopFare();

                    // Double.MAX_VALUE marks a missing fare; only positive, present fares become
                    // entries.
                    if (lowestFare != Double.MAX_VALUE && lowestFare > 0) {
                        FareCalendarEntry entry = new FareCalendarEntry(month.getCalendar(), day, lowestFare, false);

                        unsortedEntryList.add(entry);
                    }

                    if (nonstopFare != Double.MAX_VALUE && lowestFare > 0) {
                        FareCalendarEntry entry = new FareCalendarEntry(month.getCalendar(), day, nonstopFare, true);

                        unsortedNonstopEntryList.add(entry);
                    }
                }
            }

            // Each month receives the filter values exactly as these setters take them: the
            // direct-only flag, then max stops, then min stops.
            month.setSelected (filters.getValue ().isDirectOnly ());
            month.setStartDay(filters.getValue ().getMaxStops ());
            month.setEndDay(filters.getValue ().getMinStops ());

            months.add(month);
        }

        // Sorted by the entries' natural order; index 0 is taken below as the cheapest day.
        Collections.sort(unsortedEntryList);
        Collections.sort(unsortedNonstopEntryList);

        // Make sure we don't call get on an empty list
        cheapestDay = (unsortedEntryList.size() == 0) ? null : unsortedEntryList.get(0);
        cheapestNonstopDay = (unsortedNonstopEntryList.size() == 0) ? null : unsortedNonstopEntryList.get(0);

        // Get num. keys
        int numKeysOutbound = unsortedEntryList.size();
        int numKeysNonstop = unsortedNonstopEntryList.size();

        Map<String, TopBottomPair<Integer>> priceRangeForMonth = data.getPriceMap();
        HashMap<String, TopBottomPair<Double>> filteredPrices = new HashMap<String, TopBottomPair<Double>>(priceRangeForMonth.size());
        HashMap<String, TopBottomPair<Double>> filteredAlternatePrices = new HashMap<String, TopBottomPair<Double>>(priceRangeForMonth.size());

        // Prices
        int lastOutboundPercentileIndex = 0;
        int lastNonStopPercentileIndex = 0;

        for (Map.Entry<String, TopBottomPair<Integer>> entry : data.getPriceMap().entrySet()) {
            // Loop through all prices
            if (numKeysOutbound > 0) {
                // Each price-map value's top is read as a percentage of the sorted entries: with
                // 40 entries, a top of 25 gives index 9 and a top of 50 gives index 19; results
                // below 0 are clamped to 0.
                int index = (int) (numKeysOutbound * (entry.getValue().getTop() / 100.0)) - 1;
                index = index < 0 ? 0 : index;

                // The band runs from the price at this index down to the price at the previous
                // entry's index (index 0 for the first), so bands chain only as well as
                // getPriceMap iterates in rising percentages.
                filteredPrices.put(entry.getKey(), new TopBottomPair<Double>(unsortedEntryList.get(index).getPrice(), unsortedEntryList.get(lastOutboundPercentileIndex).getPrice()));

                lastOutboundPercentileIndex = index;
            }

            if (numKeysNonstop > 0) {
                int index = (int) (numKeysNonstop * (entry.getValue().getTop() / 100.0)) - 1;
                index = index < 0 ? 0 : index;

                filteredAlternatePrices.put(entry.getKey(), new TopBottomPair<Double>(unsortedNonstopEntryList.get(index).getPrice(), unsortedNonstopEntryList.get(lastNonStopPercentileIndex).getPrice()));

                lastNonStopPercentileIndex = index;
            }
        }

        // Every month gets the same two map instances.
        for (FareCalendarMonth m : months) {
            m.setPrices(filteredPrices);
            m.setAlternatePrices(filteredAlternatePrices);
        }

        fareCalendarMonths.setValue (months);
    }

    @Override
    public void reset () {
        // With no destinations loaded, the details are requested again for the city id the page
        // was opened with (the search text).
        if (destinations.getValue () == null) {
            loadDestinationDetails (searchText.getValue ());
        }
        else {
            // Otherwise the fare search runs again, still subject to submitSearch's loading guard.
            submitSearch ();
        }
    }

    @Override
    public Map<Calendar, FareResult> getFareResults () {
        return fareResultsByDate;
    }

    /**
     * Replaces the flight search with a new one-way search from the departure city to the selected
     * destination on this date, sorted by price. The direct-only flag is read from the field
     * before a local of the same name, the flight search's own Filters type, hides it.
     */
    @Override
    public void setReturnDay (FareCalendarDay calendarDay) {
        FlightSearch search = new FlightSearch ();
        boolean nonstopOnly = filters.getValue ().isDirectOnly ();

        search.addSegment (new SegmentDetail (getAirport ().getCityId (), getSimplifiedDestination ().getCode (), FlexibleDate.fromDate (calendarDay.getDate ())));
        search.setSort(FlightSort.PRICE);

        com.seltedex.android.flights.data.filters.Filters filters = new com.seltedex.android.flights.data.filters.Filters ();

        filters.getNonstopFilter().setNonstopOnly (nonstopOnly);

        search.setFilters (filters);

        flightSearch.setValue (search);
    }

    /**
     * Writes nonstopOnly, reaching fetchSearchState subscribers and FlightSearchCallback.
     */
    @Override
    public void setLoading (boolean loading) {
        nonstopOnly.setValue (loading);
    }

    @Override
    public void resetDates () {
        // A new map rather than a clear, so pairs published earlier keep their old contents.
        fareResultsByDate = new HashMap<Calendar, FareResult>();
        outboundDay = null;
        returnDay = null;

        FareDayPair pair = new FareDayPair(outboundDay, returnDay, fareResultsByDate);

        calendarState.setValue (pair);
    }

    /**
     * One refresh callback instance serves both the destination choice and the filters.
     */
    public final void registerFilterListeners () {
        ThemeRefreshCallback callback = new ThemeRefreshCallback(this);

        simplifiedDestination.subscribe (this, callback);
        filters.subscribe (this, callback);
        nonstopOnly.subscribe (this, new FlightSearchCallback (this));
    }

    /**
     * Acts once for each setExpanded(true): it sets nonstopOnly true and then clears
     * refreshPending.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread (ModelHolder update) {
        if (refreshPending) {
            setLoading (true);

            setExpanded (false);
        }
    }

    /**
     * Unregisters the bus subscription made in the constructor before the base cleanup.
     */
    @Override
    public void onDestroy () {
        org.greenrobot.eventbus.EventBus.getDefault ().unregister (this);
        super.onDestroy ();
    }

    @Override
    public void setExpanded (boolean expanded) {
        refreshPending = expanded;
    }

    // Pricing
    public final void updateMinPrices() {
        Double customMin = Double.MAX_VALUE;
        Double directMin = Double.MAX_VALUE;
        List<FareResult> lowestFareGroupList = outboundDay.getFares();

        for (int i = 0; i < lowestFareGroupList.size(); i++) {
            int price = (int) Math.ceil(lowestFareGroupList.get(i).getLowestFare());
            int nonstopPrice  = (int) Math.ceil(lowestFareGroupList.get(i).getNonstopFare());

            customMin = Math.min(customMin, price);
            directMin = Math.min(directMin, nonstopPrice);
        }

        minPrice.setValue (customMin);
        minNonstopPrice.setValue (directMin);
    }

    /**
     * Returns Double.MAX_VALUE until an outbound day has been priced.
     */
    @Override
    public Double getPriceFor (boolean nonstop) {
        if (nonstop)
            return minNonstopPrice.getValue ();

        return minPrice.getValue ();
    }

    @Override
    public String getRegion () {
        // Joins the departure city name and its city id wrapped by StringUtils.wrapInParens, with
        // a space between.
        return departureAirport.getCity () + " " + StringUtils.wrapInParens(departureAirport.getCityId ());
    }

}
