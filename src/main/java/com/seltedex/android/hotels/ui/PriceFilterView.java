/*
 * Compound view that inflates a price-filter layout holding a histogram, a seek bar and floor,
 * ceiling and average labels. applyPrices is the entry point: it gives hotels and their price
 * responses to the histogram, reveals the seek bar, then fills the labels from PriceStats. Seek
 * bar changes go to a PriceSeekBarListener built with this view, and the listener field holds the
 * outside PriceFilterListener set through setOnPriceFilterChangedListener.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.PricesResponse;

import app.util.AppDateFormats;
import app.hotels.booking.PriceSeekBarListener;
import app.hotel.helpers.PriceStats;

import java.util.Currency;
import java.util.List;
import java.util.Map;

public class PriceFilterView extends RelativeLayout {
    public HistogramView histogram;
    public SeekBar seekBar;
    public PriceFilterListener listener = null;

    public PriceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceFilterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors end here, so histogram and seekBar are set whichever constructor the
     * inflater uses.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hotel_price_filter, this, true);
        histogram = (HistogramView) findViewById(R.id.price_graph_view);
        seekBar = (SeekBar) findViewById(R.id.price_filter_seek_bar);
        seekBar.setOnSeekBarChangeListener(new PriceSeekBarListener(this));
    }

    public void applyPrices(Currency currency, List<BaseHotel> hotels, Map<String, PricesResponse> prices) {
        histogram.setData(hotels, prices);
        showSeekBar();
        updateStats(currency, hotels, prices);
    }

    public void updateStats(Currency currency, List<BaseHotel> hotels, Map<String, PricesResponse> prices) {
        // With a null currency, the stats container keeps its layout-defined visibility and none
        // of the labels are touched.
        if (currency != null) {
            findViewById(R.id.price_filter_stats_container).setVisibility(VISIBLE);
            TextView filterFloorView = (TextView) findViewById(R.id.price_filter_floor);
            TextView filterCeilingView = (TextView) findViewById(R.id.price_filter_ceiling);
            TextView averageView = (TextView) findViewById(R.id.price_filter_average);
            // Despite the name, this is the 0.9 percentile price passed through roundUpWithMargin;
            // it becomes the ceiling label with a "+" appended.
            int onePercentOfHighest = PriceStats.roundUpWithMargin(PriceStats.percentilePrice(hotels, prices, 0.9f));
            averageView.setText("Avg. " + AppDateFormats.formatPriceRounded(currency, PriceStats.averagePrice(hotels, prices), false));
            // The floor label is always zero, prefixed by the currency symbol after
            // normalizeCanadianDollar.
            filterFloorView.setText(AppDateFormats.normalizeCanadianDollar(currency.getSymbol()) + "0");
            filterCeilingView.setText(AppDateFormats.formatPriceRounded(currency, onePercentOfHighest, false) + "+");
        }
    }

    public void showSeekBar() {
        seekBar.setVisibility(VISIBLE);
    }

    public void setPriceFilterPercentage(float percentage) {
        // Multiplies a fraction by 100 and truncates, so 0.375 sets progress 37.
        seekBar.setProgress((int) (percentage * 100.0f));
    }

    public void setOnPriceFilterChangedListener(PriceFilterListener listener) {
        this.listener = listener;
    }

    public interface PriceFilterListener {
        void onProgressChanged(float percentage);

        void onProgressFinished(float percentage);
    }
}
