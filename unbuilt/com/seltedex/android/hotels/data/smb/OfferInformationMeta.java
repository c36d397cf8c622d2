package com.seltedex.android.hotels.data.smb;

import f.d.f.a.c_2;

/**
 * Wraps only the incentives part of an offer's information, under the "incentives" key.
 */
public final class OfferInformationMeta {
    @c_2("incentives")
    public Incentives incentives;

    public final Incentives getIncentives() {
        return this.incentives;
    }

    public final void setIncentives(Incentives incentives) {
        this.incentives = incentives;
    }
}
