/*
 * Gson-mapped search state made of map, POI, filter and sort parts; sorts holds untyped elements.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.hotels.data.filters.Filters;

import java.util.List;

public class State {

    @SerializedName("map_state")
    public MapState mapState;
    @SerializedName("poi_state")
    public PoiState poiState;
    @SerializedName("filters")
    public Filters filters;
    @SerializedName("sorts")
    public List<Object> sorts = null;

}
