/*
 * Lays out one tappable text chip per loaded holiday in a flow layout, and keeps selected the chip
 * whose recommended trip dates match the current date range. Construction reads styling attributes
 * and starts a ListingsViewModel load that reports through HolidayFilterCallback. populateHolidays
 * then rebuilds the chips and sets itemsLoaded. setDateRange stores a date range as formatted
 * strings; it is matched at once if chips exist, or otherwise during the next populate. Selection
 * goes through selectView, which notifies the listener and posts the visual change, and the
 * provider is released when the view leaves the window.
 */
package com.seltedex.android.discover.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.seltedex.android.R;
import com.seltedex.android.ui.FlowLayout;
import com.seltedex.android.util.AndroidUtils;

import app.Styleables;
import app.discover.airports.ListingsViewModel;
import app.discover.listeners.HolidayFilterCallback;
import app.discover.listeners.HolidayFilterClickListener;
import app.discover.listeners.HolidayFilterSelectRunnable;
import app.discover.model.HolidayInfo;
import app.discover.model.HolidayList;
import app.util.AppDateFormats;

import java.util.Calendar;

/**
 * Shows a dynamic set of text views based on the loaded holidays.
 */
public class DiscoverHolidayFilter extends FlowLayout {

    /**
     * Pixel defaults computed once at class load from dp values, used when the XML leaves the
     * matching attribute unset.
     */
    public static final int defaultSpacing    = (int)AndroidUtils.dpToPx(8);
    public static final int defaultPadding    = (int)AndroidUtils.dpToPx(10);
    public static final int defaultVerticalSpacing = (int)AndroidUtils.dpToPx(8);
    public static final int defaultTextSpacing = (int)AndroidUtils.dpToPx(12);

    public interface OnHolidaySelectedListener {
        public void onHolidaySelected(HolidayInfo holiday);
    }

    public int horizontalSpacing;
    public int verticalSpacing;

    public View selectedView;
    public int buttonBackgroundRes;
    public ColorStateList textColors;

    /**
     * Sizes in pixels read from XML; every chip gets the same padding and text size.
     */
    public int textSize, paddingLeft, paddingRight, paddingTop, paddingBottom;

    // The date range so we can check
    // which holiday date range matches
    public String startDate, endDate;
    /**
     * Set once populateHolidays has built chips; setDateRange only matches against children after
     * this.
     */
    public boolean itemsLoaded = false;

    public OnHolidaySelectedListener selectionListener;
    public ListingsViewModel holidayProvider;

    /**
     * Only the XML constructor exists, and it starts the holiday load through readAttributes.
     */
    public DiscoverHolidayFilter(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public static void showHolidays(DiscoverHolidayFilter filter, HolidayList holidayList) {
        filter.populateHolidays(holidayList);
    }

    public static void selectHoliday(DiscoverHolidayFilter filter, View view) {
        filter.selectView(view);
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();

        // holidayProvider is created in readAttributes, so it exists for any view built through
        // this constructor.
        holidayProvider.onDestroy();
    }

    /**
     * An overload taking the holiday listener, not View's click listener; it replaces any earlier
     * holiday listener.
     */
    public void setOnClickListener(OnHolidaySelectedListener listener) {
        this.selectionListener = listener;
    }

    // Reads xml attributes and builds the holiday listings provider,
    // which loads the list of holidays.
    public final void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array, each with a fallback when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.DiscoverHolidayFilter);

        buttonBackgroundRes = a.getResourceId(1, R.drawable.light_gray_button);
        horizontalSpacing   = a.getDimensionPixelSize(0, defaultSpacing);
        verticalSpacing     = a.getDimensionPixelSize(2, defaultSpacing);
        textColors          = a.getColorStateList(5);
        paddingLeft         = a.getDimensionPixelSize(6, defaultPadding);
        paddingRight        = a.getDimensionPixelSize(6, defaultPadding);
        paddingTop          = a.getDimensionPixelSize(6, defaultVerticalSpacing);
        paddingBottom       = a.getDimensionPixelSize(6, defaultVerticalSpacing);
        textSize            = a.getDimensionPixelSize(8, defaultTextSpacing);

        a.recycle();

        // With no text colours in the XML, the light gray button colour scheme is used.
        if (textColors == null) {
            textColors = ContextCompat.getColorStateList(getContext(), R.color.light_gray_button_color_scheme);
        }

        // Loading starts during construction, so chips can appear before any date range is set.
        holidayProvider = new ListingsViewModel();
        holidayProvider.observeListings(new HolidayFilterCallback(this));
        holidayProvider.loadListings();
    }

    // Populates holidays based on holiday listings
    public final void populateHolidays(HolidayList holidayList) {
        // Old chips are removed so repeated loads replace rather than append.
        this.removeAllViews();

        for (final HolidayInfo holiday : holidayList.getHolidays()) {

            TextView selection = new TextView(getContext());
            selection.setTypeface(Typeface.create("roboto_regular", Typeface.NORMAL));

            Drawable buttonBackground = ContextCompat.getDrawable(getContext(), buttonBackgroundRes);
            selection.setBackgroundDrawable(DrawableCompat.wrap(buttonBackground));
            selection.setText(holiday.getHolidayName());
            selection.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            selection.setTextColor(textColors);
            // The HolidayInfo tag is what selectView and selectViewForDates read back to identify
            // the holiday.
            selection.setTag(holiday);
            selection.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            selection.setOnClickListener(new HolidayFilterClickListener(this));

            HolidayInfo.RecommendedTripDates dates = holiday.getRecommendedTripDates();
            // A chip matching the stored range is selected before it is added, which also notifies
            // the selection listener. With no range stored yet, null strings are passed to
            // matches.
            if (dates != null && dates.matches(this.startDate, this.endDate)) {
                selectView(selection);
            }

            FlowLayout.FlowLayoutParams params = new FlowLayout.FlowLayoutParams(horizontalSpacing, verticalSpacing);
            addView(selection, params);
        }
        itemsLoaded = true;
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        // A missing end of the range clears the visible selection but keeps the previously stored
        // strings.
        if (startDate == null || endDate == null) {
            clearSelection();
        } else {
            this.startDate = AppDateFormats.isoDateSecondary.format(startDate.getTime());
            this.endDate = AppDateFormats.isoDateSecondary.format(endDate.getTime());

            // Matching views only exist once the holidays are loaded
            if (itemsLoaded) {
                selectViewForDates(this.startDate, this.endDate);
            }
        }
    }

    /**
     * Scans children in order and selects the first whose trip dates match. Untagged children and
     * those without dates are skipped, and no match leaves the current selection as is.
     */
    public final void selectViewForDates(String startDate, String endDate) {
        View matchingView = null;

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            HolidayInfo info = (HolidayInfo)child.getTag();

            if (info != null && info.getRecommendedTripDates() != null) {
                if (info.getRecommendedTripDates().matches(startDate, endDate)) {
                    matchingView = child;
                    break;
                }
            }
        }

        if (matchingView != null) {
            selectView(matchingView);
        }
    }

    public final void selectView(View view) {
        // Selecting the current chip again does nothing, so the listener is not told twice.
        if (this.selectedView != null && this.selectedView == view) return;

        if (selectionListener != null) {
            HolidayInfo selectedHoliday = (HolidayInfo)view.getTag();
            selectionListener.onHolidaySelected(selectedHoliday);
        }

        // The listener fires before the old chip is cleared. The new chip's change is posted 200
        // ms later through HolidayFilterSelectRunnable, while selectedView updates at once.
        clearSelection();
        view.postDelayed(new HolidayFilterSelectRunnable(this, view), 200);
        this.selectedView = view;
    }

    /**
     * Only unsets the flag on the view; selectedView still points to it.
     */
    public final void clearSelection() {
        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
        }
    }


}
