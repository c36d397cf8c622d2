/*
 * A FrameLayout that inflates the stub_dancing_seltedex layout into itself, starts the frame
 * animation set as the background of its dancing_seltedex child, and shows optional text from the
 * loading_text attribute. Each constructor routes through initView, so the animation starts as
 * soon as the view is built.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import com.google.common.base.Strings;

public class DancingSeltedexLoadingView extends FrameLayout {
    public DancingSeltedexLoadingView(Context context) {
        super(context);
        initView(context, null);
    }

    public final void startSpinnerAnimation() {
        // The child's background must be an AnimationDrawable, otherwise the cast throws
        // ClassCastException.
        View dancingSeltedex = findViewById(R.id.dancing_seltedex);
        ((AnimationDrawable) dancingSeltedex.getBackground()).start();
    }

    public final void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.stub_dancing_seltedex, this);
        // The layout must be inflated before the animation starts, because the seltedex view comes
        // from it.
        startSpinnerAnimation();
        readLoadingText(context, attrs);
    }

    public DancingSeltedexLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void readLoadingText(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs; a null or empty loading_text leaves the
        // description view as the layout defines it.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[] { R.attr.loading_text });
        String loadingText = ta.getString(0);
        if (!Strings.isNullOrEmpty(loadingText)) {
            setLoadingText(loadingText);
        }
    }

    public DancingSeltedexLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public final void setLoadingText(String label) {
        TextView loadingText = (TextView) findViewById(R.id.spinner_desc);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(label);
    }
}
