/*
 * Gson-bound description of one supplier offer: discount, incentives, enabled and easy-expense
 * flags, offer and supplier identifiers, logo, name and type. Each field pairs with a plain getter
 * and setter that read or write it directly, with no validation. A missing key leaves a string or
 * object field null and a boolean false. The nested "offer_information" object maps to
 * OfferInformation, which declares no fields, so Gson keeps none of its contents; SMBOfferMeta
 * maps the same JSON with OfferInformationMeta to keep its incentives.
 */
package com.seltedex.android.hotels.data.smb;

import com.google.gson.annotations.SerializedName;

/**
 * Encapsulates meta-information about an offer.
 */
public final class SMBOffer {
    /**
     * Key names must match the server's snake_case keys exactly, because the SerializedName annotation binds
     * each field by its literal name.
     */
    @SerializedName("discount")
    public Discount discount;
    @SerializedName("has_easy_expense")
    public boolean hasEasyExpense;
    @SerializedName("incentives")
    public Incentives incentives;
    /**
     * Defaults to false when the "is_enabled" key is missing, so an offer counts as disabled
     * unless the server sends true; "has_easy_expense" has the same default.
     */
    @SerializedName("is_enabled")
    public boolean isEnabled;
    @SerializedName("offer_id")
    public String offerId;
    @SerializedName("offer_information")
    public OfferInformation offerInfo;
    @SerializedName("supplier_id")
    public String supplierId;
    @SerializedName("supplier_logo")
    public String supplierLogo;
    @SerializedName("supplier_name")
    public String supplierName;
    @SerializedName("type")
    public String type;

    /**
     * Getters return the stored references, so changing the returned Discount or Incentives also
     * changes this offer.
     */
    public final Discount getDiscount() {
        return this.discount;
    }

    public final boolean getHasEasyExpense() {
        return this.hasEasyExpense;
    }

    public final Incentives getIncentives() {
        return this.incentives;
    }

    public final String getOfferId() {
        return this.offerId;
    }

    public final OfferInformation getOfferInfo() {
        return this.offerInfo;
    }

    public final String getSupplierId() {
        return this.supplierId;
    }

    public final String getSupplierLogo() {
        return this.supplierLogo;
    }

    public final String getSupplierName() {
        return this.supplierName;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * Setters store the given reference without checking it, so passing null clears the field.
     */
    public final void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final void setHasEasyExpense(boolean hasEasyExpense) {
        this.hasEasyExpense = hasEasyExpense;
    }

    public final void setIncentives(Incentives incentives) {
        this.incentives = incentives;
    }

    public final void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public final void setOfferInfo(OfferInformation offerInformation) {
        this.offerInfo = offerInformation;
    }

    public final void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public final void setSupplierLogo(String supplierLogo) {
        this.supplierLogo = supplierLogo;
    }

    public final void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
