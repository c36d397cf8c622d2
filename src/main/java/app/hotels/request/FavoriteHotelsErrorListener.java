/*
 * Volley error callback for favorite-hotel requests that drops every error: it keeps the service
 * but never calls it, so no failure result is sent.
 */
package app.hotels.request;

import com.android.volley.VolleyError;
import com.seltedex.android.hotels.service.FavoriteHotelsService;

public class FavoriteHotelsErrorListener implements com.android.volley.Response.ErrorListener {

    public final FavoriteHotelsService service;

    public FavoriteHotelsErrorListener(FavoriteHotelsService service){
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }

}
