/*
 * Gson-bound perk flags for an offer, read through getters. The two booleans stay false and
 * rewards stays null when their keys are absent from the JSON, because Gson leaves unmatched
 * fields at their Java defaults.
 */
package com.seltedex.android.hotels.data.smb;

import com.google.gson.annotations.SerializedName;

/**
 * Perks attached to an offer; each field is bound to the JSON key named in its SerializedName annotation.
 */
public final class Incentives {
    @SerializedName("default_rewards")
    public boolean defaultRewards;
    @SerializedName("free_parking")
    public boolean isFreeParking;
    @SerializedName("free_wifi")
    public boolean isFreeWifi;
    /**
     * Nested object bound from the "rewards" key. Callers of getRewards must handle null, since
     * nothing here creates an instance.
     */
    @SerializedName("rewards")
    public Rewards rewards;

    public final boolean getDefaultRewards() {
        return this.defaultRewards;
    }

    public final Rewards getRewards() {
        return this.rewards;
    }

    public final boolean isFreeParking() {
        return this.isFreeParking;
    }

    public final boolean isFreeWifi() {
        return this.isFreeWifi;
    }

    public final void setDefaultRewards(boolean defaultRewards) {
        this.defaultRewards = defaultRewards;
    }

    public final void setFreeParking$client3_release(boolean isFreeParking) {
        this.isFreeParking = isFreeParking;
    }

    public final void setFreeWifi$client3_release(boolean isFreeWifi) {
        this.isFreeWifi = isFreeWifi;
    }

    public final void setRewards$client3_release(Rewards rewards) {
        this.rewards = rewards;
    }
}
