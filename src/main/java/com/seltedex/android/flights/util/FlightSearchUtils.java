/*
 * Builds FlightSearch objects from several sources and turns them back into JSON and display
 * strings. The sources are deep-link Uris, org.json or Gson trees, a hotel search, and a
 * home-airport default. Uri parsing runs parseSearch, then parsePathSearch or fromUri; fromUri
 * calls parseSimpleSearch, which falls back to parseIndexedSegments when none of its own
 * parameters are set. Most parsers catch their own failures and return a search marked pending
 * instead of throwing. The shared inputs read here are the home airport from preferences, the
 * TravelLinksKt business flag and the tablet check.
 */
package com.seltedex.android.flights.util;

import android.content.Context;
import android.net.Uri;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.util.CalendarUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.util.StringUtils;
import app.util.DateUtils2;
import app.util.UriParams;
import app.util.AppDateFormats;
import app.util.ScreenUtils;
import app.experiments.TravelLinksKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightSearchUtils {

    /**
     * Compared with FlightSearch.getSearchKind() in toJson and toOneWay to choose how segments are
     * read or rebuilt.
     */
    public enum SearchKind {
        ONEWAY, ROUNDTRIP, MULTICITY
    }

    /**
     * If splitting on " - " gives three or more pieces, the third piece is kept, so "a - b -
     * Paris, France" becomes "Paris, France". The text is then cut at its first comma, giving
     * "Paris". A null argument throws at the split.
     */
    public static String trimLocationName(String s) {
        String[] pieces = s.split(" - ");
        if (pieces.length >= 3)
            s = pieces[2];

        // The cut is skipped when the text contains "::" or when the first comma sits exactly at
        // index 3, as in "ABC,DEF".
        if (s.contains(",") &&
            !s.contains("::") &&
            s.indexOf(",") != 3)
            s = s.substring(0, s.indexOf(","));
        return s;
    }

    /**
     * Expects the second path segment in the form "<from>-to-<to>" and a comma-separated "dates"
     * query parameter. These lookups run outside the try block, so a Uri without the segment,
     * without "-to-" or without "dates" throws instead of yielding a pending search.
     */
    public static FlightSearch parsePathSearch(Uri uri) {
        FlightSearch search = new FlightSearch();
        List<String> path = uri.getPathSegments();

        List<String> airports = Arrays.asList(path.get(1).split("-to-"));

        String from = airports.get(0);
        String to = airports.get(1);

        List<String> dates = Arrays.asList(uri.getQueryParameter("dates").split(","));

        String date1 = DateUtils2.formatMonthYear(dates.get(0));
        // A single date gives a one-way search; a second date adds a return leg.
        String date2 = dates.size() > 1 ? DateUtils2.formatMonthYear(dates.get(1)) : null;

        // Adults come from the "p" parameter, defaulting to 1.
        search.setAdults(UriParams.getIntQueryParam(uri, "p", 1));

        FlexibleDate fd1 = null, fd2 = null;

        // The emptiness checks run after the dates are parsed. An empty airport therefore still
        // produces segments, but the search is marked pending. A failed first date leaves fd1
        // null, so no segments are added at all.
        try {
            fd1 = AppDateFormats.parseFlexibleDateFromNow(date1);
            if (!Strings.isNullOrEmpty(date2))
                fd2 = AppDateFormats.parseFlexibleDateClamped(date2, fd1);

            Preconditions.checkNotNull(Strings.emptyToNull(from));
            Preconditions.checkNotNull(Strings.emptyToNull(to));
            Preconditions.checkNotNull(Strings.emptyToNull(date1));
        } catch (Exception e) {
            search.setPending(true);
        }

        if (fd1 != null)
            search.addSegment(new SegmentDetail(from, to, fd1));

        // The return leg reverses the airports of the outbound leg.
        if (fd2 != null)
            search.addSegment(new SegmentDetail(to, from, fd2));

        return search;
    }

    /**
     * A parameter counts as present even with an empty value, because only null is tested.
     */
    public static boolean hasSegment(Uri uri, int segment) {
        return uri.getQueryParameter("from" + segment) != null ||
               uri.getQueryParameter("to" + segment) != null ||
               uri.getQueryParameter("date" + segment) != null;
    }

    /**
     * Reads indices 0 to 5 in order and stops at the first index with none of fromN, toN or dateN.
     * With from0 and from2 but nothing for index 1, index 2 is never read.
     */
    public static FlightSearch parseIndexedSegments(Uri uri) {
        FlightSearch search = new FlightSearch();

        String firstTo = null, firstFrom = null;

        for (int i = 0; i < 6 && hasSegment(uri, i); ++i) {
            String dateStr = uri.getQueryParameter("date" + i);
            String fromCode = uri.getQueryParameter("from" + i);
            String toCode = uri.getQueryParameter("to" + i);
            FlexibleDate date = null;

            // A parse failure or an empty code marks the search pending. The segment is still
            // added, with a null date if parsing failed.
            try {
                date = AppDateFormats.parseFlexibleDateFromNow(dateStr);
                Preconditions.checkNotNull(Strings.emptyToNull(fromCode));
                Preconditions.checkNotNull(Strings.emptyToNull(toCode));
                Preconditions.checkNotNull(Strings.emptyToNull(dateStr));
            } catch (Exception e) {
                search.setPending(true);
            }

            // Index 0 is remembered so that an index 1 carrying only a date becomes the return
            // leg. For example, from0=A&to0=B&date0=..&date1=.. yields A→B and then B→A. That case
            // then clears pending for the whole search, including any flag set while reading index
            // 0.
            if (i == 0) {
                firstFrom = fromCode;
                firstTo = toCode;
            } else if (i == 1 && dateStr != null &&
                       fromCode == null && toCode == null) {
                // swap from and to
                fromCode = firstTo;
                toCode = firstFrom;
                search.setPending(false);
            }

            if (fromCode == null && toCode == null && dateStr == null)
                continue;

            // Segments are kept in index order, which fixes leg order in the result.
            search.addSegment(new SegmentDetail(fromCode, toCode, date));
        }

        return search;
    }

    /**
     * Reads from, to, depart and return. Empty dates become null, while empty airports stay "".
     * When all four are missing or empty, the indexed fromN/toN/dateN form is parsed instead.
     */
    public static FlightSearch parseSimpleSearch(Uri uri) {
        FlightSearch search = new FlightSearch();

        String from = UriParams.getStringQueryParam(uri, "from", "");
        String to = UriParams.getStringQueryParam(uri, "to", "");

        String depart = UriParams.getStringQueryParam(uri, "depart", "");
        if (depart.equals(""))
            depart = null;

        String ret = UriParams.getStringQueryParam(uri, "return", "");
        if (ret.equals(""))
            ret = null;

        if (Strings.isNullOrEmpty(from) &&
            Strings.isNullOrEmpty(to) &&
            Strings.isNullOrEmpty(depart) &&
            Strings.isNullOrEmpty(ret))
            return parseIndexedSegments(uri);

        FlexibleDate dateDepart = null;
        FlexibleDate dateReturn = null;

        try {
            if (depart != null)
                dateDepart = AppDateFormats.parseFlexibleDateFromNow(depart);
            if (ret != null && !ret.isEmpty())
                dateReturn = AppDateFormats.parseFlexibleDateClamped(ret, dateDepart);

            Preconditions.checkNotNull(Strings.emptyToNull(from));
            Preconditions.checkNotNull(Strings.emptyToNull(to));
            Preconditions.checkNotNull(Strings.emptyToNull(depart));
        } catch (Exception e) {
            search.setPending(true);
        }

        // The outbound segment is added even with a null date, so this path always yields at least
        // one segment. The reverse leg is added only when a return date was parsed.
        search.addSegment(new SegmentDetail(from, to, dateDepart));
        if (dateReturn != null)
            search.addSegment(new SegmentDetail(to, from, dateReturn));

        return search;
    }

    /**
     * The flag selects the path form (parsePathSearch) or the query form (fromUri). The declared
     * exception covers the runtime exceptions that parsePathSearch can let escape.
     */
    public static FlightSearch parseSearch(Uri uri, boolean providePersistence) throws Exception {
        FlightSearch search;
        if (providePersistence)
            search = parsePathSearch(uri);
        else
            search = fromUri(uri);
        return search;
    }

    /**
     * Builds a round trip from origin to the hotel's location on check-in and back on check-out. A
     * null hotel search returns null.
     */
    public static FlightSearch fromHotelSearch(HotelSearch hotelSearch, String origin) {
        if (hotelSearch == null)
            return null;

        FlightSearch search = new FlightSearch();

        // A null or empty origin becomes "", so neither segment gets a null airport.
        if (Strings.isNullOrEmpty(origin))
            origin = "";

        String hotelDest = hotelSearch.getWhere();
        // The two trailing FlexibleDate arguments are the same pair that fromJson reads from a
        // "days" array. The outbound leg passes 1 and 0, the return leg 0 and 0.
        FlexibleDate checkIn = new FlexibleDate(hotelSearch.getCheckIn(), 1, 0);
        FlexibleDate checkOut = new FlexibleDate(hotelSearch.getCheckOut(), 0, 0);

        search.addSegment(new SegmentDetail(origin, hotelDest, checkIn));
        search.addSegment(new SegmentDetail(hotelDest, origin, checkOut));
        search.setAdults(hotelSearch.getGuestCount());
        // The enabled flag is the value toJson writes under "is_search_for_business".
        search.setEnabled(hotelSearch.isBusiness());

        return search;
    }

    /**
     * Required keys are tab_iden, cabin, currency.code, groups, pax, children, seniors, country
     * and is_search_for_business. Any missing key or unparsable date is caught and returns the
     * blank search marked pending. Segments built so far are dropped, because the result is
     * replaced only on the last line of the try.
     */
    public static FlightSearch fromJson(JSONObject flightSearchJson) {
        FlightSearch flightSearch = new FlightSearch();
        try {
            String searchId = flightSearchJson.getString("tab_iden");
            String cabin = flightSearchJson.getString("cabin");
            JSONObject currencyObj = flightSearchJson.getJSONObject("currency");
            String currency = currencyObj.getString("code");
            List<SegmentDetail> segments = new ArrayList<SegmentDetail>();
            JSONArray groups = flightSearchJson.getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONObject from = group.getJSONObject("from_loc");
                JSONObject to = group.getJSONObject("to_loc");
                String origin = from.getString("short_name");
                // display_name and user_str fall back to short_name when absent.
                String originDisplayName = from.optString("display_name", origin);
                String originName = from.optString("user_str", origin);
                ArrayList<String> originCodes = jsonArrayToStrings(from.getJSONArray("airports"));
                String destination = to.getString("short_name");
                String destinationName = to.optString("user_str", destination);
                String destinationDisplayName = to.optString("display_name", destination);
                ArrayList<String> destinationCodes = jsonArrayToStrings(to.getJSONArray("airports"));
                Date departDate = AppDateFormats.mediumDate.parse(group.getString("date"));
                JSONArray days = group.getJSONArray("days");
                // The "days" array must hold at least two integers, or getInt throws and the
                // search is left pending.
                FlexibleDate date = new FlexibleDate(departDate.getTime(), days.getInt(0), days.getInt(1));
                String originCityName = "";
                String destinationCityName = "";
                String originStateName = "";
                String destinationStateName = "";
                String originCountryCode = "";
                String destinationCountryCode = "";
                if (from.has("city_obj")) {
                    JSONObject originCity = from.getJSONObject("city_obj");
                    // optString without a fallback gives "" for a missing key, matching the
                    // defaults above.
                    originCityName = originCity.optString("name");
                    originStateName = originCity.optString("state_code");
                    originCountryCode = originCity.optString("country_code");
                }
                if (to.has("city_obj")) {
                    JSONObject destinationCity = to.getJSONObject("city_obj");
                    destinationCityName = destinationCity.optString("name");
                    destinationStateName = destinationCity.optString("state_code");
                    destinationCountryCode = destinationCity.optString("country_code");
                }
                segments.add(new SegmentDetail(originName, origin, originDisplayName, originCodes, destinationName, destination, destinationDisplayName, destinationCodes, date,
                        originCityName, originStateName, originCountryCode, destinationCityName, destinationStateName, destinationCountryCode));
            }
            // Only infants_lap is optional here and defaults to 0; the other counts are required.
            int adults = flightSearchJson.getInt("pax");
            int children = flightSearchJson.getInt("children");
            int seniors = flightSearchJson.getInt("seniors");
            int lapInfants = flightSearchJson.optInt("infants_lap", 0);
            String countryCode = flightSearchJson.getString("country");
            boolean isBusiness = flightSearchJson.getBoolean("is_search_for_business");
            flightSearch = new FlightSearch(segments, cabin, adults, children, seniors, lapInfants, searchId, currency, countryCode, null, isBusiness);
        } catch (Exception e) {
            flightSearch.setPending(true);
        }
        return flightSearch;
    }

    /**
     * The business flag comes from TravelLinksKt.isConcurLinkedNow() at call time, so repeated
     * calls can differ.
     */
    public static FlightSearch createDefaultBusinessSearch() {
        final boolean isBusinessTravel = TravelLinksKt.isConcurLinkedNow();

        FlightSearch search = FlightSearchUtils.createBusinessHomeSearch(isBusinessTravel);

        return search;
    }

    public static FlightSearch createBusinessHomeSearch(boolean businessTravel) {
        // With no home airport stored, the origin is "".
        final Airport home = HomeAirport.fromPreferences(SeltedexApplication.instance);
        final String name = home != null ? home.getName() : "";
        return createBusinessSearch(businessTravel, name);
    }

    /**
     * Builds a dateless round-trip shell, with outbound from→"" and return ""→from.
     */
    public static FlightSearch createBusinessSearch(boolean businessTravel, String from) {
        FlightSearch search = new FlightSearch();
        search.addSegment(new SegmentDetail(from, ""));
        search.addSegment(new SegmentDetail("", from));
        search.setEnabled(businessTravel);
        return search;
    }

    /**
     * Writes one fromN/toN/dateN triple per calendar date rather than per segment. For ROUNDTRIP
     * every triple reuses segment 0, with even indices going origin→destination and odd indices
     * reversed: i=0 gives A→B and i=1 gives B→A. Other kinds read segment i, so they need at least
     * as many segments as dates.
     */
    public static JSONObject toJson(FlightSearch flightSearch) {
        List<SegmentDetail> segments = flightSearch.getSegments();
        List<Calendar> dates = flightSearch.getCalendarDates();
        HashMap<String, Object> params = new HashMap<String, Object>();
        boolean isRoundtrip = flightSearch.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP;

        for (int i = 0; i < dates.size(); i++) {
            // Locale.ENGLISH keeps the yyyy-MM-dd digits in ASCII whatever the device locale is.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dates.get(i).getTime());
            String from;
            String to;

            if (isRoundtrip) {
                if (i % 2 == 0) {
                    from = segments.get(0).getOrigin();
                    to = segments.get(0).getDestination();
                } else {
                    from = segments.get(0).getDestination();
                    to = segments.get(0).getOrigin();
                }
            } else {
                from = segments.get(i).getOrigin();
                to = segments.get(i).getDestination();
            }

            params.put("from" + i, from);
            params.put("to" + i, to);
            params.put("date" + i, date);
        }

        // Passenger counts are stored as strings, not numbers.
        params.put("pax", String.valueOf(flightSearch.getAdults()));
        params.put("children", String.valueOf(flightSearch.getChildren()));
        params.put("seniors", String.valueOf(flightSearch.getSeniors()));
        params.put("infants_lap", String.valueOf(flightSearch.getInfants()));
        params.put("cabin", flightSearch.getCabin());
        params.put("country", flightSearch.getCountry());
        // The business flag is written only when it is false. A reader that treats a missing key
        // as true, as fromJsonTree does, gets the same value back.
        if (!flightSearch.isEnabled())
            params.put("is_search_for_business", flightSearch.isEnabled());

        return new JSONObject(params);
    }

    /**
     * Gson counterpart of fromJson, with stricter keys. display_name, user_str, infants_lap, and
     * name and state_code inside city_obj must all be present, because a missing key gives null
     * and throws. Any failure is caught and leaves the blank search pending. Only
     * is_search_for_business is optional, and it defaults to true.
     */
    public static FlightSearch fromJsonTree(JsonObject flightSearchJson) {
        FlightSearch flightSearch = new FlightSearch();
        try {
            String searchId = flightSearchJson.get("tab_iden").getAsString();
            String cabin = flightSearchJson.get("cabin").getAsString();
            JsonObject currencyObj = flightSearchJson.getAsJsonObject("currency");
            String currency = currencyObj.get("code").getAsString();
            List<SegmentDetail> segments = new ArrayList<SegmentDetail>();
            JsonArray groups = flightSearchJson.getAsJsonArray("groups");
            for (int i = 0; i < groups.size(); i++) {
                JsonObject group = groups.get(i).getAsJsonObject();
                JsonObject from = group.getAsJsonObject("from_loc");
                JsonObject to = group.getAsJsonObject("to_loc");
                String origin = from.get("short_name").getAsString();
                String originDisplayName = from.get("display_name").getAsString();
                String originName = from.get("user_str").getAsString();
                ArrayList<String> originCodes = jsonListToStrings(from.getAsJsonArray("airports"));
                String destination = to.get("short_name").getAsString();
                String destinationName = to.get("user_str").getAsString();
                String destinationDisplayName = to.get("display_name").getAsString();
                ArrayList<String> destinationCodes = jsonListToStrings(to.getAsJsonArray("airports"));
                Date departDate = AppDateFormats.mediumDate.parse(group.get("date").getAsString());
                JsonArray days = group.getAsJsonArray("days");
                FlexibleDate date = new FlexibleDate(departDate.getTime(), days.get(0).getAsInt(), days.get(1).getAsInt());
                String originCityName = "";
                String destinationCityName = "";
                String originStateName = "";
                String destinationStateName = "";
                String originCountryCode = "";
                String destinationCountryCode = "";
                if (from.has("city_obj")) {
                    JsonObject originCity = from.getAsJsonObject("city_obj");
                    originCityName = originCity.get("name").getAsString();
                    JsonElement originState = originCity.get("state_code");
                    // A state_code that is present but JSON null becomes ""; a missing state_code
                    // throws.
                    originStateName = originState.isJsonNull() ? "" : originState.getAsString();
                    // A missing or JSON null country_code becomes "".
                    JsonElement originCountry = originCity.get("country_code");
                    originCountryCode = originCountry == null || originCountry.isJsonNull() ? "" : originCountry.getAsString();
                }
                if (to.has("city_obj")) {
                    JsonObject destinationCity = to.getAsJsonObject("city_obj");
                    destinationCityName = destinationCity.get("name").getAsString();
                    JsonElement destinationState = destinationCity.get("state_code");
                    destinationStateName = destinationState.isJsonNull() ? "" : destinationState.getAsString();
                    JsonElement destinationCountry = destinationCity.get("country_code");
                    destinationCountryCode = destinationCountry == null || destinationCountry.isJsonNull() ? "" : destinationCountry.getAsString();
                }
                segments.add(new SegmentDetail(originName, origin, originDisplayName, originCodes, destinationName, destination, destinationDisplayName, destinationCodes, date,
                        originCityName, originStateName, originCountryCode, destinationCityName, destinationStateName, destinationCountryCode));
            }
            int adults = flightSearchJson.get("pax").getAsInt();
            int children = flightSearchJson.get("children").getAsInt();
            int seniors = flightSearchJson.get("seniors").getAsInt();
            int infants = flightSearchJson.get("infants_lap").getAsInt();
            String countryCode = flightSearchJson.get("country").getAsString();
            boolean isBusiness = flightSearchJson.has("is_search_for_business") ?
                    flightSearchJson.get("is_search_for_business").getAsBoolean() : true;
            flightSearch = new FlightSearch(segments, cabin, adults, children, seniors, infants, searchId, currency, countryCode, null, isBusiness);
        } catch (Exception e) {
            flightSearch.setPending(true);
        }
        return flightSearch;
    }

    /**
     * Keeps array order; an empty array gives an empty list.
     */
    public static ArrayList<String> jsonArrayToStrings(JSONArray jsonArray) throws JSONException {
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++)
            strings.add(jsonArray.getString(i));
        return strings;
    }

    /**
     * Converts each Gson element with getAsString, keeping order.
     */
    public static ArrayList<String> jsonListToStrings(JsonArray jsonList) throws JSONException {
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < jsonList.size(); i++)
            strings.add(jsonList.get(i).getAsString());
        return strings;
    }

    /**
     * Parses the query form, then replaces the pending flag with the "partial" parameter (default
     * false). Pending set by parse failures is therefore dropped unless partial=true.
     */
    public static FlightSearch fromUri(Uri uri) {
        FlightSearch search = parseSimpleSearch(uri);

        boolean pending = uri.getBooleanQueryParameter("partial", false);
        search.setPending(pending);

        // Cabin defaults to "coach" and adults to 1 when "pax" is absent.
        search.setCabin(UriParams.getStringQueryParam(uri, "cabin", "coach"));
        search.setAdults(UriParams.getIntQueryParam(uri, "pax", 1));

        String selectedFlightsCodes = UriParams.getStringQueryParam(uri, "selected_flights", null);
        // "selected_flights" is a comma-separated list, stored as carriers in order.
        if (selectedFlightsCodes != null)
            search.setCarriers(Arrays.asList(selectedFlightsCodes.split(",")));

        return search;
    }

    /**
     * One-way counterpart of createDefaultBusinessSearch, reading the same business flag.
     */
    public static FlightSearch createDefaultSearch() {
        return createHomeSearch(TravelLinksKt.isConcurLinkedNow());
    }

    public static FlightSearch createHomeSearch(boolean isBusinessForConsumer) {
        final Airport home = HomeAirport.fromPreferences(SeltedexApplication.instance);
        final String name = home != null ? home.getName() : "";
        return createSearch(isBusinessForConsumer, name);
    }

    /**
     * A single dateless segment from→"", unlike the two-segment createBusinessSearch.
     */
    public static FlightSearch createSearch(boolean isBusinessForConsumer, String from) {
        FlightSearch search = new FlightSearch();
        search.addSegment(new SegmentDetail(from, ""));
        search.setEnabled(isBusinessForConsumer);
        return search;
    }

    /**
     * Works on source.copy(). A search that is already ROUNDTRIP comes back as that copy
     * unchanged; any other search is rebuilt into two legs.
     */
    public static FlightSearch toOneWay(final FlightSearch source) {
        FlightSearch search = source.copy();

        if (search.getSearchKind() == SearchKind.ROUNDTRIP)
            return search;

        // Keep only the first segment and append its reverse, dated from the first one
        SegmentDetail sd0 = search.getFirstSegment();
        SegmentDetail sd = new SegmentDetail();

        String from = "", to = "";
        // Uses the airport code, falling back to the city, and "" when both are null.
        if (sd0.getOrigin() != null)
            from = sd0.getOrigin();
        else if (sd0.getOriginCity() != null)
            from = sd0.getOriginCity();

        if (sd0.getDestination() != null)
            to = sd0.getDestination();
        else if (sd0.getDestinationCity() != null)
            to = sd0.getDestinationCity();

        sd.setOrigin(to);
        sd.setDestination(from);

        Calendar cal = Calendar.getInstance();
        // The first segment must carry a date. The added leg is dated from CalendarUtils.dayAfter
        // of that date, with both trailing FlexibleDate arguments set to 0.
        cal.setTimeInMillis(sd0.getDate().getTime());
        cal = CalendarUtils.dayAfter(cal);
        sd.setDate(new FlexibleDate(cal.getTimeInMillis(), 0, 0));

        // Removes segments from the end until one is left, so a multi-city search keeps only its
        // first leg before the reverse is appended.
        while (search.getSegmentsCount() > 1)
            search.removeSegment(search.getSegmentsCount() - 1);

        search.addSegment(sd);

        return search;
    }

    /**
     * Joins the prefix string, each segment as originCity + padded "to" + destinationCity
     * separated by ", ", and the suffix string. Any spacing comes from the string resources.
     */
    public static String describeSearch(Context context, FlightSearch search) {
        String from = context.getString(R.string.flight_from);
        String to = context.getString(R.string.to_padded);
        String on = context.getString(R.string.on_seltedex);

        StringBuilder sb = new StringBuilder();
        sb.append(from);

        List<SegmentDetail> segments = search.getSegments();

        for (int i = 0, numSegments = segments.size(); i < numSegments; i++) {
            sb.append(segments.get(i).getOriginCity());
            sb.append(to);
            sb.append(segments.get(i).getDestinationCity());

            if (i + 1 < numSegments)
                sb.append(", ");
        }

        sb.append(on);
        return sb.toString();
    }

    /**
     * Takes the first origin and first destination name of the first segment; empty name lists
     * throw. With isRoundTrip false, the two-element list yields a single arrow pair.
     */
    public static String formatRouteTitle(FlightSearch search, boolean isRoundTrip) {
        List<String> pair = new ArrayList<>();
        pair.add(search.getFirstSegment().getOriginNames().get(0));
        pair.add(search.getFirstSegment().getDestinationNames().get(0));
        return formatRoute(pair, isRoundTrip);
    }

    /**
     * codes alternate from and to. A round trip uses only the first two codes, joined by a padded
     * ⇆.
     */
    public static String formatRoute(List<String> codes, boolean isRoundTrip) {
        if (isRoundTrip) {
            String from = codes.get(0);
            String to = codes.get(1);
            return Joiner.on(StringUtils.wrapWithSpaces("\u21C6"))
                    .join(from, to);
        }

        // Put everything into "AA -> BB" format.
        List<String> everything = new ArrayList<>();
        // Pairs (0,1), (2,3) and so on; an odd trailing code is ignored. An empty list never
        // enters the loop and ends up as "".
        for (int i = 0; i < codes.size() - 1; i += 2) {
            String from = codes.get(i);
            String to = codes.get(i + 1);
            everything.add(Joiner.on(StringUtils.wrapWithSpaces("\u2192")).join(from, to));
        }

        // Three pairs fit on a tablet, two elsewhere. For example, four pairs on a tablet give the
        // first three and ", +1".
        int maxTitles = ScreenUtils.isTablet() ? 3 : 2;

        // Now either everything will fit, or we'll have to say "DL -> AA, +2"
        boolean everythingFits = everything.size() <= maxTitles;
        if (everythingFits) {
            return Joiner.on(", ").join(everything);
        } else {
            int excess = everything.size() - maxTitles;
            List<String> minusExcess = everything.subList(0, maxTitles);
            String csv = Joiner.on(", ").join(minusExcess);
            return csv + ", +" + excess;
        }
    }
}
