/*
 * Turns the "trustyou" then "tops_flops" part of a JSON response into three lists: categories,
 * good-to-know items and badges. create walks down the nesting and hands each optional array to
 * its own parser. A missing level at either step yields the shared EMPTY_REVIEWS, and a missing
 * array yields an empty list. The parsers differ in error handling: a malformed badge is recorded
 * and skipped, while a malformed category or good-to-know item throws out of create and loses the
 * whole result.
 */
package com.seltedex.android.hotels.data;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrustYouReviews {

	/**
	 * One instance is handed out for every response without "trustyou" or "tops_flops", so its
	 * three lists are shared by all such callers.
	 */
	public static final TrustYouReviews EMPTY_REVIEWS = new TrustYouReviews();
	
    final public ArrayList<TrustYouCategory> mCategories;
    final public ArrayList<TrustYouGoodToKnow> mGoodToKnows;
    final public ArrayList<Badge> mBadgeList;

	/**
	 *  @param json root-level JSONObject holding a "trustyou" object with "tops_flops".
	 */
	public static TrustYouReviews create(JSONObject json) throws JSONException {
        final JSONObject trustyou = json.optJSONObject("trustyou");
        if (trustyou == null) { return EMPTY_REVIEWS; }
        final JSONObject topsFlops = trustyou.optJSONObject("tops_flops");
        if (topsFlops == null) { return EMPTY_REVIEWS; }
        final JSONArray categoryList = topsFlops.optJSONArray("category_list");
        final JSONArray goodToKnowList = topsFlops.optJSONArray("good_to_know_list");
        final JSONArray badgeList = topsFlops.optJSONArray("badge_list");
        ArrayList<TrustYouCategory> categories = getCategoriesFromJson(categoryList);
        ArrayList<TrustYouGoodToKnow> goodToKnow = getGoodToKnowsFromJson(goodToKnowList);
        ArrayList<Badge> badges = getBadgeListFromJson(badgeList);
        return new TrustYouReviews(categories, goodToKnow, badges);
	}

    /**
     * Each badge is parsed on its own. For a list of three where the second fails, that exception
     * goes to NewRelicHelper and two badges come back.
     */
    public static ArrayList<Badge> getBadgeListFromJson(final JSONArray badgeList) throws JSONException {
        final ArrayList<Badge> result = new ArrayList<Badge>();
        if (badgeList == null) { return result; }
        for (int i = 0; i < badgeList.length(); i++) {
            try {
                result.add(Badge.create(badgeList.getJSONObject(i)));
            } catch (JSONException jsonE) {
                NewRelicHelper.Companion.recordException(jsonE);
            }
        }
        return result;
    }

    /**
     * There is no per-item catch here, so the first element that is not an object or fails
     * TrustYouCategory.create ends the loop with a JSONException.
     */
    public static ArrayList<TrustYouCategory> getCategoriesFromJson(final JSONArray categoryList) throws JSONException {
        final ArrayList<TrustYouCategory> result = new ArrayList<TrustYouCategory>();
        if (categoryList == null) { return result; }
        for (int i = 0; i < categoryList.length(); i++) {
            result.add(TrustYouCategory.create(categoryList.getJSONObject(i)));
        }
        return result;
    }

	public static ArrayList<TrustYouGoodToKnow> getGoodToKnowsFromJson(final JSONArray goodToKnowList) throws JSONException {
        final ArrayList<TrustYouGoodToKnow> result = new ArrayList<TrustYouGoodToKnow>();
        if (goodToKnowList == null) { return result; }
        for (int i = 0; i < goodToKnowList.length(); i++) {
            result.add(TrustYouGoodToKnow.create(goodToKnowList.getJSONObject(i)));
        }
        return result;
	}

    public ArrayList<Badge> getBadgeList() {
        return this.mBadgeList;
    }

    public ArrayList<TrustYouCategory> getCategories() {
        return this.mCategories;
    }

    public List<TrustYouGoodToKnow> getGoodToKnows() {
        return this.mGoodToKnows;
    }

    /**
     * Builds an instance with three new empty lists; EMPTY_REVIEWS is made this way.
     */
    public TrustYouReviews() {
        this(new ArrayList<TrustYouCategory>(), new ArrayList<TrustYouGoodToKnow>(), new ArrayList<Badge>());
    }

    public TrustYouReviews(ArrayList<TrustYouCategory> categories,
                            ArrayList<TrustYouGoodToKnow> goodToKnows,
                            ArrayList<Badge> badgeList) {
        this.mGoodToKnows = goodToKnows;
        this.mCategories = categories;
        this.mBadgeList = badgeList;
    }
}
