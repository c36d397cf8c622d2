/*
 * Models a flight search request: its ordered segments, passenger counts, cabin, carriers, sort
 * and filters. The segment list drives most derived values: getSearchKind classes it as one-way,
 * round trip or multi-city, which picks the display title format and the trip flags in the query
 * parameters, and equals and hashCode look only at segment dates and places. The search reaches
 * the results screen through createFragment or the intent builders, which put it in a Bundle under
 * flight_search together with the default trip. Parceling writes a fixed field order that the
 * Parcel constructor reads back; price, pending and flexibleDates are not parceled.
 */
package com.seltedex.android.flights.data.models;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.analytics.events.EventProperties;
import app.cache.itineraries.FlightSearchCreator;
import app.flights.listeners.FlightResultsFragment;
import app.util.AppDateFormats;
import app.util.ScreenUtils;
import app.util.StringUtils;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.flights.data.filters.Filters;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.Price;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.util.CalendarUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A user's flight search request: its segments, passengers, cabin, sort and filters.
 */
public class FlightSearch implements Parcelable {
    @SerializedName("segment_details")
    public List<SegmentDetail> segments;
    public List<String> carriers;
    @SerializedName("cabin")
    public String cabin;
    @SerializedName("adults")
    public int adults;
    @SerializedName("children")
    public int children;
    @SerializedName("seniors")
    public int seniors;
    @SerializedName("infants_lap")
    public int infants = 0;
    @SerializedName("search_iden")
    public String searchId;

    @SerializedName("currency_code")
    public String currencyCode;

    @SerializedName("country")
    public String country;

    /**
     * Null means no sort chosen; the 11-argument constructor, and so putSearchIntoBundle, also
     * leaves it null.
     */
    public FlightSort sort = null;

    /**
     * Replaced by the constructors: the no-argument one makes a fresh set, and the full one takes
     * whatever is passed, including null.
     */
    public Filters filters = new Filters();

    @SuppressWarnings("FieldCanBeLocal")
    public boolean flexibleDates = false;

    /**
     * Not parceled or copied, so it is null on any search rebuilt from a Parcel or made by copy.
     */
    public Price price;

    /**
     * Read by needsRefresh; it is not parceled, so it is false again after unparceling.
     */
    public boolean pending;
    public boolean enabled;

    /**
     * Sets the defaults that every other constructor except the Parcel one builds on: empty
     * segment and carrier lists, coach cabin, one adult, fresh filters and enabled.
     */
    public FlightSearch() {
        segments = new ArrayList<>();
        carriers = new ArrayList<>();
        cabin = "coach";
        adults = 1;
        filters = new Filters();
        enabled = true;
    }

    @Override
    public String toString() {
        return String.format(
            "%s %s %s %s %s", segments.toString(), cabin,
            adults, children, searchId);
    }

    /**
     * Copies this search, including a copy of each of its segments.
     */
    public FlightSearch copy() {
        // Each segment is copied, but the carriers list, sort and filters are passed by reference,
        // so the copy shares them with this search; price, pending and flexibleDates are not
        // carried over.
        List<SegmentDetail> segments = new ArrayList<>();
        for (SegmentDetail detail : getSegments()) {
            segments.add(detail.copy());
        }
        return new FlightSearch(
            segments, getCabin(), getAdults(), getChildren(),
            getSeniors(), getInfants(), getSearchId(), getCurrencyCode(), getCountry(), getCarriers(), getSort(),
            getFilters(), isEnabled());
    }

    /**
     * Counts adults, children and seniors only, while getTotalCount adds infants: 2 adults, 1
     * child and 1 infant give 3 here and 4 there.
     */
    public int getTotalPassengers() {
        return adults + children + seniors;
    }

    public int getTotalCount() {
        return getAdults() + getSeniors() + getChildren() + getInfants();
    }

    /**
     * Always builds two segments, the second reversing the first (origin to dest, then dest to
     * origin); isRoundTrip does not change the segments and only sets enabled.
     */
    public FlightSearch(
            String origin, String dest, FlexibleDate startDate, FlexibleDate endDate, boolean isRoundTrip) {
        this();
        List<SegmentDetail> segments = new ArrayList<>();
        segments.add(new SegmentDetail(origin, dest, startDate));
        segments.add(new SegmentDetail(dest, origin, endDate));
        this.segments = segments;

        this.enabled = isRoundTrip;
    }

    public FlightSearch(List<SegmentDetail> segments) {
        this();
        this.segments = segments;
    }

    public FlightSearch(List<SegmentDetail> segments,
                        String preferredCabin,
                        int numAdults,
                        int numChildren,
                        int numSeniors,
                        int numInfants,
                        String searchId,
                        String currencyCode,
                        String country,
                        List<String> carriers,
                        boolean enabled) {
        // Delegates with no sort and a fresh Filters.
        this(segments, preferredCabin, numAdults, numChildren, numSeniors, numInfants, searchId, currencyCode, country,
            carriers, null, new Filters(), enabled);
    }

    public FlightSearch(List<SegmentDetail> segments,
                        String preferredCabin,
                        int numAdults,
                        int numChildren,
                        int numSeniors,
                        int numInfants,
                        String searchId,
                        String currencyCode,
                        String country,
                        List<String> carriers,
                        FlightSort sort,
                        Filters filters,
                        boolean enabled) {
        this(); // ensure intended defaults for all other fields
        // Null segment or carrier lists keep the empty lists from the default constructor, while
        // sort and filters are stored as passed, even when null.
        if (segments != null) { this.segments = segments; }
        if (carriers != null) { this.carriers = carriers; }
        this.cabin = preferredCabin;
        this.adults = numAdults;
        this.children = numChildren;
        this.seniors = numSeniors;
        this.infants = numInfants;
        this.searchId = searchId;
        this.currencyCode = currencyCode;
        this.country = country;
        this.sort = sort;
        this.filters = filters;
        this.enabled = enabled;
    }

    /* mutators */

    public void setCabin(String cabin) { this.cabin = cabin; }

    public void setAdults(int count) { this.adults = count; }

    public void setSeniors(int count) { this.seniors = count; }

    public void setChildren(int count) { this.children = count; }

    public void setInfants(int count) { this.infants = count; }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSort(FlightSort sort) {
        this.sort = sort;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    public void setFlexibleDates(boolean flexibleDates) {
        this.flexibleDates = flexibleDates;
    }

    public void setPending(boolean isPending) {
        this.pending = isPending;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCarriers(List<String> carriers) {
        this.carriers = carriers;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    /* getters */

    public FlightSort getSort() {
        return sort;
    }

    public int getSegmentCount() {
        return segments != null ? segments.size() : 0;
    }

    public Filters getFilters() {
        return filters;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCountry() {
        return country;
    }

    public List<String> getCarriers() {
        return carriers;
    }

    public static FlightSearch forAirport(DepartureAirport airport) {
        FlightSearch flightSearch = new FlightSearch();

        // A null airport yields the default search with no segments.
        if (airport == null) {
            return flightSearch;
        }

        // Origin text prefers the airport code, then its name, and falls back to its toString.
        String origin = airport.toString();
        if (!Strings.isNullOrEmpty(airport.getCode())) {
            origin = airport.getCode();
        } else if (!Strings.isNullOrEmpty(airport.getName())) {
            origin = airport.getName();
        }
        // One leg dated today with no destination; the constructor turns the null destination into
        // an empty string.
        SegmentDetail segmentDetail = new SegmentDetail(origin, null, FlexibleDate.fromCalendar(CalendarUtils.today()));
        flightSearch.addSegment(segmentDetail);
        flightSearch.setEnabled(true);
        return flightSearch;
    }

    public List<SegmentDetail> getSegments() {
        return segments;
    }

    public SegmentDetail getSegmentAt(int position) {
        // Reading index 1 past the end first appends a blank segment, so a one-leg search grows a
        // second leg on demand. With zero segments the new one lands at index 0, get(1) throws
        // again and that exception propagates. Any other bad index rethrows the original
        // exception.
        try {
            return getSegments().get(position);
        } catch (IndexOutOfBoundsException e) {
            if (position == 1) {
                getSegments().add(new SegmentDetail());
                return getSegments().get(position);
            } else {
                throw e;
            }
        }
    }

    public void addSegment(SegmentDetail segmentDetail) { getSegments().add(segmentDetail); }

    public void removeSegment(int segmentIndex) { getSegments().remove(segmentIndex); }

    public String getCabin() { return cabin; }

    public int getAdults() { return adults; }

    public int getSeniors() { return seniors; }

    public int getChildren() { return children; }

    public int getInfants() { return infants; }

    public String getSearchId() { return searchId; }

    public String getCurrencyCode() { return currencyCode; }

    /**
     * True once the first leg's date lies before today, so the search can no longer be flown.
     */
    public boolean isExpired() {
        // An empty search or an undated first leg never counts as expired.
        if (getSegments().isEmpty() || getFirstSegment().getDate() == null) {
            return false;
        }
        // Today is cut to midnight, so a first leg dated today is not yet expired; only earlier
        // days count.
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return getFirstSegment().getDate().before(today.getTime());
    }

    public boolean needsRefresh() {
        // Reads the passenger total, infants included, from getTotalCount; zero passengers of
        // every kind makes this true.
        boolean fetchedNoResults = getTotalCount() <= 0;
        boolean noSegments = getSegmentCount() <= 0;

        // Any one condition forces a refresh: no passengers, no segments, an incomplete segment or
        // the pending flag.
        return fetchedNoResults || noSegments || hasAnyFlexibleSegment() || pending;
    }

    public final boolean hasAnyFlexibleSegment() {
        // True as soon as one segment reports isIncomplete: it lacks a date, or all three of its
        // origin fields or all three of its destination fields are null.
        for (SegmentDetail segment : getSegments()) { if (segment.isIncomplete()) { return true; } }
        return false;
    }

    public boolean hasFlexibleOrPassengers() { return hasFlexibleDate() || hasSeniorsOrChildren(); }

    public final boolean hasFlexibleDate() {
        // Requires every segment to have a date, since getDate() is dereferenced without a null
        // check.
        for (SegmentDetail segment : getSegments()) { if (segment.getDate().isFlexible()) { return true; } }
        return false;
    }

    public final boolean hasSeniorsOrChildren() { return getSeniors() > 0 || getChildren() > 0; }

    public Fragment createFragment() {
        // Passes this search itself, not a copy, under flight_search, with the default trip under
        // TripsJobService.tripKey; putSearchIntoBundle uses the same keys.
        Fragment fragment = new FlightResultsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("flight_search", this);
        arguments.putParcelable(TripsJobService.tripKey, TripsJobService.loadDefaultTrip());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly; sort goes
        // through Java serialization and enabled is written as one byte.
        dest.writeTypedList(segments);
        dest.writeString(cabin);
        dest.writeInt(adults);
        dest.writeInt(children);
        dest.writeInt(seniors);
        dest.writeInt(infants);
        dest.writeString(searchId);
        dest.writeString(currencyCode);
        dest.writeString(country);
        dest.writeStringList(carriers);
        dest.writeSerializable(sort);
        dest.writeParcelable(filters, flags);
        dest.writeByte((byte)(enabled ? 1 : 0));
    }

    public static final Parcelable.Creator<FlightSearch> CREATOR = new FlightSearchCreator();

    public FlightSearch(Parcel in) {
        // This constructor does not call this(), so the field initializers apply (infants 0, a new
        // Filters, flexibleDates false) before the parcel values overwrite them; price stays null
        // and pending false.
        segments = new ArrayList<>();
        in.readTypedList(segments, SegmentDetail.CREATOR);
        cabin = in.readString();
        adults = in.readInt();
        children = in.readInt();
        seniors = in.readInt();
        infants = in.readInt();
        searchId = in.readString();
        currencyCode = in.readString();
        country = in.readString();

        carriers = new ArrayList<>();
        // readStringList fills the list it is given, so the list is created first.
        in.readStringList(carriers);

        sort = (FlightSort)in.readSerializable();
        filters = in.readParcelable(Filters.class.getClassLoader());

        enabled = in.readByte() != 0;
    }

    public int getSegmentsCount() {
        return segments != null ? segments.size() : 0;
    }

    public List<Calendar> getCalendarDates() {
        // A LinkedHashSet drops legs whose Calendar equals one already added and keeps first-seen
        // order, so two legs on the same day yield one entry.
        Set<Calendar> dates = new LinkedHashSet<>();
        for (int i = 0; i < getSegments().size(); i++) {
            // Indexes stay below the size, so getSegmentAt never appends a blank segment here.
            SegmentDetail segmentDetail = getSegmentAt(i);
            if (segmentDetail.getDate() != null) {
                dates.add(CalendarUtils.toCalendar(segmentDetail.getDate()));
            }
        }
        return Lists.newArrayList(dates);
    }

    public String getDisplayTitle() {
        String displayTitle;
        if (getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP) {
            SegmentDetail firstSegment = getFirstSegment();
            String origin = FlightSearchUtils.trimLocationName(firstSegment.getOriginCity());
            String destination = FlightSearchUtils.trimLocationName(firstSegment.getDestinationCity());
            displayTitle = Joiner
                .on(StringUtils.wrapWithSpaces("\u21C6"))
                .join(origin, destination);
        } else {
            // Every other kind lists its legs, and legs past this limit are summarized as a count.
            int additionalTripsIfTooMany = 2;
            boolean isTablet = ScreenUtils.isTablet();

            // Tablets show up to 3 segments, phones up to 2
            if (isTablet) { additionalTripsIfTooMany = 3; }

            List<String> flightSearches = new ArrayList<>();
            for (SegmentDetail flightSearch : getSegments()) {
                String originTrimmed = FlightSearchUtils.trimLocationName(flightSearch.getOrigin());
                String destinationTrimmed = FlightSearchUtils.trimLocationName(
                    flightSearch.getDestination());
                String origin = flightSearch.getOriginCity();
                String destination = flightSearch.getDestinationCity();
                Joiner conjunctionFormatter =
                    Joiner.on(StringUtils.wrapWithSpaces("\u2192"));
                // Tablets show the trimmed user-entered origin and destination, phones the
                // untrimmed city names.
                if (isTablet) {
                    flightSearches.add(conjunctionFormatter.join(originTrimmed, destinationTrimmed));
                } else {
                    flightSearches.add(conjunctionFormatter.join(origin, destination));
                }
            }
            boolean canDisplayAllFlightSearches = flightSearches.size() <= additionalTripsIfTooMany;
            if (canDisplayAllFlightSearches) {
                displayTitle = Joiner
                    .on(", ")
                    .join(flightSearches);
            } else {
                // For example, five legs on a phone: the first two are joined with commas and ",
                // +3" is appended.
                int remainingCount = flightSearches.size() - additionalTripsIfTooMany;
                flightSearches = flightSearches.subList(0, additionalTripsIfTooMany);
                String friendly = Joiner
                    .on(", ")
                    .join(flightSearches);
                displayTitle = friendly + ", +" + remainingCount;
            }
        }
        return displayTitle;
    }

    public FlightSearchUtils.SearchKind getSearchKind() {
        // Zero or one segment counts as one-way and three or more as multi-city. Two segments are
        // a round trip only when the second leg exactly reverses the first: SFO to JFK then JFK to
        // SFO is a round trip, while SFO to JFK then JFK to LAX is multi-city.
        if (segments.size() == 1 || segments.size() == 0) {
            return FlightSearchUtils.SearchKind.ONEWAY;
        } else if (segments.size() > 2) {
            return FlightSearchUtils.SearchKind.MULTICITY;
        } else {
            SegmentDetail flightSearch1 = segments.get(0);
            SegmentDetail flightSearch2 = segments.get(1);
            String firstOrigin = flightSearch1.getOrigin();
            String firstDestination = flightSearch1.getDestination();
            String secondOrigin = flightSearch2.getOrigin();

            // Plain case-sensitive string equality on the user-entered origin and destination, so
            // differently typed names for one place do not match.
            boolean opposingCities = firstOrigin.equals(flightSearch2.getDestination()) && firstDestination.equals(secondOrigin);

            if (opposingCities) {
                return FlightSearchUtils.SearchKind.ROUNDTRIP;
            }

            return FlightSearchUtils.SearchKind.MULTICITY;
        }
    }

    public EventProperties getQueryParams() {
        return toQueryParams(getSegments());
    }

    public EventProperties toQueryParams(List<SegmentDetail> segments) {
        EventProperties params = new EventProperties();
        // Keys carry the segment index from 0: from0, to0, date0, then from1 and so on. Every
        // segment needs a date for the apiDate format.
        for (int i = 0; i < segments.size(); i++) {
            SegmentDetail segment = segments.get(i);
            params.put("from" + i, segment.getOrigin());
            params.put("to" + i, segment.getDestination());
            params.put("date" + i, AppDateFormats.apiDate.format(segment.getDate()));
        }
        // Only adults are reported as pax.
        params.put("pax", Integer.valueOf(getAdults()));
        params.put("cabin", getCabin());
        // Both trip flags come from this search's own segments, not from the list passed in, so
        // the first-segment parameters of a round trip still report round_trip true.
        params.put("round_trip", Boolean.valueOf(getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP));
        params.put("trip_kind", getSearchKind().toString());
        return params;
    }

    /**
     * @return Parameters only of the first segment
     */
    public EventProperties getFirstSegmentQueryParams() {
        // Needs at least one segment, since getFirstSegment returns null on an empty list.
        return toQueryParams(Lists.newArrayList(new SegmentDetail[]{getFirstSegment()}));
    }

    public Intent createIntent(Context context) {
        return buildIntent(context, null, getSegments());
    }

    public Intent createIntent(Context context, Class tabClass) {
        return buildIntent(context, tabClass, getSegments());
    }

    public Intent createLaunchIntent(Context context, Class tabClass) {
        // Launches with only the first segment and drops any later legs.
        List<SegmentDetail> singletons = Lists.newArrayList(new SegmentDetail[]{getFirstSegment()});
        return buildIntent(context, tabClass, singletons);
    }

    public final Intent buildIntent(Context context, Class tabClass, List<SegmentDetail> singletons) {
        // Without a tab class, a BaseActivity context picks its default tab and any other context
        // falls back to SearchHomeActivity.
        if (tabClass == null) {
            if (context instanceof BaseActivity) {
                tabClass = ((BaseActivity) context).getDefaultTabClass();
            } else {
                tabClass = SearchHomeActivity.class;
            }
        }
        Intent intent = new Intent(context, tabClass);
        Bundle startFlightsFragment = new Bundle();
        putSearchIntoBundle(startFlightsFragment, singletons);
        // Tells the target activity which fragment to open and hands it the search bundle as that
        // fragment's extras.
        intent.putExtra("fragment_name", FlightResultsFragment.class.getName());
        intent.putExtra("fragment_extras", startFlightsFragment);
        return intent;
    }

    public final void putSearchIntoBundle(Bundle startFlightsFragment, List<SegmentDetail> segments) {
        // The bundled search takes the given segments list itself, plus this search's passengers,
        // ids, currency, country, carriers and enabled flag. The 11-argument constructor leaves
        // sort null and makes fresh filters, so neither is carried over.
        FlightSearch flightSearch = new FlightSearch(
            segments, getCabin(), getAdults(), getChildren(), getSeniors(), getInfants(), searchId,
            this.currencyCode, country, carriers, enabled);
        startFlightsFragment.putParcelable("flight_search", flightSearch);
        startFlightsFragment.putParcelable(TripsJobService.tripKey, TripsJobService.loadDefaultTrip());
    }

    public SegmentDetail getFirstSegment() {
        // Null for an empty search.
        return Iterables.getFirst(getSegments(), null);
    }

    public SegmentDetail getLastSegment() {
        // Unlike getFirstSegment, this throws when there are no segments.
        return Iterables.getLast(getSegments());
    }

    public String formatDates(Context context) {
        List<String> dateStrings = new ArrayList<>();
        for (SegmentDetail segment : getSegments()) {
            // Each segment needs a date. Tablets get the long date format and phones the short
            // one, and the entries are joined by an em dash wrapped in spaces.
            long timeInMillis = segment.getDate().getTime();
            String shortDate = AppDateFormats.formatShortDateRange(context, timeInMillis);
            String longDate = AppDateFormats.formatDateRange(context, timeInMillis);
            String date = (ScreenUtils.isTablet()) ? longDate : shortDate;
            dateStrings.add(date);
        }
        return Joiner
            .on(StringUtils.wrapWithSpaces("\u2014"))
            .join(dateStrings);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Any two searches whose computeHash values match are equal, so passengers, cabin,
        // carriers, sort and filters play no part.
        if (hashCode() == object.hashCode()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return computeHash();
    }

    /**
     * Produces a hash from the date, origin and destination of each segment.
     */
    public final int computeHash() {
        // Appends each segment's date text when present, then its origin and destination, and
        // hashes the joined string. Order counts: undated legs SFO to JFK then JFK to SFO build
        // "SFOJFKJFKSFO", and the reversed order builds "JFKSFOSFOJFK".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            SegmentDetail segment = segments.get(i);
            if (segment != null && segment.getDate() != null) {
                stringBuilder.append(segment.getDate());
            }
            stringBuilder.append(segment.getOrigin());
            stringBuilder.append(segment.getDestination());
        }
        return stringBuilder.toString().hashCode();
    }
}
