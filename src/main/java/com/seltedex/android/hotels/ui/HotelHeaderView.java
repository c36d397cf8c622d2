/*
 * Fills a hotel header view that inflates stub_hotel_header into itself. setHotel chooses between
 * two layouts: for hotels with a private-home provider it shows the provider block and hides every
 * rating, and otherwise it shows the star rating, divider and review rating as each condition
 * allows and hides the provider block. showSearchInfo separately fills the dates and guests row
 * from a HotelSearch. The show methods only ever set views VISIBLE and the hide methods set GONE,
 * so when a show condition fails, the layout's own default visibility decides what appears.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.HotelSearch;

import com.google.common.base.Joiner;
import app.util.AppDateFormats;
import app.util.ScreenUtils;
import app.util.StringUtils;

public class HotelHeaderView extends LinearLayout {

    /**
     * Inflates the header layout into this view itself, so every findViewById below searches that
     * inflated layout.
     */
    public HotelHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.stub_hotel_header, this);
    }

    /**
     * Shows the divider only when the property types include "hotel" or "motel" and the review
     * info is valid. Those are exactly the cases where both the star rating and the review rating
     * are shown beside it. It never hides the divider.
     */
    public final void showIndustryRatingDivider(BaseHotel hotel) {
        boolean isHotel = hotel.getPropertyTypes().contains("hotel") ||
                          hotel.getPropertyTypes().contains("motel");
        boolean hasReview = hotel.getBasicReviewInfo().isValid();

        if (isHotel && hasReview) {
            findViewById(R.id.industry_rating_divider).setVisibility(View.VISIBLE);
        }
    }

    public void setHotel(BaseHotel hotel) {
        boolean isProvider = hotel.hasPrivateHomeProvider();
        // Computed once here and passed to showReviewRating, which shows nothing when it is false.
        boolean hasReview = hotel.getBasicReviewInfo().isValid();

        // Provider listings show the provider's name and logo in place of any rating, and
        // hideRatings removes a divider or ratings left visible by an earlier call.
        if (isProvider) {
            showProviderInfo(hotel, this);
            hideRatings();
        } else {
            showIndustryRatingDivider(hotel);
            showIndustryRating(hotel);
            showReviewRating(hotel, hasReview);
            hideProviderInfo();
        }

        // Runs in both branches, so the review count is set and shown for every hotel.
        showReviewCount(hotel);
    }

    public final void showIndustryRating(BaseHotel hotel) {
        boolean isHotel = hotel.getPropertyTypes().contains("hotel") ||
                          hotel.getPropertyTypes().contains("motel");

        // Property types other than hotel or motel leave the star view in its current state.
        if (!isHotel) return;

        StarRatingView ratingView = (StarRatingView) findViewById(R.id.industry_rating);
        ratingView.setVisibility(View.VISIBLE);
        ratingView.setStars(hotel.getIndustryStars());

        // Larger stars on wide landscape screens, smaller ones elsewhere
        if (ScreenUtils.isLandscape() && getResources().getBoolean(R.bool.sw600dp)) {
            ratingView.setScale(1.2f);
        } else {
            ratingView.setScale(0.8f);
        }
    }

    public final void showReviewCount(BaseHotel hotel) {
        TextView view = (TextView) findViewById(R.id.review_count);
        view.setVisibility(View.VISIBLE);
        // Turns the raw review count into display text through AppDateFormats, with the context
        // supplying the resources.
        view.setText(AppDateFormats.formatReviewCount(getContext(),
                              hotel.getBasicReviewInfo().getCount()));
    }

    public final void showReviewRating(BaseHotel hotel, boolean hasReview) {
        if (!hasReview) return;

        RatingView ratingView = (RatingView) findViewById(R.id.review_rating);
        ratingView.setVisibility(View.VISIBLE);
        ratingView.setRating(hotel.getBasicReviewInfo().getMeanRating());
    }

    /**
     * Static and given a root, so any view containing provider_name and provider_info can use it.
     * The provider string both selects the network logo loaded into the info view and fills the
     * name text.
     */
    public static void showProviderInfo(BaseHotel hotel, View root) {
        TextView providerName = (TextView) root.findViewById(R.id.provider_name);
        View info = root.findViewById(R.id.provider_info);

        String provider = hotel.getBasicReviewInfo().getProvider();
        HotelBookingOptionsFragment.loadNetworkLogo(info, provider);

        providerName.setText(provider);
        info.setVisibility(VISIBLE);
    }

    public void showSearchInfo(HotelSearch search) {
        View grp = findViewById(R.id.dates_and_guests);
        TextView datesView = (TextView) grp.findViewById(R.id.dates);
        TextView guestsView = (TextView) grp.findViewById(R.id.guests_and_rooms);

        grp.setVisibility(View.VISIBLE);
        datesView.setText(formatDateRange(search));
        guestsView.setText(formatGuestsAndRooms(search));
    }

    public final String formatDateRange(HotelSearch search) {
        long checkIn = search.getCheckIn();
        long checkOut = search.getCheckOut();
        String startDate = AppDateFormats.formatDateRangeUtc(checkIn);
        String endDate = AppDateFormats.formatDateRangeUtc(checkOut);
        // Joins the UTC-formatted check-in and check-out values with an em dash padded on both
        // sides by StringUtils.
        return startDate + StringUtils.wrapWithSpaces("\u2014") + endDate;
    }

    public final String formatGuestsAndRooms(HotelSearch search) {
        Context c = getContext();
        int guests = search.getGuestCount();
        int rooms = search.getRoomCount();
        String dot = StringUtils.wrapWithDoubleSpaces("\u2022");
        // getQuantityString picks the plural form for the count and also formats the count into
        // it. For 2 guests and 1 room, that gives the guests phrase for 2 and the rooms phrase for
        // 1, joined by the padded bullet.
        String guestsQty = c.getResources().getQuantityString(R.plurals.guests, guests, guests);
        String roomsQty = c.getResources().getQuantityString(R.plurals.rooms, rooms, rooms);
        return Joiner.on(dot).join(guestsQty, roomsQty);
    }

    public final void hideRatings() {
        RatingView ratingView = (RatingView) findViewById(R.id.review_rating);
        StarRatingView starRatingView = (StarRatingView) findViewById(R.id.industry_rating);
        View industryRatingDivider = findViewById(R.id.industry_rating_divider);

        // GONE rather than INVISIBLE, so the hidden ratings and divider take no space in the
        // header.
        starRatingView.setVisibility(View.GONE);
        industryRatingDivider.setVisibility(View.GONE);

        ratingView.setVisibility(View.GONE);
    }

    public final void hideProviderInfo() {
        View info = findViewById(R.id.provider_info);
        info.setVisibility(View.GONE);
    }
}
