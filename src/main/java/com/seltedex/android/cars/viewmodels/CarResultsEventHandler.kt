/*
 * Turns named events from the web page's JavaScript bridge into view-model updates and into script
 * strings sent back through the UrlCallback. onEvent picks a handler by matching the event name to
 * a CarEvent constant. Search, title and booking-URL events parse their payload with EventMessage
 * and push the result into CarResultsViewModel. API_READY and USER_UPDATED build
 * HipWebJavascriptFunction calls whose strings go to webViewInterface.onUrl.
 */
package com.seltedex.android.cars.viewmodels

import android.content.Context

import com.seltedex.android.SeltedexApplication
import com.seltedex.android.cars.models.CarSearch

import app.util.Logger
import cars.results.CarResultsViewModel
import cars.results.CarResultsViewModel.ResultTitle
import f.e.a.web.JsEventBridge
import f.e.a.web.UrlCallback
import f.e.a.web.event.EventMessage
import f.e.a.web.event.HipWebJavascriptFunction

import org.json.JSONException
import org.json.JSONObject

class CarResultsEventHandler internal constructor(
    private val webViewInterface: UrlCallback,
    private val carResultsVM: CarResultsViewModel,
    private val context: Context
) : JsEventBridge.JsEventListener {
    private val TAG = "CarResultsEventHandler"
    private val urlKey = "url"
    private val fallbackUrlKey = "fallbackURL"

    private val setExtraRequestHeadersFunction = "window.HybridPages.setExtraRequestHeaders"
    private val setUserJsonFunction = "window.HybridPages.setUserJSON"
    private val showCarResultsListFunction = "window.HybridPages.showCarResultsList"

    /**
     * Constant names must match the names the page sends exactly, because onEvent looks them up
     * with the case-sensitive valueOf.
     */
    private enum class CarEvent {
        API_READY, USER_UPDATED, USER_UPDATED_INITIAL, CAR_SEARCH_CREATED, SET_TITLE, CAR_RESULTS_BOOKING_URL_SELECTED
    }

    @Throws(JSONException::class)
    override fun onEvent(eventName: String, data: String) {
        Logger.debug(TAG, "handleEvent(car): eventName=$eventName, data=$data")
        try {
            // valueOf throws IllegalArgumentException for a name with no constant, such as
            // "api_ready"; the catch below logs it and drops the event.
            when (CarEvent.valueOf(eventName)) {
                CarEvent.API_READY -> handleApiReady()
                CarEvent.USER_UPDATED -> handleUserUpdated()
                CarEvent.USER_UPDATED_INITIAL -> handleUserUpdatedInitial()
                CarEvent.CAR_SEARCH_CREATED -> handleCarSearchCreated(EventMessage.parse(data))
                CarEvent.SET_TITLE -> handleSetTitle(EventMessage.parse(data))
                CarEvent.CAR_RESULTS_BOOKING_URL_SELECTED -> handleBookingUrlSelected(
                    EventMessage.parse(data)
                )
            }
        } catch (exception: IllegalArgumentException) {
            Logger.logErrorWithTag(
                TAG,
                "handleEvent(car): INVALID event name($eventName), exception=${exception.message}"
            )
            return
        }
    }

    private fun handleCarSearchCreated(e: EventMessage) {
        // The payload must carry a "search" object; it is parsed once, and the same SearchForm
        // goes to both the view model and the application.
        val search = e.data.asJsonObject.get("search").asJsonObject
        val searchObj = CarSearch.SearchForm.fromJson(search)
        carResultsVM.updateSearch(searchObj, context)

        SeltedexApplication.instance.setCarSearchForm(searchObj)
    }

    @Throws(JSONException::class)
    private fun handleUserUpdated() {
        showCarResultsList()
    }

    @Throws(JSONException::class)
    private fun showCarResultsList() {
        // The cast needs the view model's searchForm to hold a CarSearch.SearchForm here; that
        // form is serialised back to JSON for the page.
        val searchObj = carResultsVM.searchForm.value as CarSearch.SearchForm
        val obj = searchObj.toJson()
        val function = HipWebJavascriptFunction(showCarResultsListFunction, obj)
        webViewInterface.onUrl(function.toString())
    }

    private fun handleUserUpdatedInitial() {
        // Nothing to do for the initial user update.
    }

    private fun handleSetTitle(e: EventMessage) {
        val data = e.data.asJsonObject
        val title = data.get("title").asString
        val subtitle = data.get("subtitle").asString
        carResultsVM.setResultTitle(ResultTitle(title, subtitle))
    }

    private fun handleApiReady() {
        // The headers script is sent before the user script, as two separate onUrl calls; with no
        // stored launch_response, setUserJSON receives an empty string.
        val headers = SeltedexApplication.getAuthHeaders()
        val headersObj = JSONObject(headers)
        if (webViewInterface != null) {
            val prefs = SeltedexApplication.getPrefs()
            val headersScript = HipWebJavascriptFunction(setExtraRequestHeadersFunction, headersObj)
            val userScript = HipWebJavascriptFunction(
                setUserJsonFunction,
                prefs.getString("launch_response", "")
            )
            webViewInterface.onUrl(headersScript.toString())
            webViewInterface.onUrl(userScript.toString())
        }
    }

    private fun handleBookingUrlSelected(e: EventMessage) {
        val bookingUrl = e.data.asJsonObject.get(urlKey).asString
        // A missing fallbackURL reuses the booking URL, so {"url":"u"} gives Pair("u", "u") and
        // {"url":"u","fallbackURL":"f"} gives Pair("u", "f").
        val fallbackUrl = e.data.asJsonObject.get(fallbackUrlKey)?.asString ?: bookingUrl
        carResultsVM.setBookingUrl(
            Pair(
                bookingUrl,
                fallbackUrl
            )
        )
    }
}
