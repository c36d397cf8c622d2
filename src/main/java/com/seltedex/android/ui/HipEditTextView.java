/*
 * Edit field that delegates focus changes, text-length updates and touches to a ClearButtonHelper
 * built in each constructor. It has no suggestion behaviour; tracking info is passed straight to
 * the helper.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.ClearButtonHelper;

/**
 * Simple overriding class for delegation to
 * {@link ClearButtonHelper}.
 */
public class HipEditTextView extends AppCompatEditText {
    /**
     * Although final, this field is still null while the superclass constructor runs, which is why
     * the callbacks below check it.
     */
    public final ClearButtonHelper textHelper;

    public HipEditTextView(Context context) {
        super(context);
        textHelper = new ClearButtonHelper(context, null, this);
    }

    public HipEditTextView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        textHelper = new ClearButtonHelper(context, attrs, this);
    }

    public HipEditTextView(Context context,
                              AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        textHelper = new ClearButtonHelper(context, attrs, this);
    }

    public void setTrackingEvent(String label, String text) {
        textHelper.setFieldInfo(label, text);
    }

    @Override
    public void onFocusChanged(boolean focused,
                               int direction,
                               Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (textHelper != null) {
            textHelper.onFocusChanged(focused);
        }
    }

    @Override
    public void onTextChanged(CharSequence text,
                              int start,
                              int lengthBefore,
                              int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (textHelper != null) {
            // The clear icon is updated from the field's full current length after each change.
            textHelper.updateClearIcon(getText().length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (textHelper != null) {
            // Touches go to the helper first and are then always handled by the superclass as
            // well.
            textHelper.onTouch(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }
}
