/*
 * Builds an immutable snapshot of one in-app hotel booking offer from its JSON. The nested
 * Companion.create reads the option object, its required api_booking_info object and an optional
 * refundability object. It prefers values decoded from refundability and falls back to booking
 * info fields when those are missing, then passes every value to the constructor. The final fields
 * are exposed through getters, and hasSpecificAddedValue and containsMeaningfulConvertedPrice
 * answer simple questions from them. BillingMode turns the billing_mode string into one of three
 * modes.
 */
package com.seltedex.android.hotels.data;

import app.util.date.DateConverter;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InAppBookingOption {
	public static final Companion Companion = new Companion();
	/**
	 * Holds the expiration date after create has reformatted it to the MMM dd, yyyy pattern, not
	 * the raw yyyy-MM-dd value.
	 */
	public final String expirationDate;
	public final String roomType;
	public final String roomTypeDescriptionLong;
	public final String roomTypeDescription;
	public final boolean isRefundable;
	public final String bookingLabel;
	/**
	 * Holds the whole option JSON serialized back to a string by create, unlike the other fields,
	 * which each hold one extracted value.
	 */
	public final String bookingData;
	/**
	 * Each Price built by create takes the currency code of its source object: total, taxes, room
	 * and averageNightlyRate use price.currency_code, and the two converted prices use
	 * converted_price.currency_code.
	 */
	public final Price averageNightlyRate;
	public final Price convertedAverageNightlyRate;
	public final Price total;
	public final Price totalConvertedToUsersCurrency;
	public final Price taxes;
	public final Price room;
	public final String cancellationPolicy;
	public final String checkinInstructions;
	public final String providerCode;
	public final String providerName;
	public final String billingText;
	public final BillingMode billingMode;
	public final String bedType;
	public final List<String> valueAdds;
	public final String hotelPolicy;
	public final String roomRateDisclaimer;

	public static final class Companion {
		public Companion() {
			
		}
		
		/**
		 * Creates an {@link InAppBookingOption} from a hotel booking option JSON object.
		 * 
		 * @throws JSONException
		 */
		public final InAppBookingOption create(JSONObject option) throws JSONException {
			// getString throws JSONException when a key is missing. That makes room_desc,
			// booking_label, api_booking_info, the price objects and the provider keys required,
			// while the opt calls below tolerate absence.
			String roomType = option.getString("room_desc");
			String bookingData = !(option instanceof JSONObject) ? option.toString() : JSONObjectInstrumentation.toString(option);
			String bookingLabel = option.getString("booking_label");
			JSONObject bookingInfo = option.getJSONObject("api_booking_info");
			// optJSONObject yields null when refundability is absent or is not an object.
			JSONObject refundabilityJson = option.optJSONObject("refundability");
			String refundabilityJsonString;
			if (refundabilityJson == null) {
				// Gson returns null for a null string, so the booking info fallbacks below apply
				refundabilityJsonString = null;
			} else if (!(refundabilityJson instanceof JSONObject)) {
				refundabilityJsonString = refundabilityJson.toString();
			} else {
				refundabilityJsonString = JSONObjectInstrumentation.toString(refundabilityJson);
			}
			// Decodes the refundability JSON with a fresh Gson instance; its data and type then
			// drive the expiration date, the refundable flag and the cancellation policy whenever
			// they are present.
			Refundability refundability = GsonInstrumentation.fromJson(new Gson(), refundabilityJsonString, Refundability.class);
			String expirationDate = null;
			if (refundability != null) {
				RefunabilityData refundabilityData = refundability.getData();
				if (refundabilityData != null) {
					expirationDate = refundabilityData.getExpirationDate();
				}
			}
			// A missing expiration date becomes an empty string before conversion, so the
			// converter is never handed null.
			if (expirationDate == null) {
				expirationDate = "";
			}
			// Converts from the yyyy-MM-dd input pattern to the MMM dd, yyyy display pattern; only
			// the converted text is stored.
			String formattedExpirationDate = DateConverter.convert(expirationDate, "yyyy-MM-dd", "MMM dd, yyyy");
			boolean isRefundable;
			String type;
			// A non-null refundability type decides the flag: it is compared with REFUNDABLE
			// ignoring case, so refundable or Refundable gives true and any other type gives
			// false. Only when there is no type does the booking info refundable flag decide, and
			// it defaults to false when absent.
			if (refundability != null && (type = refundability.getType()) != null) {
				isRefundable = StringsKt.equals(type, RefundabilityType.REFUNDABLE.name(), true);
			} else {
				isRefundable = bookingInfo.optBoolean("refundable");
			}

			String cancellationPolicy = null;
			if (refundability != null) {
				RefunabilityData penaltyData = refundability.getData();
				if (penaltyData != null) {
					cancellationPolicy = penaltyData.getPenaltyDescription();
				}
			}
			// Booking info is used only when refundability gives no penalty description, and there
			// the key is required, so a missing cancellation_policy throws.
			if (cancellationPolicy == null) {
				cancellationPolicy = bookingInfo.getString("cancellation_policy");
			}

			// optString returns an empty string for an absent key, so these optional texts are
			// never null.
			String checkinInstructions = bookingInfo.optString("checkin_instructions");
			String roomTypeDescriptionLong = bookingInfo.getString("room_type_description_long");
			String roomTypeDescription = bookingInfo.getString("room_type_description");
			String bedType = bookingInfo.optString("bed_type");
			String disclaimer = bookingInfo.optString("disclaimer");
			String hotelPolicy = bookingInfo.optString("hotel_policy");
			String billingText = bookingInfo.optString("billing_text", "");
			String billingModeStr = bookingInfo.optString("billing_mode");
			// A missing billing_mode gives an empty string, which of maps to FULL.
			BillingMode billingMode = BillingMode.Companion.of(billingModeStr);
			ArrayList valueAdds = new ArrayList();
			// value_adds is optional; when it is absent the list stays empty rather than null.
			if (bookingInfo.has("value_adds")) {
				JSONArray jsonArray = bookingInfo.getJSONArray("value_adds");
				int length = jsonArray.length();

				for (int index = 0; index < length; ++index) {
					valueAdds.add(jsonArray.getString(index));
				}
			}

			// Both price objects and every amount key are required; getDouble throws on a missing
			// or non-numeric value.
			JSONObject priceJson = bookingInfo.getJSONObject("price");
			JSONObject convertedPriceJson = bookingInfo.getJSONObject("converted_price");
			String currencyCode = priceJson.getString("currency_code");
			String convertedCurrencyCode = convertedPriceJson.getString("currency_code");
			Price total = new Price(priceJson.getDouble("total"), currencyCode);
			Price taxes = new Price(priceJson.getDouble("surcharge_total"), currencyCode);
			Price room = new Price(priceJson.getDouble("nightly_rate_total"), currencyCode);
			Price totalConvertedToUsersCurrency = new Price(convertedPriceJson.getDouble("total"), convertedCurrencyCode);
			Price convertedAverageNightlyRate = new Price(convertedPriceJson.getDouble("average_nightly_rate"), convertedCurrencyCode);
			Price averageNightlyRate = new Price(priceJson.getDouble("average_nightly_rate"), currencyCode);
			String providerName = option.getString("provider_name");
			String providerCode = option.getString("provider_code");
			return new InAppBookingOption(isRefundable, bookingData, bookingLabel, checkinInstructions, roomTypeDescriptionLong, cancellationPolicy, formattedExpirationDate, roomTypeDescription, roomType, valueAdds, bedType, taxes, room, total, totalConvertedToUsersCurrency, disclaimer, hotelPolicy, billingMode, billingText, convertedAverageNightlyRate, averageNightlyRate, providerName, providerCode);
		}
	}

	/**
	 * Stores each argument as given, with no checks and no copying, so the valueAdds list is kept
	 * by reference.
	 */
	public InAppBookingOption(boolean isRefundable, String bookingData, String bookingLabel, String checkinInstructions, String roomTypeDescriptionLong, String cancellationPolicy, String expirationDate, String roomTypeDescription, String roomType, List<String> valueAdds, String bedType, Price taxes, Price room, Price total, Price totalConvertedToUsersCurrency, String roomRateDisclaimer, String hotelPolicy, BillingMode billingMode, String billingText, Price convertedAverageNightlyRate, Price averageNightlyRate, String providerCode, String providerName) {
		this.isRefundable = isRefundable;
		this.bookingData = bookingData;
		this.bookingLabel = bookingLabel;
		this.checkinInstructions = checkinInstructions;
		this.roomTypeDescriptionLong = roomTypeDescriptionLong;
		this.cancellationPolicy = cancellationPolicy;
		this.expirationDate = expirationDate;
		this.roomTypeDescription = roomTypeDescription;
		this.roomType = roomType;
		this.valueAdds = valueAdds;
		this.bedType = bedType;
		this.taxes = taxes;
		this.room = room;
		this.total = total;
		this.totalConvertedToUsersCurrency = totalConvertedToUsersCurrency;
		this.roomRateDisclaimer = roomRateDisclaimer;
		this.hotelPolicy = hotelPolicy;
		this.billingMode = billingMode;
		this.billingText = billingText;
		this.convertedAverageNightlyRate = convertedAverageNightlyRate;
		this.averageNightlyRate = averageNightlyRate;
		this.providerCode = providerCode;
		this.providerName = providerName;
	}

	public final String getExpirationDate() {
		return this.expirationDate;
	}

	public final String getRoomType() {
		return this.roomType;
	}

	public final String getRoomTypeDescriptionLong() {
		return this.roomTypeDescriptionLong;
	}

	public final String getRoomTypeDescription() {
		return this.roomTypeDescription;
	}

	public final boolean isRefundable() {
		return this.isRefundable;
	}

	public final String getBookingLabel() {
		return this.bookingLabel;
	}

	public final String getBookingData() {
		return this.bookingData;
	}

	public final Price getAverageNightlyRate() {
		return this.averageNightlyRate;
	}

	public final Price getConvertedAverageNightlyRate() {
		return this.convertedAverageNightlyRate;
	}

	public final Price getTotal() {
		return this.total;
	}

	public final Price getTotalConvertedToUsersCurrency() {
		return this.totalConvertedToUsersCurrency;
	}

	public final Price getTaxes() {
		return this.taxes;
	}

	public final Price getRoom() {
		return this.room;
	}

	public final String getCancellationPolicy() {
		return this.cancellationPolicy;
	}

	public final String getCheckinInstructions() {
		return this.checkinInstructions;
	}

	public final String getProviderCode() {
		return this.providerCode;
	}

	public final String getProviderName() {
		return this.providerName;
	}

	public final String getBillingText() {
		return this.billingText;
	}

	public final BillingMode getBillingMode() {
		return this.billingMode;
	}

	public final String getBedType() {
		return this.bedType;
	}

	public final List<String> getValueAdds() {
		return this.valueAdds;
	}

	public final String getHotelPolicy() {
		return this.hotelPolicy;
	}

	public final String getRoomRateDisclaimer() {
		return this.roomRateDisclaimer;
	}

	/**
	 * Returns true when any value add equals valueName ignoring case; for example, a list holding
	 * Free WiFi matched against free wifi gives true. Null entries are skipped, and a null or
	 * empty list gives false. valueName must not be null, because toLowerCase is called on it for
	 * each non-null entry.
	 */
	public final boolean hasSpecificAddedValue(String valueName) {
		List<String> valueAdds = this.valueAdds;
		if (valueAdds != null && !valueAdds.isEmpty()) {
			for (String valueAdd : valueAdds) {
				Boolean matches;
				if (valueAdd != null) {
					matches = StringsKt.equals(valueAdd, valueName.toLowerCase(), true);
				} else {
					matches = null;
				}

				if (Boolean.TRUE.equals(matches)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Compares the currency codes of the converted total and the original total ignoring case, so
	 * EUR against USD gives true and usd against USD gives false.
	 */
	public final boolean containsMeaningfulConvertedPrice() {
		return !StringsKt.equals(this.totalConvertedToUsersCurrency.getCode(), this.total.getCode(), true);
	}
	
	
	
	public static enum BillingMode {
		FULL,
		NONE,
		DEPOSIT;

		public static final Companion Companion = new Companion();
	
		public static final class Companion {
			public Companion() {
			}

			/**
			 * Matching is case-sensitive: exactly none gives NONE and exactly deposit gives
			 * DEPOSIT. Anything else, including null, an empty string or NONE in capitals, gives
			 * FULL.
			 */
			public final InAppBookingOption.BillingMode of(String value) {
				if ("none".equals(value)) {
					return BillingMode.NONE;
				} else {
					return "deposit".equals(value) ? BillingMode.DEPOSIT : BillingMode.FULL;
				}
			}
		}
	}
}
