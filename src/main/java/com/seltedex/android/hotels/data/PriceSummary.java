/*
 * Maps one price summary JSON object onto mutable public fields for Gson, using the keys given in
 * the SerializedName annotations. Each field has a getter and a setter that read or write it
 * directly, with no validation and nothing derived. The wrapper types Integer, Double and Boolean
 * stay null when a key is absent, so callers must check them before unboxing. smb_offer and
 * smb_offer_id are declared as Object, so Gson fills them with its generic form: a JSON number
 * arrives as a Double and a JSON object as a map.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

public final class PriceSummary {

    /**
     * An SMB offer.
     */
    @SerializedName("smb_offer")
    public Object smbOffer;

    @SerializedName("price")
    public Price price;

    /**
     * Boxed, so a missing cpc stays null and can be told apart from zero.
     */
    @SerializedName("cpc")
    public Integer cpc;

    @SerializedName("currency_code")
    public String currencyCode;

    /**
     * The code of the provider for this price summary.
     */
    @SerializedName("provider_code")
    public String providerCode;

    @SerializedName("label")
    public String label;

    /**
     * prices, provider_prices and provider_prices_no_tax are kept as plain strings, and this class
     * does not parse any structure inside them.
     */
    @SerializedName("prices")
    public String prices;

    /**
     * The ID of the hotel the price summary is for.
     */
    @SerializedName("hotel_id")
    public String hotelId;

    /**
     * The SMB offer ID.
     */
    @SerializedName("smb_offer_id")
    public Object smbOfferId;

    @SerializedName("ecstasy")
    public Double ecstasy;

    /**
     * Rooms left.
     */
    @SerializedName("rooms_left")
    public Integer roomsLeft;

    @SerializedName("provider_prices_no_tax")
    public String providerPricesNoTax;

    /**
     * TRUE if any API bookable.
     */
    @SerializedName("any_api_bookable")
    public Boolean anyApiBookable;

    @SerializedName("id")
    public String id;

    @SerializedName("provider_prices")
    public String providerPrices;

	public Object getSmbOffer() {
		return smbOffer;
	}

	public void setSmbOffer(Object smbOffer) {
		this.smbOffer = smbOffer;
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	public Integer getCpc() {
		return cpc;
	}

	public void setCpc(Integer cpc) {
		this.cpc = cpc;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public Object getSmbOfferId() {
		return smbOfferId;
	}

	public void setSmbOfferId(Object smbOfferId) {
		this.smbOfferId = smbOfferId;
	}

	public Double getEcstasy() {
		return ecstasy;
	}

	public void setEcstasy(Double ecstasy) {
		this.ecstasy = ecstasy;
	}

	/**
	 * Returns null rather than zero when rooms_left was absent from the JSON.
	 */
	public Integer getRoomsLeft() {
		return roomsLeft;
	}

	public void setRoomsLeft(Integer roomsLeft) {
		this.roomsLeft = roomsLeft;
	}

	public String getProviderPricesNoTax() {
		return providerPricesNoTax;
	}

	public void setProviderPricesNoTax(String providerPricesNoTax) {
		this.providerPricesNoTax = providerPricesNoTax;
	}

	/**
	 * Returns null rather than false when any_api_bookable was absent, so unboxing the result
	 * directly can throw.
	 */
	public Boolean getAnyApiBookable() {
		return anyApiBookable;
	}

	public void setAnyApiBookable(Boolean anyApiBookable) {
		this.anyApiBookable = anyApiBookable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProviderPrices() {
		return providerPrices;
	}

	public void setProviderPrices(String providerPrices) {
		this.providerPrices = providerPrices;
	}

}
