package com.seltedex.android.hotels.data.smb;

import f.d.f.a.c_2;

/**
 * Holds the discount object of an offer; the field is bound to the "percent" key by the c_2
 * annotation.
 */
public final class Discount {
    @c_2("percent")
    public int percent;

    public final int getPercent() {
        return this.percent;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }
}
