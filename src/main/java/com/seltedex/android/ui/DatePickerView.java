/*
 * Draws one calendar day cell: the day's timestamp comes from the view's tag, and the selection
 * bounds come from the DateRange set through setDateGetter. onDraw picks a background and text
 * colors by comparing the cell with the start and end dates, then draws a short month name, or the
 * year on the first of January, above the day number. Paints, the text rectangle, a scratch
 * Calendar, the cached month name and all colors are static and shared by every cell, so each draw
 * overwrites them before use, and colors are read from resources only by the first instance built.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;

import app.base.DateRange;
import app.util.NumberStrings;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * An instance of DatePickerView represents a day in a month,
 * and is hence used in the calendar picker.
 */
public final class DatePickerView extends View {

    public static final Paint   textPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint   linePaint        = new Paint();
    public static final Rect    textBounds       = new Rect();
    /**
     * Scratch Calendar reused in onDraw, holding first the cell's date, then the start date and
     * then the end date.
     */
    public static Calendar      today            = Calendar.getInstance(Locale.getDefault());
    /**
     * Month index whose short name is held in cachedMonthName; -1 forces a lookup on the first
     * draw, and neighbouring cells in one month reuse the name instead of building
     * DateFormatSymbols each time.
     */
    public static int           cachedMonth      = -1;
    public static String        cachedMonthName  = null;
    /**
     * Set by the first constructor so later instances skip the color lookups.
     */
    public static boolean       colorsInitialized = false;
    public static int dividerColor;
    public static int selectedBackground;
    public static int disabledBackground;
    public static int enabledBackground;
    public static int pastTextColor;
    public static int pastBackground;
    public static int oddMonthTextColor;
    public static int evenMonthTextColor;
    public static int primaryTextColor;

    public final float monthTextSize;
    public final float dayTextSize;

    public DateRange dateSource;

    static {
        // Center alignment makes the x passed to drawText the text's middle, so getWidth()/2
        // centres each label; a stroke width of 0 draws hairlines for the range divider.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0);
    }

    /** View constructor used when inflating from XML. */
    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = context.getResources();
        // Text sizes are read per instance; only the colors are shared.
        monthTextSize = r.getDimension(R.dimen.datepickerMonthTextSize);
        dayTextSize   = r.getDimension(R.dimen.datepickerDayTextSize);

        // Colors come from the Resources of whichever instance is created first.
        if (!colorsInitialized) {
            colorsInitialized          = true;
            dividerColor               = r.getColor(R.color.datepickerDivider);
            selectedBackground         = r.getColor(R.color.datepickerViewSelectedBackground);
            disabledBackground         = r.getColor(R.color.datepickerViewDisabledBackground);
            enabledBackground          = r.getColor(R.color.datepickerViewEnabledBackground);
            oddMonthTextColor          = r.getColor(R.color.datepickerViewOddMonthTextColor);
            evenMonthTextColor         = r.getColor(R.color.datepickerViewEvenMonthTextColor);
            pastTextColor              = r.getColor(R.color.datepickerViewInPastTextColor);
            pastBackground             = r.getColor(R.color.datepickerViewInPastBackground);
            primaryTextColor           = r.getColor(R.color.primaryText);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The tag must be a Long holding the day's milliseconds; a missing tag fails on unboxing
        // with NullPointerException.
        Long t = (Long) getTag();
        today.setTimeInMillis(t);

        // Year, month and day are copied out now because today is overwritten with the start and
        // end dates further down.
        int _year             = today.get(Calendar.YEAR);
        int _month            = today.get(Calendar.MONTH);
        int _day              = today.get(Calendar.DAY_OF_MONTH);
        Date _startDate       = dateSource.getStartDate();
        Date _endDate         = dateSource.getEndDate();

        // Recomputes the upper-cased short month name only when the month differs from the
        // previous cell drawn by any instance.
        if (_month != cachedMonth) {
            cachedMonth     = _month;
            cachedMonthName = new DateFormatSymbols(Locale.getDefault()).getShortMonths()[_month].toUpperCase(Locale.getDefault());
        }

        // On the first of January the year number replaces the month name.
        String _monthName = isJanuaryFirst(_day, _month) ? Integer.toString(_year) : cachedMonthName;

        // Disabled cells draw in pastTextColor on disabledBackground when a start date exists, or
        // on pastBackground when none does.
        if (!isEnabled()) {
            if (_startDate != null) {
                canvas.drawColor(disabledBackground);
            } else {
                canvas.drawColor(pastBackground);
            }
            textPaint.setTextSize(monthTextSize);
            textPaint.getTextBounds(_monthName, 0, _monthName.length(), textBounds);
            int topBounds1 = Math.abs(textBounds.top);
            textPaint.setTextSize(dayTextSize);
            String dayString = NumberStrings.getNumberString(_day);
            textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
            int topBounds2 = Math.abs(textBounds.top);
            // The leftover height is split into three equal gaps, above the month, between the
            // lines and below the day: with height 120, month ascent 20 and day ascent 40 the gap
            // is 20, so the month baseline sits at 40 and the day baseline at 100, which this
            // branch shifts down by one pixel.
            int spaceBetweenText = (getHeight() - topBounds1 - topBounds2) / 3;
            textPaint.setTextSize(monthTextSize);
            textPaint.setColor(pastTextColor);
            canvas.drawText(_monthName, getWidth()/2, topBounds1 + spaceBetweenText, textPaint);
            textPaint.setTextSize(dayTextSize);
            textPaint.setColor(pastTextColor);
            canvas.drawText(dayString, getWidth()/2, getHeight() - spaceBetweenText + 1, textPaint);
            return;
        }

        // With no start date every enabled cell gets the plain look: month text alternates color
        // by month parity, with Calendar.JANUARY as 0 counting as even, and the first of January
        // uses the primary color.
        if (_startDate == null) {
            canvas.drawColor(enabledBackground);
            textPaint.setTextSize(monthTextSize);
            textPaint.getTextBounds(_monthName, 0, _monthName.length(), textBounds);
            int topBounds1 = Math.abs(textBounds.top);
            textPaint.setTextSize(dayTextSize);
            String dayString = NumberStrings.getNumberString(_day);
            textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
            int topBounds2 = Math.abs(textBounds.top);
            int spaceBetweenText = (getHeight() - topBounds1 - topBounds2) / 3;
            textPaint.setTextSize(monthTextSize);
            if (_month % 2 != 0) {
                textPaint.setColor(oddMonthTextColor);
            } else {
                textPaint.setColor(evenMonthTextColor);
            }
            if (isJanuaryFirst(_day, _month)) {
                textPaint.setColor(primaryTextColor);
            }
            canvas.drawText(_monthName, getWidth()/2, topBounds1 + spaceBetweenText, textPaint);
            textPaint.setTextSize(dayTextSize);
            textPaint.setColor(primaryTextColor);
            canvas.drawText(dayString, getWidth()/2, getHeight() - spaceBetweenText, textPaint);
            return;
        }

        // From here a start date exists; inXaiTwo, inXaiOne and inXai take its year, month and
        // day.
        today.setTimeInMillis(_startDate.getTime());
        int inXaiTwo = today.get(Calendar.YEAR);
        int inXaiOne = today.get(Calendar.MONTH);
        int inXai    = today.get(Calendar.DAY_OF_MONTH);

        if (inXaiOne == _month && inXai == _day && inXaiTwo == _year) {
            // The start day itself is filled with selectedBackground and white text.
            canvas.drawColor(selectedBackground);
            textPaint.setTextSize(monthTextSize);
            textPaint.getTextBounds(_monthName, 0, _monthName.length(), textBounds);
            int topBounds1 = Math.abs(textBounds.top);
            textPaint.setTextSize(dayTextSize);
            String dayString = NumberStrings.getNumberString(_day);
            textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
            int topBounds2 = Math.abs(textBounds.top);
            int spaceBetweenText = (getHeight() - topBounds1 - topBounds2) / 3;
            textPaint.setTextSize(monthTextSize);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(_monthName, getWidth()/2, topBounds1 + spaceBetweenText, textPaint);
            textPaint.setTextSize(dayTextSize);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(dayString, getWidth()/2, getHeight() - spaceBetweenText, textPaint);
        } else if ((inXaiTwo == _year && inXaiOne == _month && inXai > _day) ||
                (inXaiTwo == _year && inXaiOne > _month) ||
                inXaiTwo > _year) {
            // Cells before the start date, compared by year, then month, then day, get
            // disabledBackground with the normal month coloring; for a start on the 15th, the 10th
            // of the same month lands here because 15 > 10.
            canvas.drawColor(disabledBackground);
            textPaint.setTextSize(monthTextSize);
            textPaint.getTextBounds(_monthName, 0, _monthName.length(), textBounds);
            int topBounds1 = Math.abs(textBounds.top);
            textPaint.setTextSize(dayTextSize);
            String dayString = NumberStrings.getNumberString(_day);
            textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
            int topBounds2 = Math.abs(textBounds.top);
            int spaceBetweenText = (getHeight() - topBounds1 - topBounds2) / 3;
            textPaint.setTextSize(monthTextSize);
            if (_month % 2 != 0) {
                textPaint.setColor(oddMonthTextColor);
            } else {
                textPaint.setColor(evenMonthTextColor);
            }
            if (isJanuaryFirst(_day, _month)) {
                textPaint.setColor(primaryTextColor);
            }
            canvas.drawText(_monthName, getWidth()/2, topBounds1 + spaceBetweenText, textPaint);
            textPaint.setTextSize(dayTextSize);
            textPaint.setColor(primaryTextColor);
            canvas.drawText(dayString, getWidth()/2, getHeight() - spaceBetweenText, textPaint);
        } else if (_endDate != null) {
            // The cell is on or after the start day here; the same three variables are reused for
            // the end date.
            today.setTimeInMillis(_endDate.getTime());
            inXaiTwo = today.get(Calendar.YEAR);
            inXaiOne = today.get(Calendar.MONTH);
            inXai    = today.get(Calendar.DAY_OF_MONTH);
            if ((inXaiTwo == _year && inXaiOne == _month && inXai == _day) ||
                    (inXaiTwo == _year && inXaiOne == _month && inXai >= _day) ||
                    (inXaiTwo == _year && inXaiOne > _month) ||
                    inXaiTwo > _year) {
                // The cell is inside the range when it is on or before the end day, again compared
                // by year, then month, then day: with a start on the 10th and an end on the 14th,
                // the 12th is inside and the 16th is not.
                canvas.drawColor(selectedBackground);
                linePaint.setColor(dividerColor);
                // A hairline in dividerColor runs down the left edge of each in-range cell.
                canvas.drawLine(0, 0, 0, getHeight(), linePaint);
                textPaint.setTextSize(monthTextSize);
                textPaint.getTextBounds(_monthName, 0, _monthName.length(), textBounds);
                int topBounds1 = Math.abs(textBounds.top);
                textPaint.setTextSize(dayTextSize);
                String dayString = NumberStrings.getNumberString(_day);
                textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
                int topBounds2 = Math.abs(textBounds.top);
                int spaceBetweenText = (getHeight() - topBounds1 - topBounds2) / 3;
                textPaint.setTextSize(monthTextSize);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(_monthName, getWidth()/2, topBounds1 + spaceBetweenText, textPaint);
                textPaint.setTextSize(dayTextSize);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(dayString, getWidth()/2, getHeight() - spaceBetweenText, textPaint);
            } else {
                // Cells after the end day get disabledBackground with the normal month coloring.
                canvas.drawColor(disabledBackground);
                textPaint.setTextSize(monthTextSize);
                textPaint.getTextBounds(_monthName, 0, _monthName.length(), textBounds);
                int topBounds1 = Math.abs(textBounds.top);
                String dayString = NumberStrings.getNumberString(_day);
                textPaint.setTextSize(dayTextSize);
                textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
                int topBounds2 = Math.abs(textBounds.top);
                int spaceBetweenText = (getHeight() - topBounds1 - topBounds2) / 3;
                textPaint.setTextSize(monthTextSize);
                if (_month % 2 != 0) {
                    textPaint.setColor(oddMonthTextColor);
                } else {
                    textPaint.setColor(evenMonthTextColor);
                }
                if (isJanuaryFirst(_day, _month)) {
                    textPaint.setColor(primaryTextColor);
                }
                canvas.drawText(_monthName, getWidth()/2, topBounds1 + spaceBetweenText, textPaint);
                textPaint.setTextSize(dayTextSize);
                textPaint.setColor(primaryTextColor);
                canvas.drawText(dayString, getWidth()/2, getHeight() - spaceBetweenText, textPaint);
            }
        } else {
            // A start date with no end leaves every later cell with the plain enabled look.
            canvas.drawColor(enabledBackground);
            textPaint.setTextSize(monthTextSize);
            textPaint.getTextBounds(_monthName, 0, _monthName.length(), textBounds);
            int topBounds1 = Math.abs(textBounds.top);
            textPaint.setTextSize(dayTextSize);
            String dayString = NumberStrings.getNumberString(_day);
            textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
            int topBounds2 = Math.abs(textBounds.top);
            int spaceBetweenText = (getHeight() - topBounds1 - topBounds2) / 3;
            textPaint.setTextSize(monthTextSize);
            if (_month % 2 != 0) {
                textPaint.setColor(oddMonthTextColor);
            } else {
                textPaint.setColor(evenMonthTextColor);
            }
            if (isJanuaryFirst(_day, _month)) {
                textPaint.setColor(primaryTextColor);
            }
            canvas.drawText(_monthName, getWidth()/2, topBounds1 + spaceBetweenText, textPaint);
            textPaint.setTextSize(dayTextSize);
            textPaint.setColor(primaryTextColor);
            canvas.drawText(dayString, getWidth()/2, getHeight() - spaceBetweenText, textPaint);
        }

    }

    /**
     * onDraw reads dateSource without a null check, so this must be called before the cell is
     * first drawn.
     */
    public void setDateGetter(DateRange getter) {
        dateSource = getter;
    }

    public static boolean isJanuaryFirst(int _day, int _month) {
        // Calendar months start at 0, so this matches day 1 of month 0.
        return _day == 1 && _month == Calendar.JANUARY;
    }

}
