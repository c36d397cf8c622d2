package com.seltedex.android.hotels.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple user ratings (count and mean).
 */
public class BasicReviewInfo {

  public static class Parameters {
    public static final String TRUST_YOU_SCORE = "ty_score";
    public static final String TRUST_YOU = "trustyou";
    public static final String COUNT = "count";
    public static final String MEAN_SCORE = "mean";
    public static final String PROVIDER = "provider";
  }

  /**
   * Number of user reviews.
   */
  public final int mCount;

  /**
   * The mean user rating, or 0 if none was given.
   */
  public final double mMeanRating;

  public final String mProvider;

  /**
   * Special simple reviews info for hotels that don't have any user reviews.
   */
  public static final BasicReviewInfo NO_SIMPLE_REVIEW_INFO = new BasicReviewInfo(0, 0, "");

  public BasicReviewInfo(final int count, final double meanRating, final String provider) {
    mCount = count;
    mMeanRating = meanRating;
    mProvider = provider;
  }

  /**
   * Creates a basic review info from JSON.
   */
  public static BasicReviewInfo create(final JSONObject json) throws JSONException {
    if (json == null) {
      return NO_SIMPLE_REVIEW_INFO;
    }
    // Review data may be nested under a trustyou object.
    final JSONObject jsonToUse;
    if (json.has(Parameters.TRUST_YOU)) {
      jsonToUse = json.getJSONObject(Parameters.TRUST_YOU);
    } else {
      jsonToUse = json;
    }
    final int count = jsonToUse.optInt(Parameters.COUNT);
    // A ty_score of exactly 0 is treated as missing and falls back to "mean".
    double meanRating = jsonToUse.optDouble(Parameters.TRUST_YOU_SCORE, 0.0d);
    if (meanRating == 0.0d) {
      meanRating = jsonToUse.optDouble(Parameters.MEAN_SCORE, 0.0d);
    }
    final String reviewProvider;
    if (json.has(Parameters.PROVIDER)) {
      reviewProvider = json.getString(Parameters.PROVIDER);
    } else {
      reviewProvider = "";
    }
    return new BasicReviewInfo(count, meanRating, reviewProvider);
  }

  public int getCount() {
    return mCount;
  }

  public double getMeanRating() {
    return mMeanRating;
  }

  public String getProvider() {
    return mProvider;
  }

  /**
   * @return True iff there is at least one review and the mean rating is not negative.
   */
  public boolean isValid() {
    return (getCount() > 0) && (getMeanRating() >= 0);
  }
}
