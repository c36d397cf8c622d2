/*
 * A server-supplied group of events, with optional flight and hotel search links, turned into the
 * home screen's trip card data. toUpcomingTripCardData scans the events twice, once for the
 * earliest start and once for the latest end, then parses each present search link into a search
 * object and uses the first event's title to decide whether to attach meetings.
 */
package app.calendar.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.HotelSearch;
import app.hotel.helpers.SearchParser;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public final class EventGroup {
    /**
     * No constructor sets these fields, so a group comes from deserialization or direct
     * assignment; events must be non-null before toUpcomingTripCardData runs.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("events")
    public List<HipEventServerFormat> events;
    @SerializedName("flight_search")
    public SuggestedFlightSearch flightSearch;
    @SerializedName("hotel_search")
    public SuggestedHotelSearch hotelSearch;


    public final UpcomingTripCardData toUpcomingTripCardData()
            throws Exception {
        // Seeds start at the largest instant and end at the smallest, so the first event replaces
        // each; for events 10:00-11:00 and 09:00-10:30 the scans give start 09:00 and end 11:00.
        DateTime start = new DateTime(Long.MAX_VALUE);
        DateTime end = new DateTime(Long.MIN_VALUE);
        Iterable blocks = (Iterable)this.events;
        Collection destination =
                (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(blocks, 10)));
        Iterator items = blocks.iterator();

        // earliest start among the events
        DateTime itemStart;
        while(items.hasNext()) {
            HipEventServerFormat it = (HipEventServerFormat)items.next();
            // Each extent holds its times as text, which the DateTime constructor parses here for
            // comparison.
            itemStart = new DateTime(it.getExtent().getStart());
            if (start.compareTo(itemStart) > 0) {
                start = itemStart;
            }

            Unit unit = Unit.INSTANCE;
            destination.add(unit);
        }

        blocks = (Iterable)this.events;
        destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(blocks, 10)));
        items = blocks.iterator();

        // latest end among the events
        DateTime itemEnd;
        while(items.hasNext()) {
            HipEventServerFormat it = (HipEventServerFormat)items.next();
            itemEnd = new DateTime(it.getExtent().getEnd());
            if (end.compareTo(itemEnd) < 0) {
                end = itemEnd;
            }

            Unit unit = Unit.INSTANCE;
            destination.add(unit);
        }

        HotelSearch hotelBookingData;
        if (this.hotelSearch != null) {
            SuggestedHotelSearch suggestedHotelSearch = this.hotelSearch;

            // The hotel link is parsed into a HotelSearch, and the unparsed link string is also
            // stored as its results URL.
            HotelSearch hotelData = SearchParser.parseSearch(Uri.parse(suggestedHotelSearch.getSearchLink()));
            hotelData.setResultsUrl(suggestedHotelSearch.getSearchLink());
            hotelBookingData = hotelData;
        } else {
            hotelBookingData = null;
        }

        FlightSearch flightBookingData;
        if (this.flightSearch != null) {
            SuggestedFlightSearch suggestedFlightSearch = this.flightSearch;

            // The flight link is parsed the same way, with false as the second argument; no
            // results URL is set here.
            FlightSearch flightData =
                    FlightSearchUtils.parseSearch(Uri.parse(suggestedFlightSearch.getSearchLink()), false);
            flightBookingData = flightData;
        } else {
            flightBookingData = null;
        }


        // An empty list yields the empty title, so meetings are omitted both when there are no
        // events and when the first title is blank or whitespace only.
        String firstTitle = !this.events.isEmpty() ? this.events.get(0).getTitle() : "";
        Meetings meetingsData = StringsKt.isBlank(firstTitle) ? null : new Meetings(this.events);

        // Every card built here lists native_cal as its only source.
        UpcomingTripCardData.TripCardSource source = UpcomingTripCardData.TripCardSource.native_cal;
        List sources = CollectionsKt.listOf(source);
        return new UpcomingTripCardData(this.title, start, end, meetingsData, flightBookingData, hotelBookingData, sources);
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof  EventGroup) {
                EventGroup group = (EventGroup)other;
                if (Intrinsics.areEqual(this.title, group.title) && Intrinsics.areEqual(this.events, group.events) && Intrinsics.areEqual(this.flightSearch, group.flightSearch) && Intrinsics.areEqual(this.hotelSearch, group.hotelSearch)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // Folds as ((title * 31 + events) * 31 + flight) * 31 + hotel, with nulls as 0; hashes 1,
        // 2, 3 and 4 give ((31 + 2) * 31 + 3) * 31 + 4 = 31810.
        int hash = ((title != null) ? title.hashCode() : 0) * 31;
        List events = this.events;
        int next = (((events != null) ? events.hashCode() : 0) + hash) * 31;
        SuggestedFlightSearch flightSearch = this.flightSearch;
        hash = (((flightSearch != null) ? flightSearch.hashCode() : 0) + next) * 31;
        SuggestedHotelSearch hotelSearch = this.hotelSearch;
        return hash + ((hotelSearch != null) ? hotelSearch.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EventGroup(title=" + this.title + ", events=" + this.events + ", suggestedFlightSearch=" + this.flightSearch + ", suggestedHotelSearch=" + this.hotelSearch + ")";
    }
}
