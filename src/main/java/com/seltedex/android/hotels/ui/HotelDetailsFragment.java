/*
 * Shows a hotel's HTML description, its fee-bearing amenities and, for private-home listings, rows
 * for property type, guests, bedrooms and bathrooms. bindHotel reads getView(), so it needs
 * onCreateView to have run. It hides the whole root when there is neither a description nor an
 * amenity fee. Otherwise it fills the snippet, adds an AmenitiesFeesView and wires the view-more
 * button.
 */
package com.seltedex.android.hotels.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.Hotel;

import app.util.AppDateFormats;
import app.hotels.booking.HotelDetailsClickListener;
import app.analytics.events.AnalyticsHelper;
import app.hotel.helpers.AmenityFees;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public final class HotelDetailsFragment extends Fragment {

    /**
     * These three values are passed unchanged to AmenitiesFeesView as its preview count, max count
     * and expandable flag.
     */
    public final int previewCount = 2;
    public final int maxCount = 8;
    public final boolean expandable = true;

    public Hotel hotel;

    /**
     * A null hotel returns before anything changes, so the fields and views keep their previous
     * state.
     */
    public void bindHotel(Hotel h) {
        if (h == null) { return; }
        hotel = h;
        final View root = getView();

        final TextView detailsSnippet = (TextView) root.findViewById(R.id.hotel_details_summary_snippet);
        final View detailsViewMore = root.findViewById(R.id.hotel_details_view_more_details_button);
        final String desc = hotel.getDescription();
        final ArrayList amenityFees = AmenityFees.collectFeeAmenities(hotel);
        // The root is hidden only when both parts are missing; a description alone, or fees alone,
        // still shows the section.
        if ((desc == null || desc.isEmpty()) && amenityFees.isEmpty()) {
            root.setVisibility(View.GONE);
        } else {
            if (desc == null || desc.isEmpty()) {
                detailsSnippet.setVisibility(View.GONE);
            } else {
                // The description is parsed as HTML, so its markup appears as formatting rather
                // than as raw tags.
                detailsSnippet.setText(Html.fromHtml(desc));
            }

            FrameLayout amenitiesFeesView = (FrameLayout) root.findViewById(R.id.amenities_fees_holder);
            amenitiesFeesView.addView(new AmenitiesFeesView(getActivity(), amenityFees, previewCount, maxCount, expandable));

            detailsViewMore.setOnClickListener(
                new HotelDetailsClickListener(this, desc, amenityFees, h));

            if (hotel.hasPrivateHomeProvider()) {
                bindRentalDetails(hotel, root);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotels_details, container, false);
    }

    public void trackDetailsTab() {
        AnalyticsHelper.Companion.trackEvent("hotels_hoteldetailstab");
    }

    /**
     * The type row uses the first property type, capitalized, or an empty string when the list is
     * null or empty. Guest and bedroom counts come from the hotel field, which bindHotel sets to
     * the same object as h. Bathrooms are a double, so a value such as 1.5 is passed to
     * formatQuantity with singular and plural templates.
     */
    public void bindRentalDetails(Hotel h, View root) {
        if (!h.hasPrivateHomeProvider()) {
            root.findViewById(R.id.rental_details_container).setVisibility(View.GONE);
            return;
        }
        root.findViewById(R.id.rental_details_container).setVisibility(View.VISIBLE);

        final View typeRow = root.findViewById(R.id.rental_type_item);
        ImageView icon = (ImageView)typeRow.findViewById(R.id.amenities_icon);
        icon.setImageResource(R.drawable.ic_house);
        String type = "";
        if (h.getPropertyTypes() != null && !h.getPropertyTypes().isEmpty()) {
            type = StringUtils.capitalize(h.getPropertyTypes().get(0));
        }
        ((TextView)typeRow.findViewById(R.id.amenities_name)).setText(type);

        final View guestsRow = root.findViewById(R.id.rental_capacity_item);
        int guests = hotel.getCapacity();
        icon = (ImageView)guestsRow.findViewById(R.id.amenities_icon);
        icon.setImageResource(R.drawable.ic_people);
        ((TextView)guestsRow.findViewById(R.id.amenities_name)).setText(getResources().getQuantityString(R.plurals.guests, guests, guests));

        final View roomsRow = root.findViewById(R.id.rental_rooms_item);
        int rooms = hotel.getBedroomCount();
        icon = (ImageView)roomsRow.findViewById(R.id.amenities_icon);
        icon.setImageResource(R.drawable.ic_bed);
        ((TextView)roomsRow.findViewById(R.id.amenities_name)).setText(getResources().getQuantityString(R.plurals.bedrooms, rooms, rooms));

        final View bathsRow = root.findViewById(R.id.rental_baths_item);
        double baths = hotel.getBathroomCount();
        icon = (ImageView)bathsRow.findViewById(R.id.amenities_icon);
        icon.setImageResource(R.drawable.ic_water);
        ((TextView)bathsRow.findViewById(R.id.amenities_name)).setText(AppDateFormats.formatQuantity(baths, "%1$s Bathroom", "%1$s Bathrooms"));
    }

}
