/*
 * Gson target for the nested "offer_information" object that keeps only its "incentives" key and
 * drops every other key inside it.
 */
package com.seltedex.android.hotels.data.smb;

import com.google.gson.annotations.SerializedName;

public final class OfferInformationMeta {
    @SerializedName("incentives")
    public Incentives incentives;

    public final Incentives getIncentives() {
        return this.incentives;
    }

    public final void setIncentives(Incentives incentives) {
        this.incentives = incentives;
    }
}
