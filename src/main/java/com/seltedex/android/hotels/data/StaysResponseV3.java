/*
 * Top-level Gson model of a stays response, with the hotel, amens, best stays, payment methods,
 * price summaries, provider and SMB offer metadata maps, currency, count, track id and done flags.
 * Every field is a reference type, so any key missing from the JSON leaves its field null. The
 * stays field holds a single StaysV3, whose toPricesResponse produces the PricesResponse.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.hotels.data.smb.SMBOfferMeta;

import java.util.HashMap;
import java.util.List;

public final class StaysResponseV3 {

    @SerializedName("amens")
    public List<String> amens;

    @SerializedName("best_stays")
    public List<String> bestStays;

    @SerializedName("count")
    public Integer count;

    /**
     * Qualified by package so this field uses the Currency type from the discover datatypes
     * package.
     */
    @SerializedName("currency")
    public com.seltedex.android.discover.datatypes.Currency currency;

    /**
     * done and softDone can be null as well as true or false, so a check such as
     * Boolean.TRUE.equals(getDone()) avoids an unboxing NullPointerException.
     */
    @SerializedName("done")
    public Boolean done;

    @SerializedName("hotel")
    public Hotel hotel;

    @SerializedName("payment_methods")
    public List<String> paymentMethods;

    @SerializedName("price_summaries")
    public List<PriceSummary> priceSummaries;

    /**
     * Declared as HashMap, so Gson builds a HashMap whose keys are the property names of the JSON
     * object.
     */
    @SerializedName("providers")
    public HashMap<String, Provider> providers;

    @SerializedName("smb_offers")
    public HashMap<String, SMBOfferMeta> smbOffersMeta;

    @SerializedName("soft_done")
    public Boolean softDone;

    /**
     * A single object, not a list, despite the plural key name.
     */
    @SerializedName("stays")
    public StaysV3 stays;

    @SerializedName("track_id")
    public String trackId;

    /**
     * Gson can instantiate through this empty constructor, then set only the keys it finds; the
     * others remain null.
     */
    public StaysResponseV3() {
    }

    /**
     * The getters return the stored lists and maps themselves, so changing a returned collection
     * changes this object.
     */
    public final List<String> getAmens() {
        return amens;
    }

    public final List<String> getBestStays() {
        return bestStays;
    }

    public final Integer getCount() {
        return count;
    }

    public final com.seltedex.android.discover.datatypes.Currency getCurrency() {
        return currency;
    }

    public final Boolean getDone() {
        return done;
    }

    public final Hotel getHotel() {
        return hotel;
    }

    public final List<String> getPaymentMethods() {
        return paymentMethods;
    }

    public final List<PriceSummary> getPriceSummaries() {
        return priceSummaries;
    }

    public final HashMap<String, Provider> getProviders() {
        return providers;
    }

    public final HashMap<String, SMBOfferMeta> getSmbOffersMeta() {
        return smbOffersMeta;
    }

    public final Boolean getSoftDone() {
        return softDone;
    }

    public final StaysV3 getStays() {
        return stays;
    }

    public final String getTrackId() {
        return trackId;
    }

    public final void setAmens(List<String> amens) {
        this.amens = amens;
    }

    public final void setBestStays(List<String> bestStays) {
        this.bestStays = bestStays;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final void setCurrency(com.seltedex.android.discover.datatypes.Currency currency) {
        this.currency = currency;
    }

    public final void setDone(Boolean done) {
        this.done = done;
    }

    public final void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public final void setPaymentMethods(List<String> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public final void setPriceSummaries(List<PriceSummary> priceSummaries) {
        this.priceSummaries = priceSummaries;
    }

    public final void setProviders(HashMap<String, Provider> providers) {
        this.providers = providers;
    }

    public final void setSmbOffersMeta(HashMap<String, SMBOfferMeta> smbOffersMeta) {
        this.smbOffersMeta = smbOffersMeta;
    }

    public final void setSoftDone(Boolean softDone) {
        this.softDone = softDone;
    }

    public final void setStays(StaysV3 stays) {
        this.stays = stays;
    }

    public final void setTrackId(String trackId) {
        this.trackId = trackId;
    }

}
