/*
 * Volley error callback for favorite-hotel requests whose handler does nothing: the stored service
 * is never called and no result is sent from here.
 */
package app.hotels.request;

import com.android.volley.VolleyError;
import com.seltedex.android.hotels.service.FavoriteHotelsService;

public class FavoriteHotelsErrorHandler implements com.android.volley.Response.ErrorListener {

    public final FavoriteHotelsService service;

    public FavoriteHotelsErrorHandler(FavoriteHotelsService service){
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }

}
