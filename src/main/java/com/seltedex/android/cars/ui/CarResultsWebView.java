package com.seltedex.android.cars.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.seltedex.android.cars.viewmodels.CarResultsEventHandler;
import com.seltedex.android.web.BaseWebView;

import app.UrlConstants;
import f.e.a.web.JsEventBridge;

/**
 * Provides the native view that wraps the overriden WebView component,
 * setting the url, bridge listener, and loading the results into the view.
 */
public final class CarResultsWebView extends BaseWebView {

    /**
     * Built once per view instance from the shared base URL, so every loadResults call opens this
     * same hybrid page.
     */
    public final String url = UrlConstants.defaultBaseUrl + "/mobile/hybrid_pages/cars";

    public CarResultsWebView(Context context) {
        super(context);
    }

    public CarResultsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarResultsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call makes a new bridge, so the handler passed in the latest call is the one that
     * receives this page's events.
     */
    public final void loadResults(CarResultsEventHandler carResultsEventHandler) {
        JsEventBridge eventBridge = new JsEventBridge();
        eventBridge.setListener(carResultsEventHandler);
        loadPage(url, eventBridge);
    }
}
