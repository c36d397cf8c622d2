/*
 * Autocomplete field that forwards focus, text and touch events to a ClearButtonHelper and offers
 * suggestions even for empty input. On gaining focus it filters with an empty string so the
 * suggestion list can appear at once, and enoughToFilter returning true removes any minimum
 * length. It records whether its drop-down is showing by overriding the show and dismiss calls.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.util.ClearButtonHelper;

/**
 * Simple overriding class for delegation to
 * {@link ClearButtonHelper}.
 */
public class HipAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public ClearButtonHelper suggestionHelper;
    public boolean isDropDownShowing;

    public HipAutoCompleteTextView(Context context) {
        super(context);
        // The overrides below check for null because the superclass constructor can invoke them
        // before this field is assigned.
        suggestionHelper = new ClearButtonHelper(context, null, this);
    }

    public HipAutoCompleteTextView(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
        suggestionHelper = new ClearButtonHelper(context, attrs, this);
    }

    public HipAutoCompleteTextView(Context context,
                                   AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        suggestionHelper = new ClearButtonHelper(context, attrs, this);
    }

    /** The analytics event and field name sent each time the field gains focus. */
    public void setTrackingEvent(String eventName, String fieldValue) {
        // The helper receives the event name and field value that it sends each time the field
        // gains focus.
        suggestionHelper.setFieldInfo(eventName, fieldValue);
    }

    @Override
    public void onFocusChanged(boolean focused,
                               int direction,
                               Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (suggestionHelper != null) {
            suggestionHelper.onFocusChanged(focused);
            // An empty constraint is filtered on every focus gain, whatever text the field holds.
            if (focused) performFiltering("", 0);
        }
    }

    @Override
    public void onTextChanged(CharSequence text,
                              int start,
                              int lengthBefore,
                              int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (suggestionHelper != null) {
            // The clear icon follows the field's whole current length, not the change counts
            // passed in.
            suggestionHelper.updateClearIcon(getText().length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (suggestionHelper != null) {
            // The helper sees every touch, but the event is still handled by the superclass and
            // its result returned.
            suggestionHelper.onTouch(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void showDropDown() {
        super.showDropDown();
        // The flag only follows calls to these two methods.
        isDropDownShowing = true;
    }

    @Override
    public void dismissDropDown() {
        super.dismissDropDown();
        isDropDownShowing = false;
    }

    public void setNextViewToFocus(View viewToFocus) {
        // The helper is given the view to focus next.
        suggestionHelper.setView(viewToFocus);
    }
}
