/*
 * Volley success callback for favorite-hotel requests. It captures the service, the result
 * receiver and a string value when built, and on a response passes all three with the JSON to the
 * service's static handleFavoriteResponse method.
 */
package app.hotels.request;

import android.os.ResultReceiver;

import com.seltedex.android.hotels.service.FavoriteHotelsService;

import org.json.JSONObject;

public class FavoriteHotelsResponseHandler implements
        com.android.volley.Response.Listener<JSONObject> {

    public final FavoriteHotelsService service;
    public final ResultReceiver receiver;
    public final String value;


    public FavoriteHotelsResponseHandler(FavoriteHotelsService service, ResultReceiver receiver, String value){
        this.service = service;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public void onResponse(JSONObject response) {
        FavoriteHotelsService.handleFavoriteResponse(service, response, receiver, value);
    }

}
