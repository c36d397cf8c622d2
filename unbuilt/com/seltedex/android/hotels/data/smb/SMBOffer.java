package com.seltedex.android.hotels.data.smb;

import f.d.f.a.c_2;

/**
 * Encapsulates meta-information about an offer.
 */
public final class SMBOffer {
    /**
     * Key names must match the server's snake_case keys exactly, because the c_2 annotation binds
     * each field by its literal name.
     */
    @c_2("discount")
    public Discount discount;
    /**
     * Primitive booleans read as false when the key is absent, so a missing key cannot be told
     * apart from an explicit false.
     */
    @c_2("has_easy_expense")
    public boolean hasEasyExpense;
    @c_2("incentives")
    public Incentives incentives;
    @c_2("is_enabled")
    public boolean isEnabled;
    @c_2("offer_id")
    public String offerId;
    /**
     * Typed as the empty OfferInformation, so no content under "offer_information" is kept in this
     * class; SMBOfferMeta uses OfferInformationMeta to keep the incentives.
     */
    @c_2("offer_information")
    public OfferInformation offerInfo;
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
