/*
 * Gson-mapped details of one stay offer: prices, currency, ecstasy, rate flags, rooms left,
 * provider code, booking info and SMB offer. toPricesResponse serializes the object back to JSON
 * with Gson, wraps it in a JSONObject and hands it to PricesResponse.create. For that reason, the
 * serialized names here must match the keys create reads. Keys that create reads but this class
 * lacks, such as short_term_rate, any_api_bookable and smb_summary, always arrive absent and take
 * create's defaults of false, false and null.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.seltedex.android.hotels.data.smb.SMBOffer;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import kotlin.jvm.internal.DoubleCompanionObject;

import java.util.List;

import org.json.JSONException;

public final class StaysV3 {
    @SerializedName("api_booking_info")
    public ApiBookingInfo apiBookingInfo;

    /**
     * The element type is open. getBookingPhones casts it to List<Object>, an unchecked cast that
     * does nothing at runtime because of erasure.
     */
    @SerializedName("booking_phones")
    public List<? extends Object> bookingPhones;

    @SerializedName("booking_phones_formatted")
    public Boolean bookingPhonesFormatted;

    @SerializedName("coupon_codes")
    public CouponCodes couponCodes;

    @SerializedName("currency_code")
    public String currencyCode;

    @SerializedName("ecstasy")
    public Double ecstasy;

    @SerializedName("free_cancellation")
    public Boolean freeCancellation;

    /**
     * Typed as Object, so Gson fills it with whatever JSON appears: strings stay strings, numbers
     * become Double, and objects and arrays become maps and lists.
     */
    @SerializedName("free_cancellation_until")
    public Object freeCancellationUntil;

    @SerializedName("hotel_id")
    public String hotelId;

    @SerializedName("member_only_rate")
    public Boolean memberOnlyRate;

    @SerializedName("mobile_only_rate")
    public Boolean mobileOnlyRate;

    /**
     * An Integer, so create receives non_sale_price as a whole number. The default of 0 makes
     * create treat the offer as having no sale price.
     */
    @SerializedName("non_sale_price")
    public Integer nonSalePrice;

    @SerializedName("percent_off")
    public Double percentOff;

    @SerializedName("price")
    public Integer price;

    @SerializedName("price_no_tax")
    public Double priceNoTax;

    @SerializedName("provider_code")
    public String providerCode;

    @SerializedName("room_desc")
    public String roomDesc;

    @SerializedName("rooms_left")
    public Integer roomsLeft;

    @SerializedName("smb_offer")
    public SMBOffer smbOffer;

    @SerializedName("smb_offer_id")
    public Object smbOfferId;

    @SerializedName("smb_only_rate")
    public Boolean smbOnlyRate;

    @SerializedName("total_price")
    public Double totalPrice;

    /**
     * Gson can instantiate through this constructor, so both defaults survive when their keys are
     * absent from the JSON.
     */
    public StaysV3() {
        nonSalePrice = 0;
        // The priceNoTax default is Double.MIN_VALUE, the "no price" mark.
        priceNoTax = DoubleCompanionObject.INSTANCE.getMIN_VALUE();
    }

    public final ApiBookingInfo getApiBookingInfo() {
        return apiBookingInfo;
    }

    @SuppressWarnings("unchecked")
    public final List<Object> getBookingPhones() { return (List<Object>) bookingPhones; }

    public final Boolean getBookingPhonesFormatted() { return bookingPhonesFormatted; }

    public final CouponCodes getCouponCodes() {
        return couponCodes;
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final Double getEcstasy() {
        return ecstasy;
    }

    public final Boolean getFreeCancellation() {
        return freeCancellation;
    }

    public final Object getFreeCancellationUntil() {
        return freeCancellationUntil;
    }

    public final String getHotelId() {
        return hotelId;
    }

    public final Boolean getMemberOnlyRate() {
        return memberOnlyRate;
    }

    public final Boolean getMobileOnlyRate() {
        return mobileOnlyRate;
    }

    public final Integer getNonSalePrice() {
        return nonSalePrice;
    }

    public final Double getPercentOff() {
        return percentOff;
    }

    public final Integer getPrice() {
        return price;
    }

    public final Double getPriceNoTax() {
        return priceNoTax;
    }

    public final String getProviderCode() {
        return providerCode;
    }

    public final String getRoomDesc() {
        return roomDesc;
    }

    public final Integer getRoomsLeft() {
        return roomsLeft;
    }

    public final SMBOffer getSmbOffer() {
        return smbOffer;
    }

    public final Object getSmbOfferId() {
        return smbOfferId;
    }

    public final Boolean getSmbOnlyRate() {
        return smbOnlyRate;
    }

    public final Double getTotalPrice() {
        return totalPrice;
    }

    public final void setApiBookingInfo(ApiBookingInfo apiBookingInfo) {
        this.apiBookingInfo = apiBookingInfo;
    }

    public final void setBookingPhones(List<? extends Object> bookingPhones) {
        this.bookingPhones = bookingPhones;
    }

    public final void setBookingPhonesFormatted(Boolean bookingPhonesFormatted) { this.bookingPhonesFormatted = bookingPhonesFormatted; }

    public final void setCouponCodes(CouponCodes couponCodes) {
        this.couponCodes = couponCodes;
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public final void setEcstasy(Double ecstasy) {
        this.ecstasy = ecstasy;
    }

    public final void setFreeCancellation(Boolean freeCancellation) {
        this.freeCancellation = freeCancellation;
    }

    public final void setFreeCancellationUntil(Object freeCancellationUntil) {
        this.freeCancellationUntil = freeCancellationUntil;
    }

    public final void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public final void setMemberOnlyRate(Boolean memberOnlyRate) {
        this.memberOnlyRate = memberOnlyRate;
    }

    public final void setMobileOnlyRate(Boolean mobileOnlyRate) {
        this.mobileOnlyRate = mobileOnlyRate;
    }

    public final void setNonSalePrice(Integer nonSalePrice) {
        this.nonSalePrice = nonSalePrice;
    }

    public final void setPercentOff(Double percentOff) {
        this.percentOff = percentOff;
    }

    public final void setPrice(Integer price) {
        this.price = price;
    }

    public final void setPriceNoTax(Double priceNoTax) {
        this.priceNoTax = priceNoTax;
    }

    public final void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public final void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public final void setRoomsLeft(Integer roomsLeft) {
        this.roomsLeft = roomsLeft;
    }

    public final void setSmbOffer(SMBOffer smbOffer) {
        this.smbOffer = smbOffer;
    }

    public final void setSmbOfferId(Object smbOfferId) {
        this.smbOfferId = smbOfferId;
    }

    public final void setSmbOnlyRate(Boolean smbOnlyRate) {
        this.smbOnlyRate = smbOnlyRate;
    }

    public final void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Round-trips through JSON so that create's parsing and defaulting also apply here. Gson's
     * default settings leave null fields out, so a null currencyCode or ecstasy makes create throw
     * JSONException, which then escapes unchecked. A JSON value of null for rooms_left or
     * mobile_only_rate is likewise dropped and read by create as 0 or false.
     */
    public final PricesResponse toPricesResponse() {
        // JSONException escapes without being declared, so a caller that wants to handle it must
        // catch Exception, because a catch clause naming JSONException directly does not compile
        // here.
        try {
            return PricesResponse.create(JSONObjectInstrumentation.init(GsonInstrumentation.toJson(new Gson(), this)));
        } catch (JSONException e) {
            // rethrown unchecked and unwrapped, as the original had no checked exceptions
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast to T is erased. The
     * original exception is therefore thrown unwrapped, and the method never returns. The
     * RuntimeException return type only lets callers write throw sneakyThrow(e) so the compiler
     * sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
