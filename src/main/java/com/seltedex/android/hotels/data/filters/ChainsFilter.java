/*
 * Keeps hotels belonging to at least one selected chain and builds the request JSON for the chain
 * selection. Matching is an any-of test, unlike the all-of amenities check.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.BaseHotel;

import app.util.WhiteListFilter;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChainsFilter extends WhiteListFilter<BaseHotel> {

    public ChainsFilter(Set<String> chainSet) {
        super(chainSet);
        clear();
    }

    public ChainsFilter() {
        super();
        clear();
    }

    /**
     * Produces one {"value": chain, "op": "="} object per selected chain, in the set's iteration
     * order.
     */
    public JSONArray getChainsJSONArray() {
        ArrayList<String> chainsArray = new ArrayList<>(whiteList);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < chainsArray.size(); i++) {
            JSONObject chainsObject = new JSONObject();
            try {
                // If put throws, that chain is left out of the array and the rest still follow.
                chainsObject.put("value", chainsArray.get(i));
                chainsObject.put("op", "=");
                jsonArray.put(chainsObject);
            } catch (JSONException e) {
                // Ignore
            }
        }
        // Wrap the values array in another array
        // The result looks like [[{"value":...,"op":"="}]]
        JSONArray chainsJSONArray = new JSONArray();
        chainsJSONArray.put(jsonArray);
        return chainsJSONArray;
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        // No selected chain means the filter is off and every hotel passes.
        if (whiteList == null || whiteList.size() == 0) {
            return true;
        }

        // Passes on the first chain found in the selection; with selection {A, B} and hotel chains
        // [C, B] the hotel passes.
        for (String chain : hotel.getChains()) {
            if (whiteList.contains(chain)) {
                return true;
            }
        }

        return false;
    }
}
