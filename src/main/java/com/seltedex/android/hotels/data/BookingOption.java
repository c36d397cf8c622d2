package com.seltedex.android.hotels.data;

import com.seltedex.android.hotels.data.smb.SMBOffer;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import app.util.JsonHelper;
import app.hotel.helpers.CouponCodes;
import app.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

// super class for all bookable hotel offers
public abstract class BookingOption {
    // The name of provider that is offering this BookingOption.
    @Expose @SerializedName("provider_code") public final String mProvider;

    // The price including tax.
    public final Price mServerPrice;

    // The price before tax.
    public final Price mPrice;

    // The human readable string shown to the user indicating what the user should do next: "Book Now",
    // "Call", etc.
    public final String mLabel;

    // The booking url for this option.
    public final String mUrl;

    // The room type.
    public final String mRoomDesc;
    
    /**
     * Boxed, so it can be null when the Gson constructor path does not supply it.
     */
    @SerializedName("member_only_rate") public final Boolean mMemberOnlyRate;

    // Can you cancel the booking?
    public boolean mFreeCancellation;

    // SMB offer for this BookingOption, may be null.
    public SMBOffer mSmbOffer;

    // Coupon code for the booking page.
    public final String mCouponCode;

    /**
     * The argument order differs from that of the subclass constructors called in create, so a
     * positional mix-up between label and provider would compile unnoticed.
     */
    public BookingOption(String label, String provider, String url, Price price, 
            Price serverPrice, String roomDesc, boolean freeCancellation,
            SMBOffer smbOffer, String couponCode, Boolean memberOnlyRate) {
        mLabel = label;
        mProvider = provider;
        mUrl = url;
        mPrice = price;
        mServerPrice = serverPrice;
        mRoomDesc = roomDesc;
        mFreeCancellation = freeCancellation;
        mSmbOffer = smbOffer;
        mCouponCode = couponCode;
        mMemberOnlyRate = memberOnlyRate;
    }
    
    public String getCouponCode() {
        return mCouponCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public Price getPrice() {
        return mPrice;
    }

    public String getProvider() {
        return mProvider;
    }
    
    public String getUrl() {
        return mUrl;
    }

    public String getRoomDesc() {
        return mRoomDesc;
    }

    public Price getServerPrice() {
        return mServerPrice;
    }

    public SMBOffer getSmbOffer() {
        return mSmbOffer;
    }

    public Boolean getmMemberOnlyRate() {
        return mMemberOnlyRate;
    }

    public boolean isCancellable() {
        return mFreeCancellation;
    }

    /**
     * Builds the concrete option from one server offer. Any required key that is absent throws
     * JSONException; optional keys are smb_offer and api_bookable.
     */
    public static BookingOption create(JSONObject response) throws JSONException {
        // label describing the booking source
        String label = response.getString("booking_label");
        // the code of the provider of the offers
        String provider = response.getString("provider_code");
        // the booking price pre tax
        double preTaxPrice = response.getDouble("price_no_tax");
        // the booking price with tax
        double price = response.getDouble("price");
        // string code for the currency
        String currency = response.getString("currency_code");
        // The server sends a relative path, which is prefixed with the default base URL here.
        String url = UrlConstants.defaultBaseUrl + response.getString("url");

        final String roomDesc = response.getString("room_desc");

        //Free cancellation flag
        final boolean freeCancellation = response.getBoolean("free_cancellation");

        // Member only rate flag
        final boolean isMemberOnlyRate = response.getBoolean("member_only_rate"); 

        // SMB offer object, or null if not applicable
        final String smbJson = JsonHelper.optStringOrDefault(response, "smb_offer", "");
        // An absent smb_offer is passed as an empty string. Gson returns null for empty input, so
        // mSmbOffer is null then.
        final SMBOffer smbOffer = GsonInstrumentation.fromJson(new Gson(), smbJson, SMBOffer.class);

        final String couponCode = CouponCodes.getFirstCouponCode(response);

        BookingOption option;
        // An absent api_bookable reads as false, so such offers become OnlineBookingOption and
        // need no hotel_id.
        final boolean apiBookable = response.optBoolean("api_bookable");
        if (apiBookable) {
            // the id of the hotel for API booking
            final String hotelId = response.getString("hotel_id");

            // The server price includes tax and the plain price excludes it; both use the same
            // currency code.
            option = new ApiBookableBookingOption(hotelId, provider, label, 
                    new Price(preTaxPrice, currency), new Price(price, currency), 
                    roomDesc, freeCancellation, url, smbOffer, couponCode, isMemberOnlyRate);
        } else {
            option = new OnlineBookingOption(provider, label, 
                    new Price(preTaxPrice, currency), new Price(price, currency), 
                    roomDesc, freeCancellation, url, smbOffer, couponCode, isMemberOnlyRate);
        }

        return option;
    }
}
