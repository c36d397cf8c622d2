/*
 * Holds one stored payment card, with Gson key names on its fields that toString uses when
 * printing it as JSON. Cards are built by fromJson or the constructor. loadSavedCards reads a JSON
 * array from the Android account's user data under "creditCards" and parses each element with
 * fromJson. Cards travel between components as Parcelables, so writeToParcel and CREATOR must
 * agree on field order. Most capability flags are constants, requiresCvv is always true, and
 * hasValidCardId asks CreditCardService whether a CVV is stored for this card id.
 */
package com.seltedex.android.payments.data;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.CreditCardService;
import com.seltedex.android.util.AndroidUtils;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.common.base.Joiner;
import payments.wallet.WalletCardCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleCreditCard implements CreditCard {
	/** Identifier of the credit card. */
	@SerializedName("id") public String cardId;
	/**
	 * Gson reads these annotations only in toString; fromJson looks up its own key strings and
	 * does not use them.
	 */
	@SerializedName("token") public String token;
	@SerializedName("hippay_token") public String hippayToken;
	@SerializedName("label") public String label;
	@SerializedName("fname") public String firstName;
	@SerializedName("cvc") public String cvc;
	@SerializedName("lname") public String lastName;
	@SerializedName("last4") public String lastFour;
	@SerializedName("type") public String cardType;
	@SerializedName("default") public boolean isDefault;
	@SerializedName("exp_month") public int expMonth;
	@SerializedName("exp_year") public int expYear;
	@SerializedName("address_line1") public String addressLine1;
	@SerializedName("address_line2") public String addressLine2;
	@SerializedName("address_city") public String addressCity;
	@SerializedName("address_state") public String addressState;
	@SerializedName("address_country") public String addressCountry;
	@SerializedName("address_zip") public String addressZip;

	/**
	 * This is an instance field rather than a static one, so Gson's toString output includes it
	 * next to the card data.
	 */
	public final String expiresPrefix = "Expires ";

	/**
	 * Android finds this static field by name to rebuild instances from a Parcel, and its reads
	 * must follow the order of writeToParcel.
	 */
	public static final Parcelable.Creator<SimpleCreditCard> CREATOR = new WalletCardCreator();

	public boolean isDefault() {
		return isDefault;
	}

	@Override
	public boolean isManualEntry() {
		return false;
	}

	@Override
	public boolean isWallet() {
		return false;
	}

	@Override
	public boolean hasToken() {
		// TextUtils.isEmpty here and Guava's Strings.isNullOrEmpty below both treat null and "" as
		// empty, so hasToken and hasValidToken give the same answer.
		return !TextUtils.isEmpty(token);
	}

	@Override
	public boolean hasValidToken() {
		return !Strings.isNullOrEmpty(token);
	}
	
	@Override
	public boolean hasValidCardId() {
		// The check is that a CVV is already stored for this card id, and a null or empty stored
		// value gives false.
		String savedCvv = CreditCardService.getCvv(getCardId());
		return !Strings.isNullOrEmpty(savedCvv);
	}

	@Override
	/**
	 * Return true if the cvc value is required to submit for CreditCard Payment
	 */
	public boolean requiresCvv() {
		return true;
	}

	@Override
	public String getDescription() {
		StringBuilder sb = new StringBuilder();
		sb.append(CreditCardHelper.normalizeCardType(getType()));
		sb.append(" ").append(getLastFour());
		return sb.toString();
	}

	@Override
	public String getCardId() {
		return cardId;
	}

	@Override
	public String getType() {
		return cardType;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isExpired() {
		return false;
	}

	@Override
	public String getCvv() {
		return cvc;
	}
	
	public boolean isSelectable() {
		return true;
	}

	public boolean isDeletable() {
		return false;
	}

	@Override
	public void setCvv(String cvc) {
		this.cvc = cvc;
	}

	public String getFullName() {
		// skipNulls drops a null part, so a null lastName gives just the first name and two nulls
		// give "". An empty-string part is kept and leaves a stray space.
		return Joiner.on(" ").skipNulls().join(firstName, lastName);
	}

	public String getDisplayLabel() {
		StringBuilder sb = new StringBuilder();
		// A non-empty label takes the place of the name. Label "Work" with lastFour "0042" gives
		// "Work, *0042". With no label and no names the result is ", *0042".
		if (!Strings.isNullOrEmpty(label)) {
			sb.append(label).append(", ");
		} else {
			sb.append(getFullName()).append(", ");
		}
		sb.append("*").append(lastFour);
		return sb.toString();
	}

	public int getTypeIconRes() {
		return CreditCardHelper.getCardIconRes(cardType);
	}

	public String getAddressCity() {
		return addressCity;
	}

	public String getAddressCountry() {
		return addressCountry;
	}

	public String getExpiryText() {
		// The month is not zero-padded and only the last two year digits are kept, so month 3 and
		// year 2027 give "Expires 3/27".
		return expiresPrefix + String.valueOf(expMonth) + "/" + String.valueOf(expYear % 100);
	}

	public int getExpMonth() {
		return expMonth;
	}

	public int getExpYear() {
		return expYear;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastFour() {
		return lastFour;
	}

	public String getLastName() {
		return lastName;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public String getAddressZip() {
		return addressZip;
	}

	public String getAddressState() {
		return addressState;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 17 values, with the default flag as a single byte of 1 or 0. A reader must take
		// them back in exactly this order and with the same types.
		dest.writeString(cardId);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(lastFour);
		dest.writeString(cardType);
		dest.writeString(cvc);
		dest.writeByte((byte) (isDefault ? 1 : 0));
		dest.writeInt(expMonth);
		dest.writeInt(expYear);
		dest.writeString(addressLine1);
		dest.writeString(addressLine2);
		dest.writeString(addressCity);
		dest.writeString(addressState);
		dest.writeString(addressCountry);
		dest.writeString(addressZip);
		dest.writeString(token);
		dest.writeString(label);
	}

	@Override
	public String toString() {
		// Gson prints every non-static, non-transient field, so the result is the card's full JSON
		// form rather than a short summary.
		return GsonInstrumentation.toJson(new Gson(), this);
	}

	public static List<SimpleCreditCard> loadSavedCards() {
		List<SimpleCreditCard> savedCards = new ArrayList<SimpleCreditCard>();
		// With no account there are no stored cards, so an empty list is returned without reading
		// anything.
		Account account = AndroidUtils.getAccount();
		if (account == null) {
			return savedCards;
		}
		try {
			String value = AndroidUtils.getAccountManager().getUserData(account, "creditCards");
			// A missing or empty value is treated as an empty array, which gives an empty list.
			if (TextUtils.isEmpty(value)) {
				value = "[]";
			}

			JSONArray array = JSONArrayInstrumentation.init(value);
			final int len = array.length();
      // Elements are added from last to first, so a stored [A, B, C] becomes [C, B, A].
      for (int i = 0; i < len; i++) {
				// read the stored cards in reverse order
      	savedCards.add(SimpleCreditCard.fromJson(array.getJSONObject(len - 1 - i)));
      }
		} catch (JSONException ex) {
			// A JSONException stops parsing, but cards added before the bad element stay in the
			// returned list.
			NewRelicHelper.Companion.recordException(ex);
		}

		return savedCards;
	}
	
	public static SimpleCreditCard fromJson(JSONObject rest) throws JSONException {
		// id, fname, lname, last4, type and default are required and throw JSONException when
		// absent. The rest use optString, which yields "" for a missing key.
		String cardId = rest.getString("id");
		String firstName = rest.getString("fname");
		String lastName = rest.getString("lname");
		// last4 is parsed as an integer and zero-padded to four digits, so "42" becomes "0042". A
		// non-numeric value throws NumberFormatException.
		String lastFour = String.format("%04d", Integer.valueOf(rest.getString("last4")));
		String cardType = rest.getString("type");
		boolean isDefault = rest.getBoolean("default");
		String cvc = rest.optString("cvv");
		// A missing exp_month or exp_year becomes "", which Integer.valueOf rejects with
		// NumberFormatException.
		int expMonth = Integer.valueOf(rest.optString("exp_month"));
		int expYear = Integer.valueOf(rest.optString("exp_year"));
		String addressLine1 = rest.optString("address_line1");
		String addressLine2 = rest.optString("address_line2");
		String addressCity = rest.optString("address_city");
		String addressState = rest.optString("address_state");
		String addressCountry = rest.optString("address_country");
		String addressZip = rest.optString("address_zip");
		String hippayToken = rest.optString("hippay_token");
		String label = rest.optString("label");
		// The hippay_token value is passed in the constructor's token position, so it ends up in
		// the token field that hasToken checks.
		return new SimpleCreditCard(cardId, firstName, lastName, lastFour, cardType, isDefault, cvc,
				expMonth, expYear, addressLine1, addressLine2, addressCity, addressState, addressCountry, addressZip,
				hippayToken, label);
	}
	
	/**
	 * The expiry arrives as Integer and is unboxed into the int fields, so a null month or year
	 * throws NullPointerException.
	 */
	public SimpleCreditCard(String cardId, String firstName, String lastName, String lastFour, String cardType,
			boolean isDefault, String cvc, Integer expMonth, Integer expYear, String addressLine1,
			String addressLine2, String addressCity, String addressState, String addressCountry, String addressZip,
			String token, String label) {
		this.cardId = cardId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.lastFour = lastFour;
		this.cardType = cardType;
		this.isDefault = isDefault;
		this.cvc = cvc;
		this.expMonth = expMonth;
		this.expYear = expYear;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.addressCity = addressCity;
		this.addressState = addressState;
		this.addressCountry = addressCountry;
		this.addressZip = addressZip;
		this.token = token;
		this.label = label;
	}


	public String getToken() {
		return token;
	}

}
