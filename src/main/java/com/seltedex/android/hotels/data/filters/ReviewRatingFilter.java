/*
 * Keeps hotels whose mean review rating, doubled, reaches a minimum; zero turns the filter off.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.BaseHotel;

import app.util.ItemPredicate;

public class ReviewRatingFilter implements ItemPredicate<BaseHotel> {

    public int mMinReviewRating;

    public ReviewRatingFilter() {
        mMinReviewRating = 0;
    }

    public void clear() {
        mMinReviewRating = 0;
    }

    public int getMinReviewRating() {
        return mMinReviewRating;
    }

    public boolean isActiveFilter() {
        return mMinReviewRating > 0;
    }

    public void setMinReviewRating(int minReviewRating) {
        mMinReviewRating = minReviewRating;
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        if (!isActiveFilter()) {
            return true;
        }
        // The mean is doubled before comparing: mean 3.5 gives 7.0, so a minimum of 7 passes and 8
        // fails.
        return mMinReviewRating <= hotel.getBasicReviewInfo().getMeanRating() * 2.0;
    }
}
