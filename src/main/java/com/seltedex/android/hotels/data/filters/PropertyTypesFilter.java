/*
 * Keeps hotels with at least one selected property type and builds the request JSON for the
 * selection. An empty selection passes every hotel.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.BaseHotel;

import app.util.WhiteListFilter;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyTypesFilter extends WhiteListFilter<BaseHotel> {

    /**
     * Unlike the no-argument constructor, this one does not call clear(), so the given set is kept
     * as the selection.
     */
    public PropertyTypesFilter(Set<String> propertyTypesSet) {
        super(propertyTypesSet);
    }

    public PropertyTypesFilter() {
        super();
        clear();
    }

    @Override
    public void clear() {
        super.clear();
    }

    /*
     * Convert the selected property types to a JSONArray
     * Will become:
     * [[{"value":...,"op":"="},{"value":...,"op":"="}]]
     * */
    public JSONArray getPropertyJSONArray() {
        // The JSON follows the set's iteration order, which may differ between runs for unordered
        // sets.
        ArrayList<String> propertyTypesArray = new ArrayList<>(whiteList);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < propertyTypesArray.size(); i++) {
            JSONObject propertyObject = new JSONObject();
            try {
                propertyObject.put("value", propertyTypesArray.get(i));
                propertyObject.put("op", "=");
                // A failed put leaves that type out while the others are still added.
                jsonArray.put(propertyObject);
            } catch (JSONException e) {
                // Ignore
            }
        }
        // Wrap the values array in another array
        JSONArray propertyJSONArray = new JSONArray();
        propertyJSONArray.put(jsonArray);
        return propertyJSONArray;
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        // A null or empty selection means no type restriction.
        if (whiteList == null || whiteList.size() == 0) {
            return true;
        }

        // Passes on the first type found in the selection; with selection {Hotel, Motel} and hotel
        // types [Resort, Motel] the hotel passes.
        for (String propertyType : hotel.getPropertyTypes()) {
            if (whiteList.contains(propertyType)) {
                return true;
            }
        }

        return false;
    }
}
