/*
 * Parses one user review from a JSON object into immutable fields. Only "contentsummary" is
 * required and the other keys fall back to defaults. The published date is parsed with
 * AppDateFormats.isoDate and left null when parsing fails.
 */
package com.seltedex.android.hotels.data;

import app.util.AppDateFormats;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserReview {
    final public double mUserRating;
    final public String mAuthor;
    final public Date mPublishedDate;
    final public String mTitle;
    final public String mContentSummary;
    final public String mUri;
    
	public static UserReview create(JSONObject json) throws JSONException {
        final String author = json.optString("author");
        // getString throws JSONException when "contentsummary" is missing, which lets the caller
        // skip this review.
        final String content = json.getString("contentsummary");
        final String title = json.optString("title");
        final String url = json.optString("url");
        // optDouble yields NaN, not 0, when "userrating" is missing or not numeric.
        final double userRating= json.optDouble("userrating");
        // optString returns an empty string, not null, for a missing key, so a missing date still
        // goes to the parser.
        final String publisheddate = json.optString("publisheddate");
        Date publishedDate = null;
        if (publisheddate != null) {
            try {
                publishedDate = AppDateFormats.isoDate.parse(publisheddate);
            } catch (ParseException pe) {
                // unparseable date: leave it null
            }
        }
        UserReview r = new UserReview(author, content, publishedDate, title, url, userRating);
        return r;
	}

    public UserReview(String author, String contentsummary, Date publisheddate, String title,
					   String url, double userrating) {
        mAuthor = author;
        mContentSummary = contentsummary;
        mPublishedDate = publisheddate;
        mTitle = title;
        mUri = url;
        mUserRating = userrating;
    }

	public String getAuthor() {
		return mAuthor;
	}

	public String getContentSummary() {
		return mContentSummary;
	}

	public Date getPublishedDate() {
		return mPublishedDate;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUri() {
		return mUri;
	}

	public double getUserRating() {
		return mUserRating;
	}

	public enum RatingType {
		AIRBNB,
		OTHER
	}
}
