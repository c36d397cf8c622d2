/*
 * Loads the hybrid hotel results web page and connects it to one HotelResultsEventHandler. Each
 * constructor builds the page address from the shared base URL. loadHotelResults first gives the
 * handler to a new JsEventBridge as its listener and loads the page with that bridge. It then
 * installs a HotelResultsWebViewClient built from the same handler.
 */
package com.seltedex.android.hybrid_hotels.views;

import android.content.Context;
import android.util.AttributeSet;

import com.seltedex.android.hybrid_hotels.HotelResultsEventHandler;
import com.seltedex.android.web.BaseWebView;

import app.UrlConstants;
import app.hotels.events.HotelResultsWebViewClient;
import f.e.a.web.JsEventBridge;

public final class HotelResultsWebView extends BaseWebView {

    /**
     * Every constructor builds this the same way, so it is fixed per instance from whatever
     * UrlConstants.baseUrl holds at construction time.
     */
    public final String hotelsPageUrl;

    public HotelResultsWebView(Context context) {
        super(context);
        hotelsPageUrl = UrlConstants.baseUrl + "/mobile/hybrid_pages/hotels";
    }

    public HotelResultsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hotelsPageUrl = UrlConstants.baseUrl + "/mobile/hybrid_pages/hotels";
    }

    public HotelResultsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hotelsPageUrl = UrlConstants.baseUrl + "/mobile/hybrid_pages/hotels";
    }

    public final void loadHotelResults(HotelResultsEventHandler hotelResultsEventHandler) {
        JsEventBridge hotelsEventBridge = new JsEventBridge();
        hotelsEventBridge.setListener(hotelResultsEventHandler);
        loadPage(hotelsPageUrl, hotelsEventBridge);

        setWebViewClient(new HotelResultsWebViewClient(hotelResultsEventHandler));
    }
}
