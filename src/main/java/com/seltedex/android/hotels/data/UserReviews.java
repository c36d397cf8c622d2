/*
 * Builds a list of user reviews and their provider name from a JSON object with a "content" array
 * and a "provider" string. Reviews that fail to parse are recorded through NewRelicHelper and
 * skipped, so the result can hold fewer items than the array.
 */
package com.seltedex.android.hotels.data;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReviews {

	public static final UserReviews EMPTY_REVIEWS = new UserReviews(new ArrayList<>(), "");

	public final List<UserReview> mUserReviews;
	public final String mProvider;

	public static UserReviews create(JSONObject json) throws JSONException {
		ArrayList<UserReview> reviews = new ArrayList<>();
		JSONArray reviewsJsonArray = json.optJSONArray("content");
		// A missing or empty array returns EMPTY_REVIEWS, whose provider is an empty string,
		// without reading "provider".
		if (reviewsJsonArray == null || reviewsJsonArray.length() == 0) {
			return EMPTY_REVIEWS;
		}
		for (int i = 0; i < reviewsJsonArray.length(); ++i) {
			try {
				UserReview r = UserReview.create(reviewsJsonArray.getJSONObject(i));
				if (r != null) {
					reviews.add(r);
				}
			} catch (JSONException jsonE) {
				NewRelicHelper.Companion.recordException(jsonE);
			}
		}
		// This key is read only after the loop and is required: a missing "provider" throws even
		// when every review parsed.
		String provider = json.getString("provider");
		UserReviews r = new UserReviews(reviews, provider);
		return r;
	}

	public UserReviews(List<UserReview> reviews, String provider) {
		mUserReviews = reviews;
		mProvider = provider;
	}

	public String getProvider() {
		return mProvider;
	}

	public List<UserReview> getReviews() {
		return mUserReviews;
	}
}
