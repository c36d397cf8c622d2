/*
 * Click listener that opens the full highlights screen with the hotel's rating, name, review
 * categories and highlight badges, then logs an analytics event.
 */
package app.hotels.booking;

import android.content.Intent;
import android.view.View;

import app.analytics.events.AnalyticsHelper;

import com.seltedex.android.hotels.ui.FullUserHighlightsActivity;
import com.seltedex.android.hotels.ui.HotelReviewsFragment;

import java.util.ArrayList;

public class HighlightsClickListener implements View.OnClickListener {
	public final HotelReviewsFragment fragment;
	public final double rating;
	public final String hotelName;
	/**
	 * Badge list sent as a parcelable list extra, so its elements must be Parcelable.
	 */
	public final ArrayList highlights;

	public HighlightsClickListener(HotelReviewsFragment fragment, double rating, String hotelName,
	ArrayList highlights) {
		this.fragment = fragment;
		this.rating = rating;
		this.hotelName = hotelName;
		this.highlights = highlights;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), FullUserHighlightsActivity.class);
		intent.putExtra(FullUserHighlightsActivity.Companion.getOverallRatingKey(), this.rating);
		intent.putExtra(FullUserHighlightsActivity.Companion.getRatingSubtextKey(), this.hotelName);
		// The categories are read from the fragment's hotel at tap time, while the rating, name
		// and badges are fixed at construction.
		intent.putParcelableArrayListExtra(FullUserHighlightsActivity.Companion.getHighlightCategoryKey(),
		HotelReviewsFragment.getHotel(fragment).getTrustYouReviews().getCategories());
		intent.putParcelableArrayListExtra(FullUserHighlightsActivity.Companion.getBadgeListKey(), this.highlights);
		intent.putExtra("activity_show_enter_animation", true);
		fragment.getActivity().startActivity(intent);
		AnalyticsHelper.Companion.trackEvent("hotels_hotelhighlightstab");
	}
}
