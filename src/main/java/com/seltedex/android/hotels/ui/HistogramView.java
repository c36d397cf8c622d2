/*
 * Shows the spread of hotel prices as a row of vertical bars. Until data arrives, a loading stub
 * fills the view. refreshHistogram clears the children and calls drawBars with the current size.
 * drawBars splits prices into barCount equal buckets up to a rounded 90th-percentile price, then
 * scales bar heights to the fullest bucket. onSizeChanged posts a refresh, so the stored data is
 * drawn again at each new size.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.PricesResponse;

import app.hotel.helpers.PriceStats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistogramView extends LinearLayout {

    public List<BaseHotel> hotels = null;
    public Map<String, PricesResponse> pricesByHotelId = null;

    /**
     * This is the number of buckets and bars. It also divides both the price range and the width.
     */
    public int barCount = 20;

    public HistogramView(Context context) {
        super(context);
        showLoading(context);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showLoading(context);
    }

    public final void showLoading(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The stub is inflated without a parent, so its layout params are set explicitly, with
        // weight 1, to fill the view.
        final View loading = inflater.inflate(R.layout.stub_loading, null);
        loading.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                1f));
        addView(loading);
    }

    public HistogramView(
            Context context,
            List<BaseHotel> hotels,
            Map<String, PricesResponse> pricesByHotelId) {
        super(context);
        showLoading(context);
        this.hotels = hotels;
        this.pricesByHotelId = pricesByHotelId;
    }

    public void setData(List<BaseHotel> hotels, Map<String, PricesResponse> pricesByHotelId) {
        // store the data and redraw the histogram
        this.hotels = hotels;
        this.pricesByHotelId = pricesByHotelId;

        refreshHistogram();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // draw the kept data again at the new size, once this layout pass is over
        post(new Runnable() {
            @Override
            public void run() {
                refreshHistogram();
            }
        });
    }

    public int getHotelPrice(int hotelIndex) {
        final String hotelId = hotels.get(hotelIndex).getId();
        final PricesResponse pr = pricesByHotelId.get(hotelId);
        // A hotel without a price returns 0, and drawBars skips it. The amount is truncated toward
        // zero, so 129.99 becomes 129.
        return pr == null ? 0 : (int)pr.getPrice().getAmount();
    }

    public final void drawBars(
            Context context,
            int height,
            int width) {

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.BOTTOM);

        // scale the histogram to the 90th quantile of prices.
        int pp90 = PriceStats.roundUpWithMargin(
                PriceStats.percentilePrice(hotels, pricesByHotelId, .9f));

        // split the prices up to that quantile into buckets and
        // compute the count of hotels that fall into each bucket.
        Map<Integer, Integer> displayBuckets = new HashMap<Integer, Integer>(hotels.size());
        // For example, a rounded 90th-percentile price of 400 with 20 bars gives buckets 20 wide.
        int bucketSize = pp90 / barCount;
        for (int i = 0; i < hotels.size(); i++) {
            int hotelPrice = getHotelPrice(i);
            if (hotelPrice == 0) {
                continue;
            }

            // Subtracting 1 makes each bucket include its upper edge. With width 20, a price of 20
            // goes to bucket 0 and 21 goes to bucket 1. A price of 450 lands in bucket 22; it is
            // counted but never drawn.
            int bucketNumber = (hotelPrice - 1) / bucketSize;
            if (displayBuckets.get(bucketNumber) == null) {
                displayBuckets.put(bucketNumber, 0);
            }
            int hotelsInThisBucket = displayBuckets.get(bucketNumber);
            displayBuckets.put(bucketNumber, hotelsInThisBucket + 1);
        }

        int maxBucketHeight = 0;
        // Only buckets 0 to barCount−1 set the scale, so prices above the range cannot flatten the
        // drawn bars.
        for (int i = 0; i < barCount; i++) {
            if (displayBuckets.get(i) == null) {
                continue;
            }
            maxBucketHeight = Math.max(
                    maxBucketHeight,
                    displayBuckets.get(i));
        }

        // nothing to draw
        if (maxBucketHeight == 0) {
            // This covers no priced hotels, or only prices above the range. The view stays empty,
            // because its children were already removed.
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Integer division drops the remainder. For example, 410 px wide gives 20 px bars and
        // leaves 10 px unused.
        final int barWidth = width / barCount;
        for (int i = 0; i < barCount; i++) {
            final int barHeight;
            if (displayBuckets.get(i) != null) {
                // For example, 3 hotels in a bucket, a fullest bucket of 6 and a height of 200
                // give a 100 px bar.
                barHeight = (int)(
                        displayBuckets.get(i) * 1.0f / maxBucketHeight * height);
            } else {
                barHeight = 0;
            }

            final View bar = inflater.inflate(R.layout.histogram_bar, null);
            final View filled = bar.findViewById(R.id.bar_filled_view);
            filled.setLayoutParams(
                    new LayoutParams(barWidth, barHeight));

            if (barHeight == 0) {
                // An empty bucket stays in the row as an invisible bar, so each bar keeps its
                // bucket's horizontal position.
                bar.setVisibility(View.INVISIBLE);
            }

            addView(bar);
        }
    }

    public final void refreshHistogram() {
        // When data is missing or empty, the current children are left untouched, including the
        // loading stub.
        if (hotels == null || pricesByHotelId == null) {
            return;
        }

        if (hotels.isEmpty() || pricesByHotelId.isEmpty()) {
            return;
        }

        // This removes both the loading stub and any earlier bars before redrawing.
        this.removeAllViews();

        // This uses the current size, so before layout both values are 0 and the bars have no
        // size until onSizeChanged draws them again.
        drawBars(
                getContext(),
                this.getHeight(),
                this.getWidth());
    }
}
