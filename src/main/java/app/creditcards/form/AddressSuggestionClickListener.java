/*
 * Fills the billing address fields when the user taps an address suggestion. It starts a
 * place-details lookup in the background, whose validator and callback come from
 * CreditCardFormFragment. It then fills the address and second fields straight away from the
 * suggestion's comma-separated description. Last, it walks the suggestion's terms to preselect the
 * country and state spinners. Each term value is also added to the fragment's pending selections
 * list, which is cleared first so only the tapped suggestion's terms remain.
 */
package app.creditcards.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.R;
import com.seltedex.android.ui.ValidatingEditText;
import com.seltedex.android.ui.ValidatingHipAutoCompleteTextView;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final SuggestionAdapter adapter;

    public final ValidatingEditText firstField;

    public final ValidatingEditText secondField;

    public final ValidatingHipAutoCompleteTextView addressField;

    public final EditText nextFocusField;

    public final CreditCardFormFragment presenter;

    public final ViewGroup group;

    public AddressSuggestionClickListener(CreditCardFormFragment presenter, SuggestionAdapter adapter,
            ViewGroup group, ValidatingEditText firstField, ValidatingEditText secondField,
            ValidatingHipAutoCompleteTextView addressField, EditText nextFocusField) {
        this.presenter = presenter;
        this.adapter = adapter;
        this.group = group;
        this.firstField = firstField;
        this.secondField = secondField;
        this.addressField = addressField;
        this.nextFocusField = nextFocusField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items must be suggestions built with a place id and terms, since both are read below.
        SuggestionAdapter.Suggestion item = (SuggestionAdapter.Suggestion) this.adapter.getItem(position);
        Spinner countrySpinner = (Spinner) this.group.findViewById(R.id.country_code);
        Spinner stateSpinner = (Spinner) this.group.findViewById(R.id.address_state);

        List<NameValuePair> requestParams = new LinkedList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("key", SuggestionAdapter.apiKey()));
        requestParams.add(new BasicNameValuePair("placeid", item.placeId));

        // The details request completes later, so the text and spinner updates below run first and
        // its validator and callback handle the response afterwards.
        SuggestionAdapter.fetchPlaceDetails(URLEncodedUtils.format(requestParams, "UTF-8"),
                CreditCardFormFragment.createAddressValidatorFor(this.presenter, this.firstField, this.secondField),
                CreditCardFormFragment.createCallbackFor(this.presenter));

        // Example: "12 Main St, Springfield, IL" puts "12 Main St" in the address field and "
        // Springfield" (leading space kept) in the second field; a description with no comma fills
        // only the address field.
        String[] addressTokens = item.description.split(",");
        if (addressTokens.length > 1) {
            this.secondField.setText(addressTokens[1]);
            this.secondField.revalidate();
        }
        this.addressField.setText(addressTokens[0]);
        CreditCardFormFragment.getPendingSelections(this.presenter).clear();
        for (int i = 0; i < item.terms.length(); i++) {
            // A term without a readable value falls back to the empty string, which is still
            // looked up and added to the pending selections.
            String str = "";
            try {
                str = ((JSONObject) item.terms.get(i)).getString("value");
            } catch (JSONException e) {
            }
            // A term matching a country spinner entry selects it; -1 means no match and leaves the
            // spinner as it was.
            int spinnerIndex = CreditCardFormFragment.findSpinnerPositionFor(this.presenter, countrySpinner, str);
            if (spinnerIndex > -1) {
                countrySpinner.setSelection(spinnerIndex);
            }
            // Terms that are keys of the country code map drive the state spinner instead; when
            // the map is null this step is skipped.
            if (CreditCardFormFragment.getCountryCodes(this.presenter) != null
                    && CreditCardFormFragment.getCountryCodes(this.presenter).containsKey(str)) {
                stateSpinner.setSelection(CreditCardFormFragment.findSpinnerPositionFor(this.presenter, stateSpinner, str));
            }
            CreditCardFormFragment.getPendingSelections(this.presenter).add(str);
        }
        // Focus moves on only if the address field still has it, so a user who has already moved
        // elsewhere is not pulled back.
        if (this.addressField.hasFocus()) {
            this.nextFocusField.requestFocus();
        }
    }

}
