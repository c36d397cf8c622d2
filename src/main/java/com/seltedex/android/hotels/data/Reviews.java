/*
 * Aggregate review data that Gson maps for one hotel: content entries, count, date, mean, an
 * optional quality and one object per review source. The primitive count and mean read as 0 when
 * their keys are absent, while the boxed quality reads as null. date, mean and quality have
 * getters but no setters, so they change only through the public fields or deserialization.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

  public final class Reviews {
    /**
     * The JSON key content fills this list; a missing key leaves it null, not empty.
     */
    @SerializedName("content")
    public List<AirBnBReviewContent> airbnbReviewContent;

    @SerializedName("count")
    public int count;

    @SerializedName("date")
    public String date;

    @SerializedName("seltedex")
    public SeltedexReviews seltedexReviews;

    @SerializedName("mean")
    public double mean;

    @SerializedName("quality")
    public Double quality;

    @SerializedName("tripexpert")
    public TripExpertReviews tripExpertReviews;

    @SerializedName("trustyou")
    public Trustyou trustyou;

    /**
     * Starts as an empty string rather than null, and deserialization keeps that value when the
     * url key is absent.
     */
    @SerializedName("url")
    public String url = "";

    public final List<AirBnBReviewContent> getAirbnbReviewContent() {
      return this.airbnbReviewContent;
    }

    public final int getCount() {
      return this.count;
    }

    public final String getDate() {
      return this.date;
    }

    public final SeltedexReviews getSeltedexReviews() {
      return this.seltedexReviews;
    }

    public final double getMean() {
      return this.mean;
    }

    public final Double getQuality() {
      return this.quality;
    }

    public final TripExpertReviews getTripExpertReviews() {
      return this.tripExpertReviews;
    }

    public final Trustyou getTrustyou() {
      return this.trustyou;
    }

    public final String getUrl() {
      return this.url;
    }

    public final void setAirbnbReviewContent(List<AirBnBReviewContent> airbnbReviewContent) {
      this.airbnbReviewContent = airbnbReviewContent;
    }

    public final void setCount(int count) {
      this.count = count;
    }

    public final void setSeltedexReviews(SeltedexReviews seltedexReviews) {
      this.seltedexReviews = seltedexReviews;
    }

    public final void setTripExpertReviews(TripExpertReviews tripExpertReviews) {
      this.tripExpertReviews = tripExpertReviews;
    }

    public final void setTrustyou(Trustyou trustyou) {
      this.trustyou = trustyou;
    }

    public final void setUrl(String url) {
      this.url = url;
    }
  }
