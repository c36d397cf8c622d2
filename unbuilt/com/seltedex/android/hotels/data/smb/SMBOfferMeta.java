package com.seltedex.android.hotels.data.smb;

import f.d.f.a.c_2;

/**
 * Same keys as SMBOffer, but offer_information maps to OfferInformationMeta, so the nested
 * incentives are read too.
 */
public final class SMBOfferMeta {
    @c_2("discount")
    public Discount discount;
    @c_2("has_easy_expense")
    public boolean hasEasyExpense;
    @c_2("incentives")
    public Incentives incentives;
    /**
     * Defaults to false when the key is absent, so an offer missing "is_enabled" reads as
     * disabled.
     */
    @c_2("is_enabled")
    public boolean isEnabled;
    @c_2("offer_id")
    public String offerId;
    /**
     * May be null when the response has no "offer_information" object; check before calling
     * getIncentives on it.
     */
    @c_2("offer_information")
    public OfferInformationMeta offerInfo;
    @c_2("supplier_id")
    public String supplierId;
    @c_2("supplier_logo")
    public String supplierLogo;
    @c_2("supplier_name")
    public String supplierName;
    @c_2("type")
    public String type;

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

    public final OfferInformationMeta getOfferInfo() {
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

    public final void setOfferInfo(OfferInformationMeta offerInformationMeta) {
        this.offerInfo = offerInformationMeta;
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
