/*
 * Fills the postal code and locality fields of the card form from a JSON address-lookup response
 * delivered by Volley. onResponse walks the result.address_components array. For each component
 * whose first type is postal_code or locality, it copies the component's long name into the
 * matching field and revalidates that field. Any JSON access failure is reported to the metrics
 * helper and stops the walk, and fields already filled keep their new text.
 */
package app.creditcards.form;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.ValidatingEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressLookupCallback implements com.android.volley.Response.Listener<JSONObject> {
    public final ValidatingEditText localityField;
    public final ValidatingEditText postalCodeField;
    public final CreditCardFormFragment fragment;

    public AddressLookupCallback(CreditCardFormFragment fragment, ValidatingEditText postalCodeField, ValidatingEditText localityField) {
        this.fragment = fragment;
        this.postalCodeField = postalCodeField;
        this.localityField = localityField;
    }

    @Override
    public void onResponse(JSONObject result) {
        try {
            // A response without result or address_components throws JSONException here, so no
            // field is touched.
            JSONArray addressComponents = result.getJSONObject("result").getJSONArray("address_components");
            for (int component = 0; component < addressComponents.length(); component++)
            {
                JSONObject addressComponent = (JSONObject) addressComponents.get(component);

                // Only the first entry of types is compared, so a component whose postal_code or
                // locality type is listed second is skipped.
                if (((JSONArray) addressComponent.get(CreditCardFormFragment.JsonKeys.types)).get(0).equals("postal_code")) {
                    postalCodeField.setText((String) addressComponent.get(CreditCardFormFragment.JsonKeys.longName));
                    postalCodeField.revalidate();
                }

                if (((JSONArray) addressComponent.get(CreditCardFormFragment.JsonKeys.types)).get(0).equals("locality")) {
                    localityField.setText((String) addressComponent.get(CreditCardFormFragment.JsonKeys.longName));
                    localityField.revalidate();
                }
            }
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }
}
