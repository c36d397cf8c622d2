/*
 * Holds the three lists of one parsed response (trips, lodging records, flight records) and turns
 * them into upcoming-trip cards that suggest a hotel or flight search. buildUpcomingTripCards
 * drives the flow: it indexes lodgings and flights by trip id, keeps trips with at least one
 * booking, derives a hotel search from a flight through findHotelSearchForFlight and a flight
 * search from a lodging through buildFlightSearch, and names the trip after a destination city.
 * Any of the three lists may be null, which each method treats as empty. findHotelSearchForFlight
 * records missing values through NewRelicHelper and still builds a search, while buildFlightSearch
 * records parse failures and returns null.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class WelriRiaResponseObject {
    /**
     * Trips in response order; the card list keeps this order.
     */
    @SerializedName("Trip")
    public List<WelriRiaTrip> trips;
    /**
     * Joined to trips by tripId, not by position.
     */
    @SerializedName("LodgingObject")
    public List<WelriRiaLodging> lodgingObjects;
    /**
     * Joined to trips by tripId, not by position.
     */
    @SerializedName("AirObject")
    public List<WelriRiaAir> airObjects;

    @Override
    public boolean equals(Object other) {
        if(this == other)
            return true;
        if(other instanceof WelriRiaResponseObject) {
            WelriRiaResponseObject that = (WelriRiaResponseObject) other;
            // Lists compare element by element through each model's equals, with two null lists
            // counting as equal.
            if(Intrinsics.areEqual(this.trips, that.trips))
                if(Intrinsics.areEqual(this.lodgingObjects, that.lodgingObjects))
                    if(Intrinsics.areEqual(this.airObjects, that.airObjects))
                        return true;
            return false;
        } else
            return false;
    }

    public int hashCode() {
        int result = this.trips != null?this.trips.hashCode():0;
        result = result * 31 + (this.lodgingObjects != null?this.lodgingObjects.hashCode():0);
        result = result * 31 + (this.airObjects != null?this.airObjects.hashCode():0);
        return result;
    }

    public String toString() {
        return "WelriRiaResponseObject(tripList=" + this.trips + ", lodgingObjectList=" + this.lodgingObjects + ", airObjectList=" + this.airObjects + ")";
    }

    public final List<WelriRiaAir> getAirObjects() {
        return this.airObjects;
    }

    public final void setLodgingObjects(List<WelriRiaLodging> lodgingObjects) {
        this.lodgingObjects = lodgingObjects;
    }

    public final void setTrips(List<WelriRiaTrip> trips) {
        this.trips = trips;
    }

    public WelriRiaResponseObject(List<WelriRiaTrip> trips, List<WelriRiaLodging> lodgingObjects, List<WelriRiaAir> airObjects) {
        this.trips = trips;
        this.lodgingObjects = lodgingObjects;
        this.airObjects = airObjects;
    }

    public final void setAirObjects(List<WelriRiaAir> airObjects) {
        this.airObjects = airObjects;
    }

    /**
     * Builds a fresh map from tripId to flight on every call, so changes to airObjects show up at
     * once. HashMap.put replaces on a repeated tripId, so the last flight in the list wins; a null
     * tripId is kept under the null key, and a null element throws NullPointerException.
     */
    public final Map<String, WelriRiaAir> getAirObjectsById() {
        HashMap<String, WelriRiaAir> hashMap = new HashMap<>();
        if(this.airObjects == null)
            return hashMap;
        else {
            Iterable<WelriRiaAir> airs = this.airObjects;
            // holds the replaced map values; never read
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(airs, 10));
            Iterator<WelriRiaAir> iterator = airs.iterator();
            while(iterator.hasNext()) {
                WelriRiaAir it = iterator.next();
                results.add(hashMap.put(it.getTripId(), it));
            }
            return hashMap;
        }
    }

    /**
     * Same indexing as getAirObjectsById, for lodgings: rebuilt on each call, last record per
     * tripId wins, empty map when the list is null.
     */
    public final Map<String, WelriRiaLodging> getLodgingObjectsById() {
        HashMap<String, WelriRiaLodging> hashMap = new HashMap<>();
        if(this.lodgingObjects == null)
            return hashMap;
        else {
            Iterable<WelriRiaLodging> lodgings = this.lodgingObjects;
            // holds the replaced map values; never read
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(lodgings, 10));
            Iterator<WelriRiaLodging> iterator = lodgings.iterator();
            while(iterator.hasNext()) {
                WelriRiaLodging it = iterator.next();
                results.add(hashMap.put(it.getTripId(), it));
            }
            return hashMap;
        }
    }

    /**
     * Makes at most one card per trip, in trip order. homeAirport is passed unchanged to
     * buildFlightSearch as the origin of the outbound leg and the destination of the return leg.
     */
    public final List<UpcomingTripCardData> buildUpcomingTripCards(String homeAirport) {
        List<UpcomingTripCardData> tripCards = new ArrayList<>();
        if(this.trips == null)
            return tripCards;
        else {
            // only trips with a booked lodging or flight
            List<WelriRiaTrip> bookedTrips = new ArrayList<>();
            for (WelriRiaTrip trip : this.trips) {
                // Looks up by trip.getId(), matching the tripId keys of both maps; a trip with
                // neither lodging nor flight gets no card.
                WelriRiaLodging welriRiaLodging = this.getLodgingObjectsById().get(trip.getId());
                WelriRiaAir welriRiaAir = this.getAirObjectsById().get(trip.getId());
                if (welriRiaLodging != null || welriRiaAir != null)
                    bookedTrips.add(trip);
            }
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(bookedTrips, 10));
            for (WelriRiaTrip trip : bookedTrips) {
                WelriRiaLodging welriRiaLodging = this.getLodgingObjectsById().get(trip.getId());
                WelriRiaAir welriRiaAir = this.getAirObjectsById().get(trip.getId());
                FlightSearch flightSearch = null;
                String city;
                HotelSearch hotelSearch;
                // A flight yields the hotel suggestion and, through its first listed segment's end
                // city, the destination name; this uses list position, not the earliest-start
                // segment that findHotelSearchForFlight picks.
                if (welriRiaAir != null) {
                    hotelSearch = this.findHotelSearchForFlight(welriRiaAir);
                    List<WelriRiaSegment> segments = welriRiaAir.getSegments();
                    WelriRiaSegment firstSegment;
                    // Any gap (null or empty list, null first element, null city) leaves city
                    // empty rather than null, so the length checks below cannot throw.
                    if (segments == null || segments.isEmpty() || (firstSegment = segments.get(0)) == null
                            || (city = firstSegment.getEndCityName()) == null)
                        city = "";
                } else {
                    hotelSearch = null;
                    city = "";
                }
                // A lodging yields the flight suggestion; its address city names the trip only
                // when the flight gave no city.
                if (welriRiaLodging != null) {
                    flightSearch = this.buildFlightSearch(trip, welriRiaLodging, homeAirport);
                    if (city.length() == 0) {
                        WelriRiaAddress address = welriRiaLodging.getAddress();
                        if (address != null) {
                            city = address.getCity();
                            if (city == null)
                                city = "";
                        } else
                            city = "";
                    }
                }
                // Every card is tagged with this single source.
                List source = CollectionsKt.listOf(UpcomingTripCardData.TripCardSource.welriria);
                String tripName;
                // Example: a flight whose first segment ends in Lisbon names the card "Trip to
                // Lisbon", and with no city from either booking the trip's display name is used. A
                // flight-only trip gets a card with a hotel search and a null flight search, while
                // a trip whose lodging and flight both produce searches gets no card.
                if (city.length() == 0)
                    tripName = trip.getDisplayName();
                else
                    tripName = "Trip to " + city;
                // a card is added only when a hotel or a flight suggestion is missing
                if (hotelSearch == null || flightSearch == null)
                    tripCards.add(new UpcomingTripCardData(tripName, new DateTime(trip.getStartDate()), new DateTime(trip.getEndDate()), null, flightSearch, hotelSearch, source));
                results.add(Unit.INSTANCE);
            }
            return tripCards;
        }
    }

    /**
     * Returns null when the flight has no segments; otherwise it always returns a search, even
     * when a value had to fall back to a sentinel.
     */
    public final HotelSearch findHotelSearchForFlight(WelriRiaAir flight) {
        List<WelriRiaSegment> segments = flight.getSegments();
        String where = null;
        if (segments != null && !flight.getSegments().isEmpty()) {
            HotelSearch.Builder hotelSearchBuilder = new HotelSearch.Builder();
            WelriRiaSegment firstSegment = flight.getSegments().get(0);
            // Null segments are dropped before the scan; if every segment lacks a start time,
            // firstSegment stays the first list element.
            Iterator iterator = kotlin.collections.CollectionsKt.filterNotNull((Iterable) flight.getSegments()).iterator();
            WelriRiaSegment welriRiaSegmentMaxEnd = null;
            // Sentinels that any real time beats; the strict comparisons below mean that of two
            // tied segments the earlier in list order wins.
            long latestEnd = Long.MIN_VALUE;
            long earliestStart = Long.MAX_VALUE;
            // find the segment that starts first and the one that ends last
            while (iterator.hasNext()) {
                WelriRiaSegment segment = (WelriRiaSegment) iterator.next();
                if (segment.getStartDateTime() != null && segment.getStartDateTime().toDateTime().getMillis() < earliestStart) {
                    earliestStart = segment.getStartDateTime().toDateTime().getMillis();
                    firstSegment = segment;
                }
                if (segment.getEndDateTime() != null && segment.getEndDateTime().toDateTime().getMillis() > latestEnd) {
                    latestEnd = segment.getEndDateTime().toDateTime().getMillis();
                    welriRiaSegmentMaxEnd = segment;
                }
            }
            // check in when the first segment lands, check out when the last one departs
            WelriRiaDateTime arrival;
            DateTime arrivalTime;
            long checkIn;
            // Long.MAX_VALUE marks a missing landing time of the first segment and is reported
            // below. Example: with segment A departing 08:00 and landing 10:00 and segment B
            // departing 14:00 and landing 16:00, firstSegment is A and the last-ending one is B,
            // so check-in is 10:00 and check-out is 14:00.
            if (firstSegment != null && (arrival = firstSegment.getEndDateTime()) != null && (arrivalTime = arrival.toDateTime()) != null)
                checkIn = arrivalTime.getMillis();
            else
                checkIn = Long.MAX_VALUE;
            WelriRiaDateTime departure;
            DateTime departureTime;
            long checkOut;
            // Long.MIN_VALUE marks that no segment had an end time or that the last-ending one has
            // no start.
            if (welriRiaSegmentMaxEnd != null && (departure = welriRiaSegmentMaxEnd.getStartDateTime()) != null && (departureTime = departure.toDateTime()) != null)
                checkOut = departureTime.getMillis();
            else
                checkOut = Long.MIN_VALUE;
            String endCityName;
            // Destination is the first segment's end city, else its end airport code, else empty.
            if (firstSegment != null && (endCityName = firstSegment.getEndCityName()) != null)
                where = endCityName;
            else if (firstSegment != null)
                where = firstSegment.getEndAirportCode();
            if (where == null)
                where = "";
            // the same segment starts first and ends last: stay one night
            if (firstSegment != null && Intrinsics.areEqual(firstSegment, welriRiaSegmentMaxEnd)) {
                DateTime nextDay = new DateTime(checkIn).plusDays(1);
                checkOut = nextDay.getMillis();
            }
            // Only the first problem found is recorded, and the search is built with the bad value
            // anyway.
            if (Intrinsics.areEqual((Object) where, (Object) "")) {
                NewRelicHelper.Companion.recordException(new Exception("getHotelSearchForFlightBooked: Invalid where"));
            } else if (checkIn == Long.MAX_VALUE) {
                NewRelicHelper.Companion.recordException(new Exception("getHotelSearchForFlightBooked: Invalid checkin"));
            } else if (checkOut == Long.MIN_VALUE) {
                NewRelicHelper.Companion.recordException(new Exception("getHotelSearchForFlightBooked: Invalid checkout"));
            }
            return hotelSearchBuilder.where(where).checkIn(checkIn).checkOut(checkOut).build();
        } else
            return null;
    }

    /**
     * Suggests a round trip from homeAirport to the lodging's city and back, leaving on the stay's
     * start and returning on its end, each taken from the lodging when present and from the trip
     * otherwise.
     */
    public final FlightSearch buildFlightSearch(WelriRiaTrip welriRiaTrip, WelriRiaLodging lodging, String homeAirport) {
        long startTime = 0L;
        long departureTime;

        // A parse failure is recorded and leaves a zero time, which the check below turns into
        // null: failing on the start leaves both at zero, failing on the end keeps the start but
        // zeroes the departure.
        try {
            if (lodging.getStartDateTime() != null)
                startTime = lodging.getStartDateTime().toDateTime().getMillis();
            else
                startTime = new DateTime(welriRiaTrip.getStartDate()).getMillis();
            if (lodging.getEndDateTime() != null)
                departureTime = lodging.getEndDateTime().toDateTime().getMillis();
            else
                departureTime = new DateTime(welriRiaTrip.getEndDate()).getMillis();
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            departureTime = 0L;
        }

        // Zero is the not-set marker, so a time of exactly the epoch also yields null.
        if(startTime != 0L && departureTime != 0L) {
            SegmentDetail[] details = new SegmentDetail[2];
            WelriRiaAddress address = lodging.getAddress();
            String city;
            // A missing address or city leaves an empty destination rather than skipping the
            // search.
            if (address == null || (city = address.getCity()) == null)
                city = "";
            details[0] = new SegmentDetail(homeAirport, city, new FlexibleDate(startTime, 0, 0));
            address = lodging.getAddress();
            String returnCity;
            if (address == null || (returnCity = address.getCity()) == null)
                returnCity = "";
            details[1] = new SegmentDetail(returnCity, homeAirport, new FlexibleDate(departureTime, 0, 0));
            // Outbound leg first, return leg second.
            ArrayList outboundAndReturn = CollectionsKt.arrayListOf(details);
            return new FlightSearch(outboundAndReturn);
        } else
            return null;
    }

    /**
     * All three lists start null, which the index and card methods treat as empty.
     */
    public WelriRiaResponseObject() {
        this(null, null, null);
    }

}
