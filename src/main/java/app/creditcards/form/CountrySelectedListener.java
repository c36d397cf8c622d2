/*
 * Handles a country choice on the card form. It stores the country code found at the chosen
 * position on the card, then shows or hides the state container and adjusts the postal code field
 * for that country. The state spinner is refilled only for US, CA and AU. For any other country
 * the container is animated hidden while the spinner keeps its previous items.
 */
package app.creditcards.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.seltedex.android.R;
import com.seltedex.android.payments.data.FullCreditCard;
import com.seltedex.android.ui.ValidatingEditText;

import app.util.NoOpItemSelectedListener;

import java.util.HashSet;
import java.util.List;

public class CountrySelectedListener extends NoOpItemSelectedListener {
    public final CreditCardFormFragment fragment;
    /**
     * Raw list of country code strings read by spinner position, so its order must match the
     * country spinner's items or the wrong code is stored.
     */
    public final List countries;
    public final FullCreditCard card;
    public final View rootView;
    public final Spinner stateSpinner;

    public CountrySelectedListener(CreditCardFormFragment fragment, List countries, FullCreditCard card, View rootView, Spinner stateSpinner) {
        this.fragment = fragment;
        this.countries = countries;
        this.card = card;
        this.rootView = rootView;
        this.stateSpinner = stateSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String countryCode = (String) countries.get(position);
        card.setCountryCode(countryCode);

        // Determine if the state should be shown for the country
        final HashSet stateCodes = com.google.common.collect.Sets.newHashSet(new String[]{"US", "CA", "AU"});
        final View stateContainer = rootView.findViewById(R.id.state_container);
        boolean stateCountry = stateCodes.contains(countryCode);
        if (stateCountry) {
            CreditCardFormFragment.setupStateSpinnerFor(fragment, card, stateSpinner, countryCode);
        }
        CreditCardFormFragment.animateVisibilityOf(fragment, stateContainer, stateCountry);

        // Update postal code accordingly
        ValidatingEditText zip = (ValidatingEditText) rootView.findViewById(R.id.address_zip);
        // Zip validation and input type are reapplied on every selection, even when the state
        // container's visibility does not change.
        CreditCardFormFragment.validateZipFor(fragment, zip, countryCode);
        CreditCardFormFragment.applyPostalInputTypeFor(fragment, (EditText) zip, countryCode);
    }
}
