/*
 * A ListView whose invalidateViews only asks each visible row's child views to redraw, without
 * calling the ListView implementation.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public final class DatePickerListView extends ListView {

    /** View constructor used when inflating from XML. */
    public DatePickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void invalidateViews() {
        // Each visible row must be a ViewGroup or the cast throws; rows not on screen are not
        // children and stay untouched.
        for (int i = 0, childCount = getChildCount(); i < childCount; ++i) {
            ViewGroup child         = (ViewGroup) getChildAt(i);
            int       gridChildCount = child.getChildCount();
            for (int j = 0; j < gridChildCount; ++j) {
                child.getChildAt(j).invalidate();
            }
        }
    }

}
