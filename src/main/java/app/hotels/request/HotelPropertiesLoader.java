/*
 * API request that fetches hotel properties filtered by a single where value. buildUrl reads that
 * value from the argument bundle under whereKey and builds the URL from the data store's scheme
 * and authority. getGson supplies a parser that uses a custom deserializer for the response type.
 */
package app.hotels.request;

import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.deserializer.HotelPropertiesDeserializer;

import app.api.request.ApiRequest;
import app.util.SeltedexServerUtil;

public final class HotelPropertiesLoader extends ApiRequest<HotelPropertiesResponse> {

    /**
     * Serves as both the bundle key and the query parameter name, so both use the same string;
     * because it is a mutable static, changing it changes both for every instance.
     */
    public static String whereKey = "where";
    public static final HotelPropertiesLoaderHolder holder = new HotelPropertiesLoaderHolder();

    @Override
    public String buildUrl(Bundle args) {
        String where = args.getString(whereKey);
        Uri.Builder builder = (new Uri.Builder()).scheme(SeltedexApplication.dataStore.getScheme());
        SeltedexServerUtil serverUtil = SeltedexApplication.dataStore;
        builder = builder.encodedAuthority(serverUtil.getAuthority()).encodedPath("/api/hotel/v4/properties").appendQueryParameter(whereKey, where);
        return builder.build().toString();
    }

    @Override
    public com.google.gson.Gson getGson() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.registerTypeAdapter(HotelPropertiesResponse.class, new HotelPropertiesDeserializer());
        return builder.create();
    }

    public static final String getWhereKey() {
        return whereKey;
    }

    public static final class HotelPropertiesLoaderHolder {

        public final String getWhereKey() {
            return HotelPropertiesLoader.getWhereKey();
        }

    }

}
