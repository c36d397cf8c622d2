/*
 * Bridges a hybrid hotel-results web page and native code: the page sends named events with JSON
 * payloads to onEvent, which maps each name to a HotelEvent and dispatches to a private handler.
 * Handlers push page data into HotelResultsViewModel (titles, modals, booking URLs, loading
 * flags), record metrics, or open a native booking flow. Calls back into the page go through
 * webViewInterface.onUrl with scripts built by HybridPageScripts from HotelAction function paths.
 * activityRef must be assigned before a booking-option event arrives or startActivityFromIntent is
 * called.
 */
package com.seltedex.android.hybrid_hotels

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.nps.NpsSurveyHelper
import app.util.Logger
import f.e.a.web.JsEventBridge
import f.e.a.web.UrlCallback
import f.e.a.web.event.EventMessage
import f.e.a.web.event.HipWebJavascriptFunction

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import com.seltedex.android.SeltedexApplication
import com.seltedex.android.hotels.data.ApiBookableBookingOption
import com.seltedex.android.hotels.data.BookingOption
import com.seltedex.android.hotels.data.Hotel
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment
import com.seltedex.android.hybrid_hotels.models.HybridHotelDetailSearch
import com.seltedex.android.hybrid_hotels.models.HybridHotelSearch
import com.seltedex.android.hybrid_hotels.viewmodels.HotelResultsViewModel
import com.seltedex.android.metrics.newrelic.NRAttributes
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

/**
 * Listener that responds to hotel results events received via the Javascript
 * interface.
 */
class HotelResultsEventHandler(
    private val webViewInterface: UrlCallback,
    hotelResultsVM: HotelResultsViewModel,
    private val context: Context
) : JsEventBridge.JsEventListener {
    private val logTag: String = "HotelEventHandler"
    /**
     * Payload keys read by handleBookingUrlSelected for the primary booking URL and its optional
     * fallback.
     */
    private val urlKey: String = "url"
    private val fallbackUrlKey: String = "fallbackURL"
    private val hotelResultsViewModel = hotelResultsVM

    /**
     * Constant names must match the incoming event name exactly, because onEvent resolves them
     * with valueOf; any other spelling or case is rejected.
     */
    enum class HotelEvent {
        API_READY,
        USER_UPDATED,
        USER_UPDATED_INITIAL,
        SET_TITLE,
        HOTEL_ENTRY_SELECTED,
        HOTEL_RESULTS_BOOKING_URL_SELECTED,
        HOTEL_RESULTS_BOH_ID_SELECTED,
        UPDATE_NATIVE_MAP_CONTROLS,
        BEGIN_MODAL,
        END_MODAL,
        HOTEL_RESULTS_LOADING_COMPLETED
    }
    /**
     * Each action is the page-side JavaScript function path that a HybridPageScripts builder wraps
     * in a HipWebJavascriptFunction call.
     */
    enum class HotelAction(val action:String) {
        SET_EXTRA_REQUEST_HEADER("window.HybridPages.setExtraRequestHeaders"),
        SET_USER_JSON("window.HybridPages.setUserJSON"),
        SHOW_HOTEL_DETAILS("window.HybridPages.showHotelDetails"),
        SHOW_HOTEL_RESULTS_LIST("window.HybridPages.showHotelResultsList"),
        SET_HOTEL_MAP_SHOWING("window.HybridPages.setHotelMapShowing"),
        TAP_MODAL_RIGHT_BUTTON("window.HybridPages.modalRightButtonTapped"),
        TAP_MODAL_LEFT_BUTTON("window.HybridPages.modalLeftButtonTapped"),
        TAP_ANDROID_BACK_BUTTON_IN_MODAL("window.HybridPages.modalAndroidBackTapped"),
        SUPPORT_HYBRID_MODALS("window.HybridPages.supportsHybridModals")
    }

    /**
     * Sends request headers, then the stored user JSON, then the hybrid-modal support flag, in
     * that order, and then schedules the hotel survey with a 3000 ms delay.
     */
    private fun handleApiReady() {
        Logger.debug(logTag, "--- handleAPIReady ---")
        webViewInterface.onUrl(HybridPageScripts.buildSetExtraRequestHeaderScript())
        webViewInterface.onUrl(HybridPageScripts.buildSetUserJsonScript())
        webViewInterface.onUrl(HybridPageScripts.buildSupportHybridModalsScript())
        NpsSurveyHelper.scheduleSurvey("hotel", 3000L)
    }

    fun handleMapToggleView(payload: EventMessage) {
        Logger.debug(logTag, "--- handleMapToggleView ---")
        Logger.debug(logTag, "handleMapToggleView: payload=$payload")

        // The payload must be a JSON object with a boolean isVisible, and that flag is passed
        // straight to setLoading.
        val jsonObject: JsonObject = payload.data.asJsonObject
        val isMapViewVisible = jsonObject.get("isVisible").asBoolean
        hotelResultsViewModel.setLoading(isMapViewVisible)
    }

    /**
     * Show modal with left & right buttons
     */
    private fun handleModalOpen(payload: EventMessage) {
        Logger.debug(logTag, "--- handleModalOpen ---")
        Logger.debug(logTag, "handleModalOpen: payload=$payload")

        val jsonObject: JsonObject = payload.data.asJsonObject
        // The title must be a string; each button title sent as explicit JSON null becomes an
        // empty string for openModal.
        val title = jsonObject.get("title").asString
        val leftButton = jsonObject.get("left_button_title")
        val leftButtonTitle = if (leftButton.isJsonNull) "" else leftButton.asString
        val rightButton = jsonObject.get("right_button_title")
        val rightButtonTitle = if (rightButton.isJsonNull) "" else jsonObject.get("right_button_title").asString
        hotelResultsViewModel.openModal(title, leftButtonTitle, rightButtonTitle)
    }

    /**
     * Only logs; the initial user update needs no page call here.
     */
    private fun handleUpdateUserInitial() {
        Logger.debug(logTag, "--- handleUpdateUserInitial ---")

    }
    private fun handleUpdatedUser() {
        Logger.debug(logTag, "--- handleUpdatedUser ---")
        // Re-send the current search whenever the hybrid page updates the user JSON
        if (hotelResultsViewModel.isDetailSearchActive()) {
            val search = hotelResultsViewModel.getDetailSearch()
            if (search != null) {
                webViewInterface.onUrl(HybridPageScripts.buildShowHotelDetailsScript(search))
            }
        } else {
            val search = hotelResultsViewModel.getHybridSearch().value
            if (search != null) {
                webViewInterface.onUrl(HybridPageScripts.buildShowHotelResultsListScript(search))
            }
        }
    }

    fun setHotelMapShowing() {
        webViewInterface.onUrl(HybridPageScripts.buildHotelMapShowingScript())
    }

    /**
     * Records the list-item selection metric flagged as hybrid, without reading the payload.
     */
    private fun handleHotelEntrySelected() {
        val attrs = mutableMapOf<String, Any>("IS_HYBRID" to true)
        NewRelicHelper.recordEvent(NREvents.ACTION_HOTEL_LISTITEM_SELECT, attrs)
    }

    /**
     * Dispatches an event received from the hybrid page.
     */
    override fun onEvent(eventName: String, data: String) {
        Logger.debug(logTag, "HotelResultsEventHandler handleEvent: eventName=$eventName")
        Logger.debug(logTag, "HotelResultsEventHandler handleEvent: data=$data")
        // IllegalArgumentException from valueOf for an unknown event name is caught below, logged
        // and recorded, so a bad name never escapes to the bridge.
        try {
            val event = HotelEvent.valueOf(eventName)
            // The payload is parsed for every event, including those whose handler ignores it.
            val payload = EventMessage.parse(data)
            when (event) {
                HotelEvent.API_READY -> { handleApiReady() }
                HotelEvent.USER_UPDATED_INITIAL -> { handleUpdateUserInitial() }
                HotelEvent.HOTEL_RESULTS_BOOKING_URL_SELECTED -> { handleBookingUrlSelected(payload) }
                HotelEvent.HOTEL_RESULTS_BOH_ID_SELECTED -> { showBookingOptions(EventMessage.parse(data)) }
                HotelEvent.USER_UPDATED -> { handleUpdatedUser() }
                HotelEvent.SET_TITLE -> { handleSetTitle(payload) }
                HotelEvent.UPDATE_NATIVE_MAP_CONTROLS -> { handleMapToggleView(payload) }
                HotelEvent.BEGIN_MODAL -> { handleModalOpen(payload) }
                HotelEvent.END_MODAL -> { handleModalClose() }
                HotelEvent.HOTEL_ENTRY_SELECTED -> { handleHotelEntrySelected() }
                // Accepted so the name is valid and avoids the catch, but no work is done for it
                // here.
                HotelEvent.HOTEL_RESULTS_LOADING_COMPLETED -> {}
            }
        } catch (e: IllegalArgumentException) {
            Logger.logErrorWithTag(logTag, "exception... e=${e.message}")
            Logger.logErrorWithTag(logTag, "INVALID event name($eventName): it does not match with car event list ${HotelEvent.values().toList()}")
            NewRelicHelper.recordException(e)
        }
    }

    private fun handleSetTitle(payload: EventMessage) {
        Logger.debug(logTag, "--- handleSetTitle ---")
        Logger.debug(logTag, "handleSetTitle: payload=$payload")
        val payloadObj = payload.data.asJsonObject
        Logger.debug(logTag, "handleSetTitle: jsonDataObject = $payloadObj")
        // Both title and subtitle must be present as strings before the toolbar title is built.
        val title = payloadObj.get("title").asString
        Logger.debug(logTag, "handleSetTitle: title = $title")
        val subtitle = payloadObj.get("subtitle").asString
        Logger.debug(logTag, "handleSetTitle: subtitle = $subtitle")
        hotelResultsViewModel.setToolbarTitle(HotelResultsViewModel.ToolbarTitle(title, subtitle))
    }

    private fun handleBookingUrlSelected(payload: EventMessage) {
        val jsonObject = payload.data.asJsonObject
        val bookingUrl = jsonObject.get(this.urlKey).asString
        // When the fallback key is absent, get returns null and the booking URL is used for both,
        // so ("u", null) becomes the pair ("u", "u").
        val fallbackUrl = jsonObject.get(this.fallbackUrlKey)?.asString ?: bookingUrl
        hotelResultsViewModel.setBookingUrl(Pair(bookingUrl, fallbackUrl))

        // Log partner select event metrics to NewRelic
        val attrs = mutableMapOf<String, Any>(
                NRAttributes.IS_HYBRID.attrName to true,
                NRAttributes.IS_BOH.attrName to false
        )
        NewRelicHelper.recordEvent(NREvents.ACTION_HOTEL_PARTNER_SELECT, attrs)
    }

    private fun handleModalClose() {
        Logger.debug(logTag, "--- handleModalClose ---")
        hotelResultsViewModel.closeModal()
    }

    /**
     * Builds a Hotel, HotelSearch and bookable stay from the payload and hands them to the native
     * booking flow; any failure on the way is caught below and only recorded.
     */
    private fun showBookingOptions(payload: EventMessage?) {
        try {
            // Leaves early when the activity has been collected, since the booking flow needs it.
            activityRef.get() ?: return

            val gson: Gson = GsonBuilder().create()
            val packet: JsonObject = payload?.data?.asJsonObject ?: JsonObject()

            val hotelJson = packet.get("property").asJsonObject
            // Copies thumbnail_url into raw_thumbnail so that field is set on the Hotel built by
            // Gson.
            hotelJson.addProperty("raw_thumbnail", hotelJson.get("thumbnail_url").asString)

            val hotel = gson.fromJson(hotelJson, Hotel::class.java)
            val search: HotelSearch = gson.fromJson(packet.get("search"), HotelSearch::class.java)
            // A checkIn of 0 means the search JSON gave no usable millisecond value, so check_in
            // and check_out are parsed instead as text with a three-letter English month,
            // two-digit day and four-digit year, at midnight in the device time zone.
            if (search.checkIn == 0L){
                val sdf = SimpleDateFormat("MMM dd yyyy", Locale.US)

                try {
                    val checkIn = sdf.parse(packet.get("search").asJsonObject.get("check_in").asString)
                    val checkInCal = Calendar.getInstance()
                    checkInCal.time = checkIn
                    search.checkIn = checkInCal.timeInMillis

                    val checkOut = sdf.parse(packet.get("search").asJsonObject.get("check_out").asString)
                    val checkOutCal = Calendar.getInstance()
                    checkOutCal.time = checkOut
                    search.checkOut = checkOutCal.timeInMillis
                } catch (e: Exception) {
                    NewRelicHelper.recordException(e)
                    Logger.debug("T", e.localizedMessage)
                }
            }
            // The search location is always replaced by the hotel's city, whatever the payload
            // sent.
            search.where = hotel.city
            Logger.debug(logTag,"Hotel" + packet.get("property").toString())
            Logger.debug(logTag,"Search" + packet.get("search").toString())
            Logger.debug(logTag,"Stay" + packet.get("stay").toString())

            val stay = packet.get("stay").asJsonObject
            // Makes sure the stay JSON always carries a coupon_codes key before it is converted.
            if (!stay.has("coupon_codes")){
                stay.addProperty("coupon_codes", "")
            }

            val provider = packet.get("stay").asJsonObject.get("provider").asJsonObject
            // Flattens each provider entry into the stay as a string, overwriting any stay key of
            // the same name; an entry that is not a primitive ends in the outer catch.
            for((key, value) in provider.entrySet() as Set<Map.Entry<String, JsonPrimitive>>){
                stay.addProperty(key, value.asString)
            }
            stay.addProperty("hotel_id", hotel.id)
            stay.addProperty("url", "")
            // The stay is re-serialized into an org.json object for BookingOption.create, and a
            // result that is not an ApiBookableBookingOption fails the cast into the outer catch.
            val booking = BookingOption.create(JSONObject(stay.toString()))  as ApiBookableBookingOption
            val currencyCode = hotel.getCountryCode()
            HotelBookingOptionsFragment.bookOption(search, booking, activityRef.get(), hotel, currencyCode, true)
        } catch (e: Exception) {
            NewRelicHelper.recordException(e)
        }
    }

    /**
     * Held weakly so this handler does not keep the activity alive; reading it before assignment
     * throws.
     */
    lateinit var activityRef: WeakReference<Activity>

    // The activity is needed to start an activity from the intent.
    fun startActivityFromIntent(intent: Intent) {
        activityRef.get()?.startActivity(intent)
    }

    /**
     * Builds the script strings sent to the page through onUrl.
     */
    object HybridPageScripts {
        /**
         * The auth headers are read each time a script is built, so the page gets the current
         * user's (signed in or out since this object was first used).
         */
        private val prefs = SeltedexApplication.getPrefs()
        private val headers get() = JSONObject(SeltedexApplication.getAuthHeaders())

        fun buildSetExtraRequestHeaderScript(): String {
            return HipWebJavascriptFunction(HotelAction.SET_EXTRA_REQUEST_HEADER.action, headers).toString()
        }

        /**
         * Reads launch_response from prefs on each call, so the page gets the latest stored value.
         */
        fun buildSetUserJsonScript(): String {
            val launchResponse = prefs.getString("launch_response", "")
            return HipWebJavascriptFunction(HotelAction.SET_USER_JSON.action, launchResponse).toString()
        }

        fun buildSupportHybridModalsScript(): String {
            return HipWebJavascriptFunction(HotelAction.SUPPORT_HYBRID_MODALS.action).toString()
        }

        fun buildHotelMapShowingScript(): String {
            return HipWebJavascriptFunction(HotelAction.SET_HOTEL_MAP_SHOWING.action).toString()
        }

        fun buildShowHotelDetailsScript(hotelDetailSearchObj: HybridHotelDetailSearch): String {
            // Search objects are serialized with Gson and then wrapped as org.json objects so they
            // are passed to the page as JSON.
            val searchObjJson = JSONObject(Gson().toJson(hotelDetailSearchObj))
            return HipWebJavascriptFunction(HotelAction.SHOW_HOTEL_DETAILS.action, searchObjJson).toString()
        }

        fun buildShowHotelResultsListScript(hotelSearch: HybridHotelSearch): String {
            val hotelSearchJson = JSONObject(Gson().toJson(hotelSearch))
            return HipWebJavascriptFunction(HotelAction.SHOW_HOTEL_RESULTS_LIST.action, hotelSearchJson).toString()
        }
    }

    fun notifyLoadingCompleted() {
        // Sets the refreshing value to false on every call, whatever its current value.
        hotelResultsViewModel.getRefreshing().value = false
    }
}
