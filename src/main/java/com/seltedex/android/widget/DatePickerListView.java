/*
 * Replaces ListView's invalidateViews so it only redraws the rows already on screen, invalidating
 * every direct child of each row, instead of having the list rebuild its child views.
 */
package com.seltedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView overriding invalidateViews
 */
public final class DatePickerListView extends ListView {

    public DatePickerListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void invalidateViews() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Every visible row must be a ViewGroup; any other row type throws ClassCastException
            // here.
            final ViewGroup viewGroup = (ViewGroup) getChildAt(i);
            for (int j = 0, viewCount = viewGroup.getChildCount(); j < viewCount; j++) {
                viewGroup.getChildAt(j).invalidate();
            }
        }
    }
}
