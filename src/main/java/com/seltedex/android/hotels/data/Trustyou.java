/*
 * Plain holder for TrustYou score fields filled by Gson, which maps each key named in
 * @SerializedName onto a public field; the getters and setters just read and write those same
 * fields.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

public final class Trustyou {
    @SerializedName("url")
    public String url;
    /**
     * Boxed types rather than primitives, so a key absent from the JSON leaves the field null
     * instead of 0 or 0.0, and callers must check before unboxing.
     */
    @SerializedName("count")
    public Integer count;
    @SerializedName("quality")
    public Double quality;
    @SerializedName("mean")
    public Double mean;
    @SerializedName("ty_score")
    public Double tyScore;


    public final String getUrl() {
        return url;
    }

    public final Integer getCount() {
        return count;
    }

    public final Double getQuality() {
        return quality;
    }

    public final Double getMean() {
        return mean;
    }

    public final Double getTyScore() {
        return tyScore;
    }


    public final void setUrl$client3_release(String url) {
        this.url = url;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final void setQuality(Double quality) {
        this.quality = quality;
    }

    public final void setMean(Double mean) {
        this.mean = mean;
    }

    public final void setTyScore(Double tyScore) {
        this.tyScore = tyScore;
    }
}
