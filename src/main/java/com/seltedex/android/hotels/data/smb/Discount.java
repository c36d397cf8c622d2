package com.seltedex.android.hotels.data.smb;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the discount object of an offer; the field is bound to the "percent" key by the SerializedName
 * annotation.
 */
public final class Discount {
    @SerializedName("percent")
    public int percent;

    public final int getPercent() {
        return this.percent;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }
}
