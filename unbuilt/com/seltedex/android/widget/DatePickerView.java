/*
 * Draws one day cell of a date picker. The Date stored as the view's tag is shown with its
 * upper-case abbreviated month, or its year on January 1, above the day number. The background
 * depends on where the day falls against the start and end of the DateRange given through
 * setDateRange. onDraw picks one of six cases: disabled, the start day, before the start, on or
 * before the end, after the end, or the default when the range is incomplete. Paints, the
 * measuring rectangle, colours and the month label cache are static, so all cells share them and
 * each draw resets size and colour before use. Several cases draw each label twice, a white copy
 * one pixel lower and then the coloured copy on top, giving a shadow.
 */
package com.seltedex.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;
import app.base.DateRange;
import com.seltedex.android.util.DayFormatter;

import java.util.Date;

final class DatePickerView extends View {
    /**
     * Each constructor sets this paint's alignment and typeface; onDraw sets text size and colour
     * again before each drawText call.
     */
    private static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint linePaint = new Paint();
    /**
     * Scratch rectangle reused by every getTextBounds call. Its top is negative above the
     * baseline, hence the Math.abs when reading label heights.
     */
    private static final Rect textBounds = new Rect();
    /**
     * Pixel sizes read from dimension resources for each instance.
     */
    private final float monthTextSize, dayTextSize;
    private DateRange dateRange;

    /**
     * Month index (0 to 11) whose upper-case name is held in monthLabel; -1 means nothing is
     * cached yet. Because it is shared, consecutive cells of the same month skip the lookup.
     */
    private static int lastMonth = -1;
    private static String monthLabel = null;
    /**
     * Set before the colours are read, and the colours are never reloaded, so every cell uses
     * values taken from the first instance's resources.
     */
    private static boolean colorsLoaded = false;
    private static int dividerColor, oddMonthTextColor, evenMonthTextColor,
    selectedColor, darkColor, lightColor;

    public DatePickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Re-applied by each constructor on the shared paints. Centred alignment makes the x of
        // width/2 in onDraw the label's midpoint, and stroke width 0 draws hairlines.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0);

        Resources resources = context.getResources();

        monthTextSize = resources.getDimension(R.dimen.datepicker_month_textsize);
        dayTextSize = resources.getDimension(R.dimen.datepicker_day_textsize);

        // colors for this DatePickerView only need to be loaded once
        if (!colorsLoaded) {
            colorsLoaded = true;
            dividerColor = resources.getColor(R.color.datepicker_divider);
            selectedColor = resources.getColor(R.color.datepicker_view_selected_background);
            darkColor = resources.getColor(R.color.datepicker_view_dark_background);
            oddMonthTextColor = resources.getColor(R.color.datepicker_view_oddmonth_text);
            evenMonthTextColor = resources.getColor(R.color.datepicker_view_evenmonth_text);
            lightColor = resources.getColor(R.color.datepicker_view_lightcolor);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // The tag must hold a Date and setDateRange must already have been called, since neither
        // is null-checked here.
        final Date date = (Date) this.getTag();
        final Date start = dateRange.getStartDate();
        final Date end = dateRange.getEndDate();
        final String monthString;
        // Each case assigns these before use; margin is the gap between the labels and the cell
        // edges.
        int monthTextHeight, dayTextHeight, margin;

        // 'lastMonth' and 'monthLabel' simply save us from having
        // to recalculate the month string. Saves a bit of processing time.
        if (date.getMonth() != lastMonth) {
            // The cache key is the month alone, which is enough because the name depends only on
            // the month, e.g. every March cell of any year reuses the same label.
            lastMonth = date.getMonth();
            // Date months run from 0 to 11, matching the Calendar month constants that
            // getMonthString takes. toUpperCase uses the default locale.
            monthString = DateUtils.getMonthString(date.getMonth(), DateUtils.LENGTH_MEDIUM)
                    .toUpperCase();
            monthLabel = monthString;
        } else {
            monthString = monthLabel;
        }

        // For the first day of the year, the label shows the year instead of the month.
        final String text;
        if (isJanuaryFirst(date)) {
            // getYear counts from 1900, so adding 1900 gives the calendar year shown on the
            // January 1 cell.
            text = Integer.toString(date.getYear() + 1900);
        } else {
            text = monthString;
        }

        // following comments document cases for color selection/text rendering.
        if (!isEnabled()) {
            // case 6.
            //
            // Disabled days are drawn in light gray on white.
            canvas.drawColor(Color.WHITE);

            textPaint.setTextSize(monthTextSize);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            monthTextHeight = Math.abs(textBounds.top);
            textPaint.setTextSize(dayTextSize);
            final String dayString = DayFormatter.format(date.getDate());
            textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
            dayTextHeight = Math.abs(textBounds.top);
            // Splits the height left after both labels into three equal gaps: above, between and
            // below. With height 90, month height 20 and day height 30, anchor = 40 / 3 = 13, the
            // month baseline is 33 and the day baseline is 90 - 13 + 1 = 78.
            int anchor = (getHeight() - monthTextHeight - dayTextHeight) / 3;
            textPaint.setTextSize(monthTextSize);
            textPaint.setColor(Color.LTGRAY);
            canvas.drawText(text, getWidth() / 2, monthTextHeight + anchor, textPaint);
            textPaint.setTextSize(dayTextSize);
            textPaint.setColor(Color.LTGRAY);
            canvas.drawText(dayString, getWidth() / 2, getHeight() - anchor + 1, textPaint);
        } else {
            // Compares year, month and day only, so the time of day in either Date is ignored.
            if (start != null && start.getMonth() == date.getMonth()
                    && start.getDate() == date.getDate()
                    && start.getYear() == date.getYear()) {
                // case 2.
                //
                // 'start' is not null and it's the same as this day, so we are in the
                // selected state.
                canvas.drawColor(selectedColor);

                textPaint.setTextSize(monthTextSize);
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                monthTextHeight = Math.abs(textBounds.top);
                textPaint.setTextSize(dayTextSize);
                final String dayString = DayFormatter.format(date.getDate());
                textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
                dayTextHeight = Math.abs(textBounds.top);

                margin = (getHeight() - monthTextHeight - dayTextHeight) / 3;

                textPaint.setTextSize(monthTextSize);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(text, getWidth() / 2, monthTextHeight + margin,
                        textPaint);
                textPaint.setTextSize(dayTextSize);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(dayString, getWidth() / 2, getHeight() - margin,
                        textPaint);
            } else if (start != null && ((start.getYear() == date.getYear()
                    && start.getMonth() == date.getMonth()
                    && start.getDate() > date.getDate())
                    || (start.getYear() == date.getYear()
                            && start.getMonth() > date.getMonth())
                            || (start.getYear() > date.getYear()))) {
                // case 3.
                //
                // this date is before the start and is unselectable (dark state).
                canvas.drawColor(darkColor);

                textPaint.setTextSize(monthTextSize);
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                monthTextHeight = Math.abs(textBounds.top);
                textPaint.setTextSize(dayTextSize);
                final String dayString = DayFormatter.format(date.getDate());
                textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
                dayTextHeight = Math.abs(textBounds.top);
                margin = (getHeight() - monthTextHeight - dayTextHeight) / 3;
                textPaint.setTextSize(monthTextSize);
                textPaint.setColor(Color.WHITE);
                // This white copy, one pixel lower, acts as a shadow under the coloured label
                // drawn next at the unshifted baseline.
                canvas.drawText(text, getWidth() / 2, monthTextHeight + margin + 1,
                        textPaint);
                // Months are 0-based, so January, March, May and so on use the even colour, and
                // the months between them use the odd one, alternating month by month.
                if (date.getMonth() % 2 != 0) {
                    textPaint.setColor(oddMonthTextColor);
                } else {
                    textPaint.setColor(evenMonthTextColor);
                }

                // January 1 shows the year and is drawn in black regardless of month parity.
                if (isJanuaryFirst(date)) {
                    textPaint.setColor(Color.BLACK);
                }

                canvas.drawText(text, getWidth() / 2, monthTextHeight + margin,
                        textPaint);

                textPaint.setTextSize(dayTextSize);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(dayString, getWidth() / 2, getHeight() - margin + 1,
                        textPaint);
                textPaint.setColor(Color.BLACK);
                canvas.drawText(dayString, getWidth() / 2, getHeight() - margin,
                        textPaint);
            } else if (start != null && end != null) {
                // True when this day is on or before the end: the same year and month with a day
                // not after the end's, the same year with an earlier month, or an earlier year.
                // With the end on April 3, April 3 and March 31 match, and April 4 goes to case 5.
                if ((end.getYear() == date.getYear()
                        && end.getMonth() == date.getMonth()
                        && end.getDate() == date.getDate())
                        || (end.getYear() == date.getYear()
                                && end.getMonth() == date.getMonth()
                                && end.getDate() >= date.getDate())
                                || (end.getYear() == date.getYear()
                                        && end.getMonth() > date.getMonth())
                                        || (end.getYear() > date.getYear())) {
                    // case 4.
                    //
                    // 'end' day is not null - meaning that the range is selected - and
                    // this day is not after the 'end' day, so this day is in the selected state.
                    //
                    // This case also handles selection of the end day because the if-condition
                    // matches against the end day.
                    canvas.drawColor(selectedColor);
                    linePaint.setColor(dividerColor);
                    // The zero stroke width gives a one-pixel hairline down the left edge of each
                    // in-range cell.
                    canvas.drawLine(0, 0, 0, getHeight(), linePaint);

                    textPaint.setTextSize(monthTextSize);
                    textPaint.getTextBounds(text, 0, text.length(), textBounds);
                    monthTextHeight = Math.abs(textBounds.top);
                    textPaint.setTextSize(dayTextSize);
                    final String dayString = DayFormatter.format(date.getDate());
                    textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
                    dayTextHeight = Math.abs(textBounds.top);
                    margin = (getHeight() - monthTextHeight - dayTextHeight) / 3;
                    textPaint.setTextSize(monthTextSize);
                    textPaint.setColor(Color.WHITE);
                    canvas.drawText(text, getWidth() / 2, monthTextHeight + margin,
                            textPaint);
                    textPaint.setTextSize(dayTextSize);
                    textPaint.setColor(Color.WHITE);
                    canvas.drawText(dayString, getWidth() / 2, getHeight() - margin,
                            textPaint);
                } else {
                    // case 5.
                    //
                    // 'end' day is not null, and this day is after the 'end' day, which
                    // makes it in the unselectable state.
                    canvas.drawColor(darkColor);

                    textPaint.setTextSize(monthTextSize);
                    textPaint.getTextBounds(text, 0, text.length(), textBounds);
                    monthTextHeight = Math.abs(textBounds.top);
                    // dayString is measured while the paint still has the month size set just
                    // above.
                    final String dayString = DayFormatter.format(date.getDate());
                    textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
                    dayTextHeight = Math.abs(textBounds.top);
                    // Here the leftover height is split into quarters instead of thirds. With 40
                    // pixels left, margin is 10, so both labels sit closer to the edges than in
                    // the other cases.
                    margin = (getHeight() - monthTextHeight - dayTextHeight) / 4;
                    textPaint.setTextSize(monthTextSize);
                    textPaint.setColor(Color.WHITE);
                    canvas.drawText(text, getWidth() / 2, monthTextHeight + margin + 1,
                            textPaint);
                    if (date.getMonth() % 2 != 0) {
                        textPaint.setColor(oddMonthTextColor);
                    } else {
                        textPaint.setColor(evenMonthTextColor);
                    }

                    if (isJanuaryFirst(date)) {
                        textPaint.setColor(Color.BLACK);
                    }

                    canvas.drawText(text, getWidth() / 2, monthTextHeight + margin,
                            textPaint);
                    textPaint.setTextSize(dayTextSize);
                    textPaint.setColor(Color.WHITE);
                    canvas.drawText(dayString, getWidth() / 2, getHeight() - margin + 1,
                            textPaint);
                    textPaint.setColor(Color.BLACK);
                    canvas.drawText(dayString, getWidth() / 2, getHeight() - margin,
                            textPaint);
                }
            } else {
                // case 1.
                //
                // no start date, or no end date and this day is after the start,
                // so this day is in default state.
                canvas.drawColor(lightColor);

                textPaint.setTextSize(monthTextSize);
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                monthTextHeight = Math.abs(textBounds.top);
                textPaint.setTextSize(dayTextSize);
                final String dayString = DayFormatter.format(date.getDate());
                textPaint.getTextBounds(dayString, 0, dayString.length(), textBounds);
                dayTextHeight = Math.abs(textBounds.top);

                margin = (getHeight() - monthTextHeight - dayTextHeight) / 3;

                textPaint.setTextSize(monthTextSize);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(text, getWidth() / 2, monthTextHeight + margin + 1,
                        textPaint);

                if (date.getMonth() % 2 != 0) {
                    textPaint.setColor(oddMonthTextColor);
                } else {
                    textPaint.setColor(evenMonthTextColor);
                }

                if (isJanuaryFirst(date)) {
                    textPaint.setColor(Color.BLACK);
                }

                canvas.drawText(text, getWidth() / 2, monthTextHeight + margin,
                        textPaint);

                textPaint.setTextSize(dayTextSize);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(dayString, getWidth() / 2, getHeight() - margin + 1,
                        textPaint);
                textPaint.setColor(Color.BLACK);
                canvas.drawText(dayString, getWidth() / 2, getHeight() - margin,
                        textPaint);
            }
        }
    }

    /**
     * onDraw reads this range on every draw, so it must be set before the cell is first drawn.
     */
    protected final void setDateRange(final DateRange range) {
        dateRange = range;
    }

    /**
     * Ignores the year, so January 1 of any year matches. getDate is the day of the month starting
     * at 1, and getMonth is 0 for January.
     */
    private static boolean isJanuaryFirst(final Date date) {
        return date.getDate() == 1 && date.getMonth() == 0;
    }
}
