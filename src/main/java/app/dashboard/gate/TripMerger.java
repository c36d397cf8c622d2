/*
 * Collapses upcoming-trip cards from two sources into one list by folding each card into the first
 * equivalent card already collected. isSameTrip decides equivalence from overlapping dates with a
 * matching location, from flight and hotel searches, or from identical dates and location.
 * mergeTripCards then joins a matching pair, widening the date range. It merges flight and hotel
 * searches through their helpers and unites meetings and sources.
 */
package app.dashboard.gate;

import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.HotelSearch;

import app.calendar.model.Meetings;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public final class TripMerger {

    /**
     * Takes listA's cards before listB's. Once a card is merged into a collected card, the
     * combined card is not compared again with the other collected cards, so the result can depend
     * on input order.
     */
    public static final ArrayList<UpcomingTripCardData> mergeTripLists(List<UpcomingTripCardData> listA, List<UpcomingTripCardData> listB) {
        Intrinsics.checkParameterIsNotNull(listA, "listA");
        Intrinsics.checkParameterIsNotNull(listB, "listB");

        ArrayList trips = new ArrayList();
        Iterable<UpcomingTripCardData> allTrips = new ArrayList<UpcomingTripCardData>(CollectionsKt.plus((Iterable) listA, (Iterable) listB));
        Iterator<UpcomingTripCardData> allTripsIterator = allTrips.iterator();

        // Each trip either merges into the first matching trip already collected or is appended.
        nextTrip:
        while (allTripsIterator.hasNext()) {
            UpcomingTripCardData upcomingTripCardData = allTripsIterator.next();
            if (trips.isEmpty()) {
                trips.add(upcomingTripCardData);
                continue;
            }

            int nextIndex = 0;
            Iterator tripsIterator = trips.iterator();

            while (tripsIterator.hasNext()) {
                Object tripCard = tripsIterator.next();
                int index = nextIndex++;
                // The index can only go negative if the counter overflows int. This guard follows
                // Kotlin's indexed-iteration pattern.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                UpcomingTripCardData existingTrip = (UpcomingTripCardData) tripCard;
                Intrinsics.checkExpressionValueIsNotNull(upcomingTripCardData, "upcomingTripCardData");
                // Replacing in place at the matched index keeps the earlier card's position in the
                // output. The labelled continue skips the append below, so a matched card is never
                // added twice.
                if (isSameTrip(upcomingTripCardData, existingTrip)) {
                    trips.set(index, mergeTripCards(existingTrip, upcomingTripCardData));
                    continue nextTrip;
                }
            }

            trips.add(upcomingTripCardData);
        }
        return new ArrayList(trips);
    }

    public static final boolean datesOverlap(UpcomingTripCardData tripA, UpcomingTripCardData tripB) {
        Intrinsics.checkParameterIsNotNull(tripA, "tripA");
        Intrinsics.checkParameterIsNotNull(tripB, "tripB");
        // Both comparisons are strict, so ranges that only touch do not overlap. For example, a
        // trip ending on day 5 and another starting on day 5 give compareTo 0 and therefore false.
        return tripA.getEndLocalDate().compareTo(tripB.getStartLocalDate()) > 0 && tripB.getEndLocalDate().compareTo(tripA.getStartLocalDate()) > 0;
    }

    public static final boolean isSameTrip(UpcomingTripCardData tripA, UpcomingTripCardData tripB) {
        Intrinsics.checkParameterIsNotNull(tripA, "tripA");
        Intrinsics.checkParameterIsNotNull(tripB, "tripB");
        // Matches regardless of flights and hotels when the dates overlap and either location
        // contains the other, ignoring case. For example, "Paris" and "paris, France" match.
        if (datesOverlap(tripA, tripB) && (StringsKt.contains((CharSequence) tripA.getLocation(), (CharSequence) tripB.getLocation(), true) || StringsKt.contains((CharSequence) tripB.getLocation(), (CharSequence) tripA.getLocation(), true))) {
            return true;
        }

        // From here on, two present but different flights, or two present but different hotels,
        // always rule the pair out. So any pair of non-null flights or hotels that survives to the
        // checks below is equal.
        if(tripA.getFlight() != null && tripB.getFlight() != null ){
            if(!Intrinsics.areEqual(tripA.getFlight(), tripB.getFlight()))
                return false;
        }

        if(tripA.getHotel() != null && tripB.getHotel() != null) {
            if(!Intrinsics.areEqual(tripA.getHotel(), tripB.getHotel()))
                return false;
        }

        // Equal flights and equal hotels count as a match as long as each card has at least one of
        // them. This includes the case where both cards lack a flight but share a hotel.
        if(hasFlightOrHotel(tripA) && hasFlightOrHotel(tripB) && Intrinsics.areEqual(tripA.getFlight(), tripB.getFlight()) && Intrinsics.areEqual(tripA.getHotel(), tripB.getHotel())) {
            return true;
        }
        else if((hasFlightOrHotel(tripA) && hasFlightOrHotel(tripB) && (Intrinsics.areEqual(tripA.getFlight(), tripB.getFlight()) || Intrinsics.areEqual(tripA.getHotel(), tripB.getHotel()))) &&
                (tripA.getFlight() == null || tripB.getFlight() == null || tripA.getHotel() == null || tripB.getHotel() == null)){
            return true;
        }
        else if(Intrinsics.areEqual(tripA.getStartLocalDate(), tripB.getStartLocalDate()) && Intrinsics.areEqual(tripA.getEndLocalDate(), tripB.getEndLocalDate()) &&
                Intrinsics.areEqual((Object) tripA.getLocation(), (Object) tripB.getLocation())){
            return true;
        }
        return false;
    }

    public static final boolean hasFlightOrHotel(UpcomingTripCardData tripA) {
        Intrinsics.checkParameterIsNotNull(tripA, "tripA");
        return tripA.getFlight() != null || tripA.getHotel() != null;
    }

    public static final FlightSearch mergeFlightSearches(FlightSearch flightA, FlightSearch flightB) {
        Intrinsics.checkParameterIsNotNull(flightA, "flightA");
        Intrinsics.checkParameterIsNotNull(flightB, "flightB");
        SegmentDetail firstDetailA = flightA.getFirstSegment();
        Intrinsics.checkExpressionValueIsNotNull(firstDetailA, "flightA.firstSegmentDetail");
        // The merged first segment takes the earlier of the two first-segment dates and the last
        // segment takes the later of the two last-segment dates. For example, first dates 100 and
        // 80 give 80, and last dates 300 and 350 give 350.
        long firstDateA = firstDetailA.getDate().mDate;
        SegmentDetail firstDetailB = flightB.getFirstSegment();
        Intrinsics.checkExpressionValueIsNotNull(firstDetailB, "flightB.firstSegmentDetail");
        long firstSegmentDetailDate = Math.min(firstDateA, firstDetailB.getDate().mDate);
        FlexibleDate firstSegmentDetailFlexDate = new FlexibleDate(firstSegmentDetailDate, 0, 0);
        SegmentDetail lastDetailA = flightA.getLastSegment();
        Intrinsics.checkExpressionValueIsNotNull(lastDetailA, "flightA.lastSegmentDetail");
        long lastDateA = lastDetailA.getDate().mDate;
        SegmentDetail lastDetailB = flightB.getLastSegment();
        Intrinsics.checkExpressionValueIsNotNull(lastDetailB, "flightB.lastSegmentDetail");
        long lastSegmentDetailDate = Math.max(lastDateA, lastDetailB.getDate().mDate);
        FlexibleDate lastSegmentDetailFlexDate = new FlexibleDate(lastSegmentDetailDate, 0, 0);
        // The result always has exactly two segments. Both take their origin and destination from
        // flightA's first and last segments, so any route in flightB, and any segments between the
        // first and last, are dropped.
        SegmentDetail[] details = new SegmentDetail[2];
        SegmentDetail firstDetailForOrigin = flightA.getFirstSegment();
        Intrinsics.checkExpressionValueIsNotNull(firstDetailForOrigin, "flightA.firstSegmentDetail");
        String firstOrigin = firstDetailForOrigin.getOrigin();
        SegmentDetail firstDetailForDestination = flightA.getFirstSegment();
        Intrinsics.checkExpressionValueIsNotNull(firstDetailForDestination, "flightA.firstSegmentDetail");
        String firstDestination = firstDetailForDestination.getDestination();
        details[0] = new SegmentDetail(firstOrigin, firstDestination, firstSegmentDetailFlexDate);
        SegmentDetail lastDetailForOrigin = flightA.getLastSegment();
        Intrinsics.checkExpressionValueIsNotNull(lastDetailForOrigin, "flightA.lastSegmentDetail");
        String lastOrigin = lastDetailForOrigin.getOrigin();
        SegmentDetail lastDetailForDestination = flightA.getLastSegment();
        Intrinsics.checkExpressionValueIsNotNull(lastDetailForDestination, "flightA.lastSegmentDetail");
        String lastDestination = lastDetailForDestination.getDestination();
        details[1] = new SegmentDetail(lastOrigin, lastDestination, lastSegmentDetailFlexDate);
        List segments = CollectionsKt.listOf(details);
        return new FlightSearch(segments);
    }


    public static final HotelSearch mergeHotelSearches(HotelSearch hotelA, HotelSearch hotelB) {
        Intrinsics.checkParameterIsNotNull(hotelA, "hotelA");
        Intrinsics.checkParameterIsNotNull(hotelB, "hotelB");
        // Spans the earlier check-in to the later check-out. Only check-in, check-out and hotelA's
        // location are set on the new builder.
        long checkIn = Math.min(hotelA.getCheckIn(), hotelB.getCheckIn());
        long checkOut = Math.max(hotelA.getCheckOut(), hotelB.getCheckOut());
        return (new HotelSearch.Builder()).checkIn(checkIn).checkOut(checkOut).where(hotelA.getWhere()).build();
    }

    public static final UpcomingTripCardData mergeTripCards(UpcomingTripCardData tripA, UpcomingTripCardData tripB) {
        Intrinsics.checkParameterIsNotNull(tripA, "tripA");
        Intrinsics.checkParameterIsNotNull(tripB, "tripB");
        String name = tripA.getTitle();
        // The merged card keeps tripA's title and the earlier start. If only one end is known,
        // that end is kept. If neither is known, the end stays null.
        DateTime startDate = ComparisonsKt.minOf(tripA.getStartDateTime(), tripB.getStartDateTime());
        DateTime endDate = null;
        if ((tripA.getEndDateTime() != null) && (tripB.getEndDateTime() != null))
             endDate = ComparisonsKt.maxOf(tripA.getEndDateTime(), tripB.getEndDateTime());
        else if(tripA.getEndDateTime() != null)
            endDate = tripA.getEndDateTime();
        else
            endDate = tripB.getEndDateTime();

        // Both searches present means a merged search. Otherwise whichever card has one supplies
        // it, or the value stays null.
        FlightSearch flight = tripA.getFlight() != null && tripB.getFlight() != null ? mergeFlightSearches(tripA.getFlight(), tripB.getFlight()) : (tripA.getFlight() != null ? tripA.getFlight() : tripB.getFlight());
        HotelSearch hotel = tripA.getHotel() != null && tripB.getHotel() != null ? mergeHotelSearches(tripA.getHotel(), tripB.getHotel()) : (tripA.getHotel() != null ? tripA.getHotel() : tripB.getHotel());
        Meetings meetings = null;

        List meetingsAList = null;
        List meetingsBList = null;
        if(tripA.getMeetings() != null)
            meetingsAList =tripA.getMeetings().getMeetingsList();

        if(tripB.getMeetings() != null)
            meetingsBList = tripB.getMeetings().getMeetingsList();

        Set values = null;

        // Kotlin's union keeps listA's order and drops meetings that are equal. With only one
        // list, a HashSet removes duplicates but loses order. With neither list, values stays null
        // and so do the merged card's meetings.
        if(meetingsAList != null && meetingsBList != null)
            values= CollectionsKt.union((Iterable) meetingsAList, (Iterable) meetingsBList);
        else if(meetingsAList != null)
            values = new HashSet(meetingsAList);
        else if(meetingsBList != null)
            values = new HashSet(meetingsBList);

        if(values != null){
            List meetingList = CollectionsKt.toList(values);
            meetings = new Meetings(meetingList);
        }

        // ListUtils.union appends tripB's sources after tripA's into a new list and keeps
        // duplicates.
        List sources = org.apache.commons.collections4.ListUtils.union(tripA.getSource(), tripB.getSource());
        Intrinsics.checkExpressionValueIsNotNull(sources, "newSource");
        return new UpcomingTripCardData(name, startDate, endDate, meetings, flight, hotel,  sources);
    }

}
