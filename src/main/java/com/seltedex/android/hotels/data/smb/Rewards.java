/*
 * Read-only Gson target for the "rewards" object: points defaults to 0 and program to null when
 * absent, and no setters exist.
 */
package com.seltedex.android.hotels.data.smb;

import com.google.gson.annotations.SerializedName;

/**
 * Rewards attached to an Incentive.
 */
public final class Rewards {
    @SerializedName("points")
    public int points;
    @SerializedName("program")
    public String program;

    public final int getPoints() {
        return this.points;
    }

    public final String getProgram() {
        return this.program;
    }
}
