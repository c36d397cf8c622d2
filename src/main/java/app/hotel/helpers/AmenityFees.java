/*
 * Builds the amenity list shown for a hotel, pairing each amenity the hotel offers with a fee or
 * free label where one is known. collectFeeAmenities walks the fixed defaultAmenities table and
 * keeps each entry whose name appears in the hotel's amenity set. For each kept entry it asks
 * tryAddFeeAmenity to append a labelled copy, and appends the plain table entry when that returns
 * false. Fee values come from the hotel's optional fees map, keyed by the two label constants.
 */
package app.hotel.helpers;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.util.HotelAmenity;

import java.util.ArrayList;
import java.util.Set;

public final class AmenityFees {

    /**
     * Keys looked up in the hotel's optional fees map; they must match that map's keys exactly.
     */
    public static final String parkingFeeLabel = "Parking Fee";
    public static final String petFeeLabel = "Pet Fee";

    /**
     * Master table that fixes which amenity names can appear and in what order; every entry
     * carries a null fee, and names match the hotel's amenity strings by exact equality.
     */
    public static final HotelAmenity[] defaultAmenities = {
        new HotelAmenity("WiFi Access", R.drawable.icon_wifi, null),
        new HotelAmenity("Parking", R.drawable.icon_parking, null),
        new HotelAmenity("Free Breakfast", R.drawable.icon_breakfast, null),
        new HotelAmenity("Pets Allowed", R.drawable.icon_pets, null),
        new HotelAmenity("Pool", R.drawable.icon_pool, null),
        new HotelAmenity("Fitness Center", R.drawable.icon_fitness, null),
        new HotelAmenity("Kitchenette", R.drawable.icon_kitchenette, null),
        new HotelAmenity("Child Care", R.drawable.icon_childcare, null),
        new HotelAmenity("Airport Shuttle", R.drawable.icon_shuttle, null),
        new HotelAmenity("Restaurant", R.drawable.icon_restaurant, null),
        new HotelAmenity("Bar or Lounge", R.drawable.icon_bar, null),
        new HotelAmenity("Business Center", R.drawable.icon_businesscenter, null),
        new HotelAmenity("Casino", R.drawable.icon_casino, null),
        new HotelAmenity("Child Activities", R.drawable.icon_childactivities, null),
        new HotelAmenity("Concierge", R.drawable.icon_concierge, null),
        new HotelAmenity("Golf", R.drawable.icon_golf, null),
        new HotelAmenity("Handicap", R.drawable.icon_handicap, null),
        new HotelAmenity("Air-conditioned", R.drawable.icon_airconditioned, null),
        new HotelAmenity("Spa or Sauna", R.drawable.icon_spa, null),
        new HotelAmenity("No Smoking", R.drawable.icon_nonsmoking, null),
    };

    public static ArrayList<HotelAmenity> collectFeeAmenities(final Hotel hotel) {
        final ArrayList<HotelAmenity> amenitiesFeesList = new ArrayList<>();
        final Set<String> hotelAmenityNames = hotel.getAmenities();

        // Output order follows this table rather than the hotel's set, and hotel amenities missing
        // from the table are dropped; a hotel offering Pool and Parking yields Parking before
        // Pool.
        for (HotelAmenity amenity : defaultAmenities) {
            if (hotelAmenityNames.contains(amenity.getName())) {
                if (!tryAddFeeAmenity(hotel, amenity, amenitiesFeesList)) {
                    amenitiesFeesList.add(amenity);
                }
            }
        }

        return amenitiesFeesList;
    }


    /**
     * Appends a labelled copy and returns true when a label applies, otherwise leaves the list
     * untouched and returns false so the caller adds the unlabelled entry. WiFi is always labelled
     * free. Parking gets the free label when the hotel has free parking, otherwise the value
     * mapped to the parking key. Pets Allowed gets the value mapped to the pet key.
     */
    public static boolean tryAddFeeAmenity(Hotel hotel, HotelAmenity amenity, ArrayList<HotelAmenity> amenitiesFeesList) {

        if ("WiFi Access".equals(amenity.getName())) {
            amenitiesFeesList.add(new HotelAmenity(amenity.getName(), amenity.getResourceId(), HotelAmenity.Companion.getFreeLabel()));
            return true;
        }

        if ("Parking".equals(amenity.getName())) {
            if (hotel.hasFreeParking()) {
                amenitiesFeesList.add(new HotelAmenity(amenity.getName(), amenity.getResourceId(), HotelAmenity.Companion.getFreeLabel()));
                return true;
            }
            // Null fees or a null optional map leave this null, which the Boolean.TRUE check
            // treats as no fee, so parking falls through to the plain entry.
            Boolean hasParkingFee = (hotel.getGoodToKnows().getFees() != null && hotel.getGoodToKnows().getFees().getOptional() != null)
                    ? hotel.getGoodToKnows().getFees().getOptional().containsKey(parkingFeeLabel) : null;
            if (Boolean.TRUE.equals(hasParkingFee)) {
                amenitiesFeesList.add(new HotelAmenity(amenity.getName(), amenity.getResourceId(),
                        (hotel.getGoodToKnows().getFees() != null && hotel.getGoodToKnows().getFees().getOptional() != null)
                                ? hotel.getGoodToKnows().getFees().getOptional().get(parkingFeeLabel)
                                : null));
                return true;
            }
        }


        if ("Pets Allowed".equals(amenity.getName())) {
            Boolean hasPetFee = (hotel.getGoodToKnows().getFees() != null && hotel.getGoodToKnows().getFees().getOptional() != null)
                    ? hotel.getGoodToKnows().getFees().getOptional().containsKey(petFeeLabel) : null;
            if (Boolean.TRUE.equals(hasPetFee)) {
                amenitiesFeesList.add(new HotelAmenity(amenity.getName(), amenity.getResourceId(),
                        (hotel.getGoodToKnows().getFees() != null && hotel.getGoodToKnows().getFees().getOptional() != null)
                                ? hotel.getGoodToKnows().getFees().getOptional().get(petFeeLabel)
                                : null));
                return true;
            }
        }
        return false;
    }
}
