package app.dashboard.gate;

import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.HotelSearch;

import app.calendar.model.Meetings;

import j.a.h_2;
import j.a.p_2;
import j.e.b.i_2;
import j.i.m_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public final class TripMerger {

    /**
     * Concatenates listB after listA and folds each card into the first collected card it matches;
     * order of inputs decides which card's name survives.
     */
    public static final ArrayList<UpcomingTripCardData> mergeTripLists(List<UpcomingTripCardData> listA, List<UpcomingTripCardData> listB) {
        i_2.b(listA, "listA");
        i_2.b(listB, "listB");

        ArrayList trips = new ArrayList();
        Iterable<UpcomingTripCardData> allTrips = new ArrayList<UpcomingTripCardData>(p_2.a((Iterable) listA, (Iterable) listB));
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
                // Guard against index overflow; it cannot trigger for realistic list sizes.
                if (index < 0) {
                    h_2.b();
                    throw null;
                }

                UpcomingTripCardData existingTrip = (UpcomingTripCardData) tripCard;
                i_2.a(upcomingTripCardData, "upcomingTripCardData");
                if (isSameTrip(upcomingTripCardData, existingTrip)) {
                    // Replacing in place keeps the position of the first-seen card.
                    trips.set(index, mergeTripCards(existingTrip, upcomingTripCardData));
                    continue nextTrip;
                }
            }

            trips.add(upcomingTripCardData);
        }
        return new ArrayList(trips);
    }

    public static final boolean datesOverlap(UpcomingTripCardData tripA, UpcomingTripCardData tripB) {
        i_2.b(tripA, "tripA");
        i_2.b(tripB, "tripB");
        // Strict comparisons: trips that only touch at a boundary date do not overlap.
        return tripA.b().compareTo(tripB.i()) > 0 && tripB.b().compareTo(tripA.i()) > 0;
    }

    public static final boolean isSameTrip(UpcomingTripCardData tripA, UpcomingTripCardData tripB) {
        i_2.b(tripA, "tripA");
        i_2.b(tripB, "tripB");
        // Overlapping dates plus a case-insensitive test on e() in either direction counts as the
        // same trip immediately.
        if (datesOverlap(tripA, tripB) && (m_2.a((CharSequence) tripA.e(), (CharSequence) tripB.e(), true) || m_2.a((CharSequence) tripB.e(), (CharSequence) tripA.e(), true))) {
            return true;
        }

        // When both sides have a flight (or hotel) that differ, the trips are never merged.
        if(tripA.c() != null && tripB.c() != null ){
            if(!i_2.a(tripA.c(), tripB.c()))
                return false;
        }

        if(tripA.d() != null && tripB.d() != null) {
            if(!i_2.a(tripA.d(), tripB.d()))
                return false;
        }

        if(hasFlightOrHotel(tripA) && hasFlightOrHotel(tripB) && i_2.a(tripA.c(), tripB.c()) && i_2.a(tripA.d(), tripB.d())) {
            return true;
        }
        else if((hasFlightOrHotel(tripA) && hasFlightOrHotel(tripB) && i_2.a(tripA.c(), tripB.c()) || i_2.a(tripA.d(), tripB.d())) &&
                (tripA.c() == null || tripB.c() == null || tripA.d() == null || tripB.d() == null)){
            return true;
        }
        else if(i_2.a(tripA.i(), tripB.i()) && i_2.a(tripA.b(), tripB.b()) &&
                i_2.a((Object) tripA.e(), (Object) tripB.e())){
            return true;
        }
        return false;
    }

    public static final boolean hasFlightOrHotel(UpcomingTripCardData tripA) {
        i_2.b(tripA, "tripA");
        return tripA.c() != null || tripA.d() != null;
    }

    public static final FlightSearch mergeFlightSearches(FlightSearch flightA, FlightSearch flightB) {
        i_2.b(flightA, "flightA");
        i_2.b(flightB, "flightB");
        SegmentDetail firstDetailA = flightA.r();
        i_2.a(firstDetailA, "flightA.firstSegmentDetail");
        long firstDateA = firstDetailA.k().mDate;
        SegmentDetail firstDetailB = flightB.r();
        i_2.a(firstDetailB, "flightB.firstSegmentDetail");
        // The merged flight spans the earliest first date to the latest last date; origins and
        // destinations come only from flightA.
        long firstSegmentDetailDate = Math.min(firstDateA, firstDetailB.k().mDate);
        FlexibleDate firstSegmentDetailFlexDate = new FlexibleDate(firstSegmentDetailDate, 0, 0);
        SegmentDetail lastDetailA = flightA.u();
        i_2.a(lastDetailA, "flightA.lastSegmentDetail");
        long lastDateA = lastDetailA.k().mDate;
        SegmentDetail lastDetailB = flightB.u();
        i_2.a(lastDetailB, "flightB.lastSegmentDetail");
        long lastSegmentDetailDate = Math.max(lastDateA, lastDetailB.k().mDate);
        FlexibleDate lastSegmentDetailFlexDate = new FlexibleDate(lastSegmentDetailDate, 0, 0);
        SegmentDetail[] details = new SegmentDetail[2];
        SegmentDetail firstDetailForOrigin = flightA.r();
        i_2.a(firstDetailForOrigin, "flightA.firstSegmentDetail");
        String firstOrigin = firstDetailForOrigin.t();
        SegmentDetail firstDetailForDestination = flightA.r();
        i_2.a(firstDetailForDestination, "flightA.firstSegmentDetail");
        String firstDestination = firstDetailForDestination.p();
        details[0] = new SegmentDetail(firstOrigin, firstDestination, firstSegmentDetailFlexDate);
        SegmentDetail lastDetailForOrigin = flightA.u();
        i_2.a(lastDetailForOrigin, "flightA.lastSegmentDetail");
        String lastOrigin = lastDetailForOrigin.t();
        SegmentDetail lastDetailForDestination = flightA.u();
        i_2.a(lastDetailForDestination, "flightA.lastSegmentDetail");
        String lastDestination = lastDetailForDestination.p();
        details[1] = new SegmentDetail(lastOrigin, lastDestination, lastSegmentDetailFlexDate);
        List segments = h_2.c(details);
        return new FlightSearch(segments);
    }


    public static final HotelSearch mergeHotelSearches(HotelSearch hotelA, HotelSearch hotelB) {
        i_2.b(hotelA, "hotelA");
        i_2.b(hotelB, "hotelB");
        long checkIn = Math.min(hotelA.getCheckIn(), hotelB.getCheckIn());
        long checkOut = Math.max(hotelA.getCheckOut(), hotelB.getCheckOut());
        // Location always comes from hotelA; the stay covers both ranges.
        return (new HotelSearch.Builder()).checkIn(checkIn).checkOut(checkOut).where(hotelA.getWhere()).build();
    }

    public static final UpcomingTripCardData mergeTripCards(UpcomingTripCardData tripA, UpcomingTripCardData tripB) {
        i_2.b(tripA, "tripA");
        i_2.b(tripB, "tripB");
        // The merged card keeps tripA's name.
        String name = tripA.j();
        DateTime startDate = j.b.b_2.c(tripA.h(), tripB.h());
        DateTime endDate = null;
        // A null end date on one side is filled from the other; both null stays null.
        if ((tripA.a() != null) && (tripB.a() != null))
             endDate = j.b.b_2.b(tripA.a(), tripB.a());
        else if(tripA.a() != null)
            endDate = tripA.a();
        else
            endDate = tripB.a();

        FlightSearch flight = tripA.c() != null && tripB.c() != null ? mergeFlightSearches(tripA.c(), tripB.c()) : null;
        HotelSearch hotel = tripA.d() != null && tripB.d() != null ? mergeHotelSearches(tripA.d(), tripB.d()) : null;
        Meetings meetings = null;

        List meetingsAList = null;
        List meetingsBList = null;
        if(tripA.f() != null)
            meetingsAList =tripA.f().getMeetings();

        if(tripB.f() != null)
            meetingsBList = tripB.f().getMeetings();

        Set values = null;

        if(meetingsAList != null && meetingsBList != null)
            values= p_2.a((Iterable) meetingsAList, (Iterable) meetingsBList);
        else if(meetingsAList != null)
            values = new HashSet(meetingsAList);
        else if(meetingsBList != null)
            values = new HashSet(meetingsBList);

        if(values != null){
            List meetingList = p_2.c(values);
            meetings = new Meetings(meetingList);
        }

        List sources = n.a.a.a.a_2.a(tripA.g(), tripB.g());
        i_2.a(sources, "newSource");
        return new UpcomingTripCardData(name, startDate, endDate, meetings, flight, hotel,  sources);
    }

}
