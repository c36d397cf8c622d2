/*
 * Keeps hotels whose industry star count is at least a minimum, and builds the matching request
 * JSON. A minimum of zero turns the filter off.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.BaseHotel;

import app.util.ItemPredicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryStarsFilter implements ItemPredicate<BaseHotel> {
    public int minimum;

    public IndustryStarsFilter() {
        super();
        clear();
    }

    public void clear() {
        setMinimumStars(0);
    }

    /**
     * Builds [[{"value": minimum, "op": ">="}]], the same nested shape the chain and property-type
     * filters use; a failed put leaves an incomplete object in the array.
     */
    public JSONArray getStarsJSONArray() {
        JSONObject starsObject = new JSONObject();
        try {
            starsObject.put("value", minimum);
            starsObject.put("op", ">=");
        } catch (JSONException e) {
            // Ignore
        }

        JSONArray starsArray = new JSONArray();
        starsArray.put(starsObject);

        JSONArray starsJSONArray = new JSONArray();
        starsJSONArray.put(starsArray);
        return starsJSONArray;
    }

    public boolean isActiveFilter() {
        return minimum > 0;
    }

    public void setMinimumStars(int value) {
        minimum = value;
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        if (!isActiveFilter()) {
            return true;
        }
        // Inclusive: with minimum 3, a 3-star hotel passes and a 2-star hotel fails.
        return hotel.getIndustryStars() >= minimum;
    }
}
