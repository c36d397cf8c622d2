/*
 * Plain TextView subclass with the three standard constructors and no added behaviour.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinkTextView extends TextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
