/*
 * A fixed set of attribute keys, each paired with the exact string stored in attrName and returned
 * by getAttrName.
 */
package com.seltedex.android.metrics.newrelic;

public enum NRAttributes {
    IS_HYBRID("IsHybrid"),
    IS_BOH("IsBOH"),
    TIME("time"),
    PROVIDER("provider"),
    FAILURE_STATUS_CODE("failureStatusCode"),
    BOH_TIME("BOHTime"),
    CURRENCY("currency"),
    PRICE("price"),
    TOTAL_PRICE("totalPrice"),
    USER_SIGNED_IN("userSignedIn"),
    BOOKING_SUCCEEDED("bookingSucceeded"),
    ITEM_NAME("itemName"),
    ITEM_COUNT("itemCount"),
    /**
     * The key strings mix styles, such as "IsHybrid", "time" and "new_boh_design", so each must be
     * used exactly as written.
     */
    NEW_BOH_DESIGN("new_boh_design");

    public final String attrName;

    NRAttributes(String attrName) {
        this.attrName = attrName;
    }

    public final String getAttrName() {
        return attrName;
    }
}
