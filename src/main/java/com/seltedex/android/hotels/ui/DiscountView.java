/*
 * Draws a diagonal discount ribbon with a label such as "-15%" across its corner. setDiscount only
 * stores the label text, and the view shows it on its next draw. When the label is null, onDraw
 * paints nothing. Otherwise it rotates the canvas −45° about the center to fill the band. It then
 * rotates +45° and shifts up by the bottom padding to center the white text.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.seltedex.android.R;

public final class DiscountView extends View
{
    public final Paint ribbonPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int bottomPadding;
    public String discountText;
    public final Resources resources;
    public boolean tonightOnly;

    public DiscountView(Context c, AttributeSet as)
    {
        super(c, as);

        resources = c.getResources();
        float textSize = resources.getDimensionPixelSize(R.dimen.discountTextSize);

        ribbonPaint.setColor(c.getResources().getColor(R.color.discount));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        bottomPadding = c.getResources().getDimensionPixelSize(R.dimen.bannerPaddingBottom);
    }

    @Override
    public void onDraw(Canvas c)
    {
        if(discountText == null)
            return;
        int w = getWidth();
        int h = getHeight();

        TypedValue ratio = new TypedValue();
        // The divisor is read as a float from a dimension resource on every draw.
        getResources().getValue(R.dimen.discount_ribbon_divisor, ratio, true);

        // draw ribbon
        c.save();
        c.rotate(-45f, w / 2, h / 2);
        // With w = h = 100 and a divisor of 2, the rectangle spans from (50, −50) to (200, 200).
        // After rotation, only the part inside the view stays visible as a band.
        c.drawRect(w / ratio.getFloat(), -h / ratio.getFloat(), w + w, h + h, ribbonPaint);
        c.restore();

        // draw text
        c.save();
        c.rotate(45f, w / 2, h / 2);
        c.translate(0, -bottomPadding);
        // The tonight-only flag switches the label to its own text size.
        if(tonightOnly)
            textPaint.setTextSize(resources.
                    getDimensionPixelSize(R.dimen.homeItemTonightOnlyDiscountTextSize));
        c.drawText(discountText, w / 2, h / 2, textPaint);
        c.restore();
    }

    public void setDiscount(int discount)
    {
        // For example, 15 gives "-15%", while 0 or any negative value clears the label so nothing
        // is drawn.
        if(discount <= 0)
            discountText = null;
        else
            discountText = "-" + String.valueOf(discount) + "%";
    }

}
