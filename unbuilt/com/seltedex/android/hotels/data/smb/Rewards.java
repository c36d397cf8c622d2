package com.seltedex.android.hotels.data.smb;

import f.d.f.a.c_2;

/**
 * Rewards attached to an Incentive.
 */
public final class Rewards {
    /**
     * Points and program are read only; this class has no setters.
     */
    @c_2("points")
    public int points;
    @c_2("program")
    public String program;

    public final int getPoints() {
        return this.points;
    }

    public final String getProgram() {
        return this.program;
    }
}
