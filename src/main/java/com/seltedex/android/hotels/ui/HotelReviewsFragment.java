/*
 * Shows the user-review card for one hotel. bindHotel must run after the fragment's view exists,
 * because it fills or hides getView(). When the hotel has reviews, populateReviews sets the
 * overall score and a subtitle, fills up to two badge slots, and binds six category ratings. It
 * then hands the score, subtitle and displayed badges to HighlightsClickListener for the "view
 * more" button. All badge handling walks one shared index, so each badge is used at most once: as
 * the subtitle, in the left slot or in the right slot.
 */
package com.seltedex.android.hotels.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.Badge;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.TrustYouCategory;

import app.hotels.booking.HighlightsClickListener;

import java.util.ArrayList;
import java.util.List;

public class HotelReviewsFragment extends Fragment {
    public Hotel hotel;
    public String location;

    /**
     * Static accessor that takes the fragment explicitly.
     */
    public static Hotel getHotel(HotelReviewsFragment fragment) {
        return fragment.hotel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotel_reviews, container, false);
    }

    /**
     * Handles binding reviews to their views.
     */
    public void bindHotel(Hotel hotel, String location) {
        // Stored first because populateReviews, bindHighlight and the click listener read these
        // fields.
        this.hotel = hotel;
        this.location = location;

        // If the hotel has user reviews, populate the views, otherwise hide the reviews card.
        View root = getView();
        if (hotel.hasTrustYouReviews()) {
            populateReviews(root);
        } else {
            // Without reviews, the whole card is removed from layout.
            root.setVisibility(View.GONE);
        }
    }

    public final void populateReviews(View root) {
        double meanRating = hotel.getBasicReviewInfo().getMeanRating();
        int reviewCount = hotel.getBasicReviewInfo().getCount();

        List<Badge> badges = hotel.getTrustYouReviews().getBadgeList();
        ArrayList<Badge> badgesToDisplay = new ArrayList<>();

        // Create review subtitle. It is either based on the review count, when there are no
        // badges, or "X in Y", in which case we'll take the first badge.
        String subtitle;
        int badgeIndex = 0;
        if (badges.isEmpty()) {
            subtitle = getString(R.string.label_based_on_reviews, reviewCount);
        } else {
            // With badges present, the first badge is used for the subtitle as "title in location"
            // and the index moves past it, so it never appears in a badge slot.
            subtitle = badges.get(badgeIndex).getBadgeTitle() + " in " + location;
            ++badgeIndex;
        }

        // Set score
        ReviewCircleWithText rcwt = (ReviewCircleWithText)root.findViewById(R.id.hotel_overall_review);
        rcwt.setRatingFromBasicReviewInfo(meanRating);

        // Set subtitle
        TextView subtitleView = (TextView)root.findViewById(R.id.hotel_review_subtitle);
        subtitleView.setText(subtitle);

        // Set first badge

        boolean leftBadgeSet = false;
        // Scans forward from the current index and skips badges with an empty type. For example,
        // with badges A, B (empty type), C and D, A becomes the subtitle, B is skipped, C fills
        // the left slot and D the right.
        while (!leftBadgeSet && badgeIndex < badges.size()) {
            Badge badge = badges.get(badgeIndex++);
            if (!badge.getBadgeType().isEmpty()) {
                View leftBadgeRoot = root.findViewById(R.id.hotel_badge_left);
                TextView textView = (TextView)leftBadgeRoot.findViewById(R.id.hotel_badge_title);
                textView.setText(badge.getBadgeTitle());

                textView = (TextView)leftBadgeRoot.findViewById(R.id.hotel_badge_subtitle);
                textView.setText(badge.getBadgeType());

                leftBadgeSet = true;
                badgesToDisplay.add(badge);
            }
        }

        // If the left scan found nothing, it has consumed every badge, so the right slot cannot be
        // filled either and the whole row goes.
        if (!leftBadgeSet) {
            // No badge for the left slot -- remove the row.
            View badgeRow = root.findViewById(R.id.hotel_badge_row);
            badgeRow.setVisibility(View.GONE);
        }

        // Set second badge.
        boolean rightBadgeSet = false;
        View rightBadgeRoot = root.findViewById(R.id.hotel_badge_right);
        // Continues from where the left scan stopped, so the right badge always comes after the
        // left one in the list.
        while (!rightBadgeSet && badgeIndex < badges.size()) {
            Badge badge = badges.get(badgeIndex++);
            if (!badge.getBadgeType().isEmpty()) {
                TextView textView = (TextView)rightBadgeRoot.findViewById(R.id.hotel_badge_title);
                textView.setText(badge.getBadgeTitle());
                textView = (TextView)rightBadgeRoot.findViewById(R.id.hotel_badge_subtitle);
                textView.setText(badge.getBadgeType());

                rightBadgeSet = true;
                badgesToDisplay.add(badge);
            }
        }

        if (!rightBadgeSet) {
            // INVISIBLE rather than GONE, so the empty right slot keeps its space in the row.
            rightBadgeRoot.setVisibility(View.INVISIBLE);
        }

        // Finally, set the category-by-category reviews.
        bindHighlight(root, R.id.hotel_highlight_location, "location");
        bindHighlight(root, R.id.hotel_highlight_room, "room");
        bindHighlight(root, R.id.hotel_highlight_value, "value for money");
        bindHighlight(root, R.id.hotel_highlight_service, "service");
        bindHighlight(root, R.id.hotel_highlight_vibe, "vibe");
        bindHighlight(root, R.id.hotel_highlight_food, "food");

        final View viewHighlightButton = root.findViewById(R.id.hotel_details_view_user_highlights);

        // Bind 'view more' button.
        viewHighlightButton.setOnClickListener(new HighlightsClickListener(this, meanRating, subtitle, badgesToDisplay));
    }

    public final void bindHighlight(View root, int viewId, String name) {
        TrustYouCategory category = findCategory(hotel, name);
        RatingInfo ratingInfo = (RatingInfo)root.findViewById(viewId);
        // The category score is divided by 10, so a score of 85 becomes a rating of 8.5.
        double rating = category == null ? 0.0 : category.getScore() / 10.0;
        ratingInfo.setRating(rating);
        ratingInfo.hideRatingText();
    }

    public final TrustYouCategory findCategory(Hotel hotel, String name) {
        List<TrustYouCategory> categories = hotel.getTrustYouReviews().getCategories();
        // Returns null for a null or empty category list, and for no match; the first
        // case-insensitive match wins.
        if (categories == null || categories.isEmpty()) return null;

        for (TrustYouCategory category : categories) {
            if (category.getName().equalsIgnoreCase(name)) return category;
        }

        return null;
    }
}
