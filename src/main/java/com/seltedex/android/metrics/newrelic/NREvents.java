/*
 * Names events and pairs each one with the text kept in eventName and returned by getEventName.
 * Constants are grouped by prefix. ACTION entries cover taps and clicks on tabs, search forms and
 * booking screens. EVENT entries cover outcomes such as deep links, notifications, FCM
 * registration and purchases. VIEW entries cover a form or dialog being shown.
 */
package com.seltedex.android.metrics.newrelic;

public enum NREvents {
    ACTION_CONFIRM_BOOKING_TAPPED("Confirm booking tapped"),
    ACTION_SHOW_MORE_ROOM_OPTION_TAPPED("Show more rooms option tapped"),
    ACTION_SHOW_LESS_ROOM_OPTION_TAPPED("Show less rooms option tapped"),
    /**
     * This string is all upper case, unlike its neighbours, so any code that compares names must
     * match this exact casing.
     */
    ACTION_HELP_CENTER_LAUNCHED("HELP CENTER LAUNCHED"),
    ACTION_TOGGLE_ACCEPT_TOS("Accept TOS"),

    ACTION_CLICK_SEARCH_TAB("Click Search Tab"),
    ACTION_CLICK_DISCOVERY_TAB("Click Discovery Tab"),
    ACTION_CLICK_ACCOUNT_TAB("Click Account Tab"),

    ACTION_CLICK_SEARCH_FLIGHT_TAB("Click Search Flight Tab"),
    ACTION_CLICK_SEARCH_HOTEL_TAB("Click Search Hotel Tab"),
    ACTION_CLICK_SEARCH_CAR_TAB("Click Search Car Tab"),

    ACTION_CLICK_SEARCHFORM_FLIGHT_HEADER("Click SearchForm Flight Header"),
    ACTION_CLICK_SEARCHFORM_HOTEL_HEADER("Click SearchForm Hotel Header"),
    /**
     * The string says "Cars" while the constant says CAR, so the text cannot be derived from the
     * constant's name.
     */
    ACTION_CLICK_SEARCHFORM_CAR_HEADER("Click SearchForm Cars Header"),

    ACTION_CLICK_CARSEARCHFORM_SAME_DROPOFF_TAB("Click CarsSearchForm Same DropOff Tab"),
    ACTION_CLICK_CARSEARCHFORM_DIFF_DROPOFF_TAB("Click CarsSearchForm Diff DropOff Tab"),
    ACTION_CLICK_CARSEARCHFORM_PICKUP_FROM("Click CarsSearchForm Pickup From"),
    ACTION_CLICK_CARSEARCHFORM_DROPOFF_TO("Click CarsSearchForm DropOff To"),
    ACTION_CLICK_CARSEARCHFORM_PICKUP_DATE("Click CarsSearchForm Pickup Date"),
    ACTION_CLICK_CARSEARCHFORM_DROPOFF_DATE("Click CarsSearchForm DropOff Date"),
    ACTION_CLICK_CARSEARCHFORM_PICKUP_TIME("Click CarsSearchForm Pickup Time"),
    ACTION_CLICK_CARSEARCHFORM_DROPOFF_TIME("Click CarsSearchForm DropOff Time"),
    ACTION_CLICK_CARSEARCHFORM_SEARCH("Click CarsSearchForm Search"),

    /**
     * Hotel form strings begin with "Action", while the car form strings above begin with "Click".
     */
    ACTION_HOTEL_SEARCHFORM_SEARCH("Action Hotel SearchForm Search"),
    ACTION_HOTEL_LISTITEM_SELECT("Action Hotel ListItem Select"),
    ACTION_HOTEL_PARTNER_SELECT("Action Hotel Partner Select"),

    EVENT_NO_PAYMENT_METHOD_SAVED("No payment methods saved"),
    /**
     * This string has the form class.method instead of a phrase, as does
     * VIEW_BOOKACTIVITY_CREATE_ERROR_DIALOG.
     */
    EVENT_BOOKACTIVITY_UNSPECIFIED_ERROR("BookActivity.onUnspecifiedError"),
    EVENT_DASHBOARD_BOOK_IT_AGAIN("Dashboard.Book It Again"),
    EVENT_DEEP_LINK("DeepLink"),
    EVENT_NOTIFICATION_RECEIVED("Notification received"),
    EVENT_FCM_REGISTERED("FCM registered"),

    /**
     * Despite the constant's name, the string describes a successful booking, not a time.
     */
    EVENT_BOOKING_TIME("BOH Hotel booking succeed"),
    EVENT_CONFIRM_BOOKING_CLICK("BOH Hotel Confirm booking click"),
    EVENT_HOTEL_BOOK_FAILURE("HotelBookFailure"),
    EVENT_ADD_TO_CART("AddToCart"),
    EVENT_START_CHECKOUT("StartCheckout"),
    EVENT_PURCHASE("Purchase"),

    VIEW_NEW_CARD_FORM_VISIBLE("New card form visible"),
    VIEW_BOOKACTIVITY_CREATE_ERROR_DIALOG("BookActivity.createErrorDialog");

    public final String eventName;

    NREvents(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return eventName;
    }
}
