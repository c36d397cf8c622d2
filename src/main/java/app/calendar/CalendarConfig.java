/*
 * Holds the settings for a calendar date picker, built only through the nested Builder because the
 * constructor is private. The Builder starts with departing and returning labels read from the
 * activity's string resources, single-date selection and empty date lists. Its setters fill in
 * dates, labels, titles and a day limit, and build() copies each builder field into a new config
 * through the builder's static accessors. Dates can be set once per builder, either as one date or
 * as a depart/return pair, and that choice also fixes the selection mode. The config holds the
 * same list and Bundle objects as the builder rather than copies.
 */
package app.calendar;

import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.ui.CalendarFragment.TabSelectionType;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarConfig {
    private final String startLabel;
    private String startTitle;
    private String endTitle;
    private final String startLabelText;
    private final String endLabelText;
    private final int maxDays;
    /**
     * One entry after setSingleDate, or two after setDateRange (departure at index 0, return at
     * index 1); empty if neither was called.
     */
    private final List<Calendar> startDates;
    /**
     * Dates appended through addDates, kept in call order.
     */
    private final List<Calendar> endDates;
    private final CalendarPickerView.SelectionMode selectionMode;
    private final CalendarFragment.TabSelectionType tabSelectionType;
    /**
     * True unless setStartLabel was called on the builder.
     */
    private final boolean rangeSelection;
    private final BaseActivity activity;
    private final Bundle extras;

    private CalendarConfig(Builder builder) {
        this.activity = Builder.getActivity(builder);
        this.startDates = Builder.getStartDates(builder);
        this.endDates = Builder.getEndDates(builder);
        this.selectionMode = Builder.getSelectionMode(builder);
        this.rangeSelection = Builder.isRangeSelection(builder);
        this.startLabel = Builder.getStartLabel(builder);
        this.extras = Builder.getExtras(builder);
        this.tabSelectionType = Builder.getTabSelectionType(builder);
        this.startLabelText = Builder.getStartLabelText(builder);
        this.endLabelText = Builder.getEndLabelText(builder);
        this.maxDays = Builder.getMaxDays(builder);
        this.startTitle = Builder.getStartTitle(builder);
        this.endTitle = Builder.getEndTitle(builder);
    }

    public List<Calendar> getStartDates() { return startDates; }

    public List<Calendar> getEndDates() { return endDates; }

    public CalendarPickerView.SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public CalendarFragment.TabSelectionType getTabSelectionType() {
        return tabSelectionType;
    }

    public boolean isRangeSelection() {
        return rangeSelection;
    }

    public String getStartLabel() { return startLabel; }

    /**
     * Any tab other than START_DATE_TAB, including null, gets the end label text.
     */
    public String getLabelFor(CalendarFragment.TabSelectionType tabSelectionType) {
        if (tabSelectionType == CalendarFragment.TabSelectionType.START_DATE_TAB) {return startLabelText;}
        else {return endLabelText;}
    }

    /**
     * Zero when the builder's setMaxDays was never called.
     */
    public int getMaxDays() {
        return maxDays;
    }

    public String getStartTitle() { return startTitle; }

    public String getEndTitle() { return endTitle; }

    public static class Builder {
        private final BaseActivity activity;

        /**
         * These list objects are handed to the config as they are, so anything added after build()
         * also shows up in configs already built from this builder.
         */
        private List<Calendar> startDates = new ArrayList<>();
        private List<Calendar> endDates = new ArrayList<>();
        private SelectionMode selectionMode = SelectionMode.SINGLE;
        /**
         * Stays null unless setDateRange is called, which requires a non-null value.
         */
        private TabSelectionType tabSelectionType = null;
        private boolean rangeSelection = true;
        private String startLabel;
        private String startLabelText;
        private String endLabelText;
        private Bundle extras = new Bundle();
        private int maxDays;
        private String startTitle;
        private String endTitle;

        /**
         * Resolves default tab labels here, so a config built without label setters still has
         * departing and returning text.
         */
        private Builder(BaseActivity activity) {
            this.activity = activity;
            startLabelText = activity.getString(R.string.label_departing);
            endLabelText = activity.getString(R.string.label_returning);
        }

        /**
         * These static accessors are how the outer constructor reads each builder field when
         * build() runs.
         */
        private static BaseActivity getActivity(Builder builder) {
            return builder.activity;
        }

        private static List getStartDates(Builder builder) {
            return builder.startDates;
        }

        private static int getMaxDays(Builder builder) {
            return builder.maxDays;
        }

        private static String getStartTitle(Builder builder) {
            return builder.startTitle;
        }

        private static String getEndTitle(Builder builder) {
            return builder.endTitle;
        }

        private static List getEndDates(Builder builder) {
            return builder.endDates;
        }

        private static SelectionMode getSelectionMode(Builder builder) {
            return builder.selectionMode;
        }

        private static boolean isRangeSelection(Builder builder) {
            return builder.rangeSelection;
        }

        private static String getStartLabel(Builder builder) {
            return builder.startLabel;
        }

        private static Bundle getExtras(Builder builder) {
            return builder.extras;
        }

        private static TabSelectionType getTabSelectionType(Builder builder) {
            return builder.tabSelectionType;
        }

        private static String getStartLabelText(Builder builder) {
            return builder.startLabelText;
        }

        private static String getEndLabelText(Builder builder) {
            return builder.endLabelText;
        }

        public static Builder newBuilder(BaseActivity activity){
            return new Builder(activity);
        }

        /**
         * Throws if any start date already exists, from this call or setDateRange, so only one
         * date call per builder succeeds; it also forces SINGLE mode.
         */
        public Builder setSingleDate(Calendar startDate) {
            if(!startDates.isEmpty()) {
                throw new RuntimeException("Can only set dates on Builder once.");
            }

            startDates.add(startDate);
            selectionMode = SelectionMode.SINGLE;
            return this;
        }

        public Builder setDateRange(Calendar userDepartDate, Calendar userReturnDate,
                                    TabSelectionType tabSelectionType) {
            // Checked before the lists are touched, so a null tab type leaves the builder
            // unchanged.
            Preconditions.checkNotNull(tabSelectionType);
            if(!startDates.isEmpty()) {
                throw new RuntimeException("Can only set dates on Builder once.");
            }
            // Departure goes at index 0 and return at index 1; both are added even if either is
            // null.
            startDates.add(userDepartDate);
            startDates.add(userReturnDate);
            selectionMode = SelectionMode.RANGE;
            this.tabSelectionType = tabSelectionType;
            return this;
        }

        /**
         * May be called any number of times; each call appends, and duplicate dates are kept.
         */
        public Builder addDates(List<Calendar> date) {
            endDates.addAll(date);
            return this;
        }


        /**
         * Replaces the default departing label with the resolved string.
         */
        public Builder setStartLabelRes(int labelRes) {
            startLabelText = activity.getString(labelRes);
            return this;
        }

        public Builder setEndLabelRes(int labelRes) {
            endLabelText = activity.getString(labelRes);
            return this;
        }

        /**
         * Stored as given, with no range check.
         */
        public Builder setMaxDays(int maxDays) {
            this.maxDays = maxDays;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values; repeated calls share the
         * same date lists.
         */
        public CalendarConfig build() {
            return new CalendarConfig(this);
        }

        /**
         * Besides setting the label, this turns off range selection, and no builder setter turns
         * it back on.
         */
        public Builder setStartLabel(int labelRes) {
            rangeSelection = false;
            startLabel = activity.getString(labelRes);
            return this;
        }

        /**
         * Returns void, so it cannot sit in a setter chain; titles must be set before build()
         * because they are copied at build time.
         */
        public void setTitles(String startTitle, String endTitle) {
            this.startTitle = startTitle;
            this.endTitle = endTitle;
        }
    }


}
