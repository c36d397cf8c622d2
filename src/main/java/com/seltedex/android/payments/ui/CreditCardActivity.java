/*
 * Hosts the card entry form. On first creation it adds the form fragment and builds the card being
 * edited from the parcelable intent extra; on recreation it restores that card from saved state. A
 * contact-picker result is turned into a Bundle of address fields and passed to the form through
 * updateForm. Submission outcomes arrive in onResultDelivered as status codes. Success finishes
 * with the result data, errors return to the form, and access-denied stores a new auth token and
 * submits the same card again.
 */
package com.seltedex.android.payments.ui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.payments.data.CreditCardHelper;
import com.seltedex.android.payments.data.FullCreditCard;
import com.seltedex.android.payments.data.SimpleCreditCard;
import com.seltedex.android.util.AndroidUtils;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.creditcards.form.CreditCardFormFragment;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class CreditCardActivity extends BaseActivity {

	public FullCreditCard fullCreditCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_creditcards);
		super.setupActionBar();

		// The fragment manager restores the form fragment on recreation, so the fragment is added
		// only when there is no saved state.
		if (savedInstanceState == null) {
			addFragment(R.id.fragment_container, new CreditCardFormFragment(), "creditCardFormFragment");
			AnalyticsHelper.Companion.trackEvent("creditcard_form", (EventProperties) null);
			// The extra must be a SimpleCreditCard. It is converted into the FullCreditCard that
			// any later resubmission uses.
			fullCreditCard = CreditCardHelper.toFullCreditCard((SimpleCreditCard) getIntent().getParcelableExtra(
					"extra_creditCardInfo"));
			// fall back to the names passed in the intent when the card has none
			if (fullCreditCard.getFirstName().equals("") && fullCreditCard.getLastName().equals("")) {
				fullCreditCard.setFirstName(getIntent().getStringExtra("fname"));
				fullCreditCard.setLastName(getIntent().getStringExtra("lname"));
			}
		} else {
			// Reads back the card that onSaveInstanceState stored under the same key.
			fullCreditCard = savedInstanceState.getParcelable("state_creditCardInfo");
		}
	}

	public final void updateForm(Bundle bundle) {
		// This depends on the tag given in onCreate. If no fragment has that tag the lookup
		// returns null and the next call throws.
		CreditCardFormFragment formFragment = (CreditCardFormFragment) getSupportFragmentManager().findFragmentByTag("creditCardFormFragment");
		formFragment.fillFormFromBundle(bundle);
	}

	@Override
	public void onBackPressed() {
		//disable back button during form processing
		if (!hasFragmentByTag("processing")) {
			super.onBackPressed();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the card being edited so onCreate can restore it after recreation.
		outState.putParcelable("state_creditCardInfo", fullCreditCard);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// build a keyValue bag and dispatch to form fragment
		Bundle bundle = new Bundle();

		// request code 1: a contact was picked
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Uri contactData = data.getData();
			// The last URI path segment is taken as the contact id for selecting that contact's
			// postal address rows.
			String id = contactData.getLastPathSegment();
			Cursor emails = getContentResolver().query(StructuredPostal.CONTENT_URI, null,
					StructuredPostal.CONTACT_ID + "=" + id, null, null);

			if (emails != null) {
				// Only the first postal row is used.
				if (emails.moveToFirst()) {
					int index = emails.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS);
					String address = emails.getString(index);
					Geocoder coder = new Geocoder(this, Locale.getDefault());
					List<Address> addresses;
					try {
						// Asks the geocoder for at most one match. A null address skips the
						// lookup.
						addresses = address == null ? null : coder.getFromLocationName(address, 1);
						if (addresses != null && !addresses.isEmpty()) {
							Address addr = addresses.get(0);
							// address_updated tells the form that address keys are present. Each
							// value comes from the single match and may itself be null.
							bundle.putBoolean("address_updated", true);
							bundle.putString("address_line1", addr.getAddressLine(0));
							bundle.putString("address_country", addr.getCountryCode());
							bundle.putString("address_city", addr.getLocality());
							bundle.putString("address_state", addr.getAdminArea());
							bundle.putString("address_zip", addr.getPostalCode());
						}

					} catch (IOException e) {
					}
				}
				emails.close();
			}
		}

		// Runs for every request code and result. When nothing was picked, or geocoding failed,
		// the form gets an empty bundle.
		updateForm(bundle);
	}

	@Override
	public void onResultDelivered(int statusCode, Bundle resultData) {
		super.onResultDelivered(statusCode, resultData);

		// 90 and 91: the card was saved
		if (statusCode == 90
				|| statusCode == 91) {
			// An optional follow-up screen is started before this activity returns its result and
			// finishes.
			Intent nintent = (Intent) getIntent().getParcelableExtra("successIntent");
			if (nintent != null) {
				startActivity(nintent);
			}

			Intent intent = new Intent();
			// The caller receives resultData as the extras of the result.
			intent.putExtras(resultData);
			
			setResult(Activity.RESULT_OK, intent);
			finish();

		} else if (statusCode == -30) {
			// invalid card number
			showIndefiniteMessageRes(R.string.toast_form_error_invalid_cardnumber);
			// on a failed form submission, go back to the form fragment.
			popToFragment("creditCardFormFragment");

		} else if (statusCode == -10) {
			// request failed
			showIndefiniteMessageRes(R.string.toast_error_processing_card);
			// on a failed form submission, go back to the form fragment.
			popToFragment("creditCardFormFragment");
		} else if (statusCode == -20) {
			// access denied: store the new auth token and retry
			Intent intent = resultData.getParcelable("intent");
			// The new token travels in an Intent nested in resultData under "intent". Without one,
			// the card is still resubmitted, but no token is stored.
			if (intent != null) {
				String authToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
				AndroidUtils.setAuthToken("com.seltedex", authToken);
			}

			// Submits the same card again, and its outcome comes back through this method.
			CreditCardHelper.addCard(this, fullCreditCard);
		}

	}
}
