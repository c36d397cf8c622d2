/*
 * Returns the first coupon of a stay as a one-entry JSON object string, keeping its key and value.
 * It returns an empty string when the coupon object is absent, which is a caught JSONException, or
 * when that object has no keys.
 */
package app.hotel.helpers;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CouponCodes {

    public static final String couponCodesKey = "coupon_codes";

    public static String getFirstCouponCode(JSONObject stay) {

        String couponCodeValue = "";
        try {
            JSONObject couponList = stay.getJSONObject(couponCodesKey);
            if (couponList != null) {
                // "First" means whichever key this iterator yields first; JSONObject keys carry no
                // guaranteed order.
                Iterator<String> codeKeys = couponList.keys();
                if (codeKeys.hasNext()) {
                    JSONObject obj = new JSONObject();
                    // Only the first coupon code is taken.
                    String key = codeKeys.next().toString();
                    obj.put(key, couponList.get(key));
                    couponCodeValue = JSONObjectInstrumentation.toString(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponCodeValue;
    }
}
