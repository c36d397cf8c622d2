package app.hotels.request;

import android.os.ResultReceiver;

import com.seltedex.android.hotels.service.FavoriteHotelsService;

import org.json.JSONObject;

/**
 * Same forwarding as FavoriteHotelsResponseListener; both call the same static handler with the
 * same arguments.
 */
public class FavoriteHotelsResponseHandler implements
        f.a.b.l_2.b_2<JSONObject> {

    public final FavoriteHotelsService service;
    public final ResultReceiver receiver;
    public final String value;


    public FavoriteHotelsResponseHandler(FavoriteHotelsService service, ResultReceiver receiver, String value){
        this.service = service;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public void a(JSONObject response) {
        FavoriteHotelsService.handleFavoriteResponse(service, response, receiver, value);
    }

}
