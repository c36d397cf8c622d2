/*
 * Volley success callback for favorite-hotel requests that stores the service, result receiver and
 * a string value. When a JSON response arrives, it forwards the response and all three to the
 * static FavoriteHotelsService.handleFavoriteResponse.
 */
package app.hotels.request;

import android.os.ResultReceiver;

import com.seltedex.android.hotels.service.FavoriteHotelsService;

import org.json.JSONObject;

public class FavoriteHotelsResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    public final FavoriteHotelsService service;
    public final ResultReceiver receiver;
    public final String value;


    public FavoriteHotelsResponseListener(FavoriteHotelsService service, ResultReceiver receiver,
                                          String value) {
        this.service = service;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public void onResponse(JSONObject response) {
        FavoriteHotelsService.handleFavoriteResponse(service, response, receiver, value);
    }

}
