/*
 * Starts the full details screen for a hotel on click. The intent carries the hotel name, the
 * photo URL list, the capitalized first property type, and the capacity, bedroom and bathroom
 * counts. Details-tab tracking then runs through the fragment.
 */
package app.hotels.booking;

import android.content.Intent;
import android.view.View;

import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.ui.FullDetailsActivity;
import com.seltedex.android.hotels.ui.HotelDetailsFragment;

import java.util.ArrayList;

/**
 * Click listener that launches a hotel's full details screen.
 */
public class HotelDetailsClickListener implements View.OnClickListener {

    public final HotelDetailsFragment fragment;
    public final String hotelName;
    public final ArrayList photoUrls;
    public final Hotel hotel;

    public HotelDetailsClickListener(HotelDetailsFragment fragment, String hotelName, ArrayList photoUrls, Hotel hotel) {
        this.fragment = fragment;
        this.hotelName = hotelName;
        this.photoUrls = photoUrls;
        this.hotel = hotel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), FullDetailsActivity.class);
        intent.putExtra(FullDetailsActivity.Companion.getEXTRA_HOTEL_DESCRIPTION(), hotelName);
        intent.putExtra(FullDetailsActivity.Companion.getHotelAmenitiesKey(), photoUrls);
        // The property type stays an empty string when the list is null or empty. Otherwise only
        // the first type is used, with its first letter upper-cased, so apartment becomes
        // Apartment.
        String propertyType = "";
        if (hotel.getPropertyTypes() != null && !hotel.getPropertyTypes().isEmpty()) {
            propertyType = org.apache.commons.lang3.StringUtils.capitalize(hotel.getPropertyTypes().get(0));
        }
        intent.putExtra(FullDetailsActivity.Companion.getRentalTypeKey(), propertyType);
        intent.putExtra(FullDetailsActivity.Companion.getRentalCapacityKey(), hotel.getCapacity());
        intent.putExtra(FullDetailsActivity.Companion.getRentalRoomsKey(), hotel.getBedroomCount());
        intent.putExtra(FullDetailsActivity.Companion.getRentalBathsKey(), hotel.getBathroomCount());
        intent.putExtra("activity_show_enter_animation", true);
        // The activity is started from the fragment, and tracking runs only after the launch call
        // returns.
        fragment.startActivity(intent);

        fragment.trackDetailsTab();
    }
}
