/*
 * Inflates a header layout with a title and an optional icon, and fills them from the XML
 * attributes the view was declared with. Each constructor runs init, which inflates first so that
 * loadTitle and loadIcon can find their child views. A missing or empty title throws at
 * construction, while a missing icon leaves the icon view as the layout defines it.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltedex.android.R;

import com.google.common.base.Strings;

public class SectionHeaderView extends FrameLayout {
    public SectionHeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public SectionHeaderView(Context context, AttributeSet atribute) {
        super(context, atribute);
        init(context, atribute);
    }

    public SectionHeaderView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        init(context, attributes);
    }

    /**
     * With the one-argument constructor atr is null, so the title can only come from the theme's
     * defaults; otherwise loadTitle throws.
     */
    public final void init(Context ctx, AttributeSet atr) {
        inflate(ctx, R.layout.stub_section_header, this);
        loadTitle(ctx, atr);
        loadIcon(ctx, atr);
    }

    public final void loadTitle(Context ctx, AttributeSet atr) {
        final TypedArray ta = ctx.obtainStyledAttributes(atr, new int[]{R.attr.title});
        String title = ta.getString(0);
        if (Strings.isNullOrEmpty(title)) {
            throw new RuntimeException("Section header view without title attribute.");
        }
        TextView ttl = (TextView) findViewById(R.id.title);
        ttl.setText(title);
    }

    public final void loadIcon(Context ctx, AttributeSet atr) {
        final TypedArray ta = ctx.obtainStyledAttributes(atr, new int[]{R.attr.icon});
        Drawable idr = ta.getDrawable(0);
        // The icon view is made visible only when a drawable resolves from the attribute.
        if (idr != null) {
            ImageView icn = (ImageView) findViewById(R.id.icon);
            icn.setVisibility(View.VISIBLE);
            icn.setImageDrawable(idr);
        }
    }
}
