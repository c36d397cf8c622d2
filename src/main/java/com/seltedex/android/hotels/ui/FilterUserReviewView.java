/*
 * Lets the user pick a minimum review score from 0 to 10 with a SeekBar laid over a gradient
 * image. Ten gray bars cover parts of that gradient. initView inflates the layout, looks up the
 * bars and the SeekBar, and attaches a ReviewSeekBarListener built with this view. updateGrayBars
 * shows bar k only when progress is at least k. setUserReviewFilter clamps a rating into 0 to 10
 * before moving the thumb.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.seltedex.android.R;

import app.hotels.booking.ReviewSeekBarListener;

/**
 * FilterUserReviewView
 *
 * This view shows an image of the gradient on which the user can move a thumb to
 * select the lowest user review score.
 */
public class FilterUserReviewView extends RelativeLayout {

    /**
     * These are the callbacks for the registered filter listener, each given a rating value.
     */
    public interface ReviewFilterListener {
        void onReviewFilterSelected(int rating);
        void onReviewFilterCleared(int rating);
    }

    public View grayBar1;
    public View grayBar2;
    public View grayBar3;
    public View grayBar4;
    public View grayBar5;
    public View grayBar6;
    public View grayBar7;
    public View grayBar8;
    public View grayBar9;
    public View grayBar10;
    public SeekBar seekBar;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * This stays null until setOnUserReviewChangedListener is called.
     */
    public ReviewFilterListener listener;

    public FilterUserReviewView(Context context) {
        super(context);
        initView(context);
    }

    public FilterUserReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A static accessor that lets code holding only the view read its filter listener.
     */
    public static ReviewFilterListener listenerOf(FilterUserReviewView view) {
        return view.listener;
    }

    /**
     * Set the listener which is notified when the user changes the seekbar progress.
     */
    public void setOnUserReviewChangedListener(ReviewFilterListener listener) {
        this.listener = listener;
    }

    /**
     * For example, 12 becomes 10, −3 becomes 0 and 7 stays 7. A programmatic setProgress still
     * fires onProgressChanged, with fromUser set to false.
     */
    public void setUserReviewFilter(int rating) {
        if (rating > 10) {
            seekBar.setProgress(10);
        } else if (rating < 0) {
            seekBar.setProgress(0);
        } else {
            seekBar.setProgress(rating);
        }
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressWarnings("unused")
        View v = inflater.inflate(R.layout.filter_user_review, this, true);

        grayBar1  = findViewById(R.id.filter_user_review_gray_bar_1);
        grayBar2  = findViewById(R.id.filter_user_review_gray_bar_2);
        grayBar3  = findViewById(R.id.filter_user_review_gray_bar_3);
        grayBar4  = findViewById(R.id.filter_user_review_gray_bar_4);
        grayBar5  = findViewById(R.id.filter_user_review_gray_bar_5);
        grayBar6  = findViewById(R.id.filter_user_review_gray_bar_6);
        grayBar7  = findViewById(R.id.filter_user_review_gray_bar_7);
        grayBar8  = findViewById(R.id.filter_user_review_gray_bar_8);
        grayBar9 = findViewById(R.id.filter_user_review_gray_bar_9);
        grayBar10 = findViewById(R.id.filter_user_review_gray_bar_10);

        seekBar = (SeekBar)findViewById(R.id.filter_user_review_seekbar);

        // Set up SeekBar listener.
        seekBarListener = new ReviewSeekBarListener(this);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

    }

    /**
     * Update the gray bars that will be shown covering the gradient.
     */
    public void updateGrayBars(int progress) {
        // For progress 3, bars 1 to 3 are visible and bars 4 to 10 are invisible. INVISIBLE keeps
        // each bar's space, so the layout does not shift.
        grayBar1.setVisibility(progress>=1 ? View.VISIBLE : View.INVISIBLE);
        grayBar2.setVisibility(progress>=2 ? View.VISIBLE : View.INVISIBLE);
        grayBar3.setVisibility(progress>=3 ? View.VISIBLE : View.INVISIBLE);
        grayBar4.setVisibility(progress>=4 ? View.VISIBLE : View.INVISIBLE);
        grayBar5.setVisibility(progress>=5 ? View.VISIBLE : View.INVISIBLE);
        grayBar6.setVisibility(progress>=6 ? View.VISIBLE : View.INVISIBLE);
        grayBar7.setVisibility(progress>=7 ? View.VISIBLE : View.INVISIBLE);
        grayBar8.setVisibility(progress>=8 ? View.VISIBLE : View.INVISIBLE);
        grayBar9.setVisibility(progress>=9 ? View.VISIBLE : View.INVISIBLE);
        grayBar10.setVisibility(progress>=10 ? View.VISIBLE : View.INVISIBLE);
    }
}
