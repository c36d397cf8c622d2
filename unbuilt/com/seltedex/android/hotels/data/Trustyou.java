package com.seltedex.android.hotels.data;

import f.d.f.a.c_2;

/**
 * Fields are nullable wrappers, so an absent value stays null rather than becoming zero.
 */
public final class Trustyou {
    @c_2("url")
    public String url;
    @c_2("count")
    public Integer count;
    @c_2("quality")
    public Double quality;
    @c_2("mean")
    public Double mean;
    @c_2("ty_score")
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


    /**
     * The name carries a build-specific suffix; callers must use it exactly as spelled.
     */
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
