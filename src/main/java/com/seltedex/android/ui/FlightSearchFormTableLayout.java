/*
 * Arranges segment views into table rows of a resource-defined column count and pads the last
 * row's empty cells with clickable placeholder views tagged with a shared marker object. Each add
 * strips the last row's placeholders, appends the view (opening a new row when the last one is
 * full), then refills the remaining cells. Segment views are recovered by walking every row and
 * skipping children that carry the marker, and counting, lookup and removal all go through that
 * walk. Removing a segment rebuilds every row through setItems, so the segments stay packed from
 * the first cell.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.common.collect.Iterables;
import com.seltedex.android.R;

import app.base.PlaceholderDrawable;
import app.base.SearchFormPlaceholderClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out segment views in table rows, filling the empty cells of the last row with placeholders.
 */
public class FlightSearchFormTableLayout extends TableLayout {

    /**
     * Stored by setFormTableListener and read through the static getter; none of the code here
     * invokes it.
     */
    public FormTableListener formTableListener;

    /**
     * Placeholders are recognised by reference comparison against this one object, so only views
     * tagged with this exact instance count as placeholders.
     */
    public static final Object segmentPlaceholderTag = new Object();

    public FlightSearchFormTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FormTableListener getFormTableListener(FlightSearchFormTableLayout layout) {
        return layout.formTableListener;
    }

    private List<TableRow> getTableRows() {
        List<TableRow> ret = new ArrayList<TableRow>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TableRow, so any other kind of child added to this layout
            // throws ClassCastException here.
            ret.add((TableRow) getChildAt(i));
        }
        return ret;
    }

    private List<View> getSegmentViews() {
        List<TableRow> rows = getTableRows();
        List<View> segmentViews = new ArrayList<View>();
        for (TableRow row : rows) {
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                if (view.getTag() != segmentPlaceholderTag) {
                    segmentViews.add(view);
                }
            }
        }
        return segmentViews;
    }

    public interface FormTableListener {
        void onSegmentsChanged();
    }

    public void setFormTableListener(FormTableListener listener) {
        this.formTableListener = listener;
    }

    public void setItems(List<View> views) {
        for (TableRow row : getTableRows()) {
            // Rows are emptied before they are removed so that each segment view loses its old
            // parent; Android refuses to add a view that still has a parent, and the rebuild below
            // re-adds these same views.
            row.removeAllViews();
        }
        removeAllViews();
        addSegmentViews(views);
    }

    public void addSegmentView(View segmentLayout) {
        List<TableRow> rows = getTableRows();
        TableRow lastRow = Iterables.getLast(rows, null);
        if (lastRow != null) {
            // Placeholders come off first so the child count reflects only segments, e.g. with 2
            // columns, a row holding one segment and one placeholder drops to 1 child and takes
            // the new view instead of opening a new row.
            stripPlaceholders(lastRow);
        }

        if (lastRow == null ||
                lastRow.getChildCount() == getColumnCount()) {
            TableRow newRow = createRow(rows.size());
            // The new row gets the table's layout params with 8 px top and bottom margins,
            // replacing those set in createRow.
            LayoutParams params = new LayoutParams(getLayoutParams());
            params.setMargins(0, 8, 0, 8);
            newRow.setLayoutParams(params);
            addView(newRow);
        }

        // Rows are read again because a row may have just been appended.
        TableRow currentRow = Iterables.getLast(getTableRows());
        currentRow.addView(segmentLayout);
        // For example, 3 columns with 2 segments now in the row gives 1 placeholder to add.
        int numCellsToFill = getColumnCount() - currentRow.getChildCount();

        for (int i = 0; i < numCellsToFill; i++) {
            View placeholderSegment = inflatePlaceholder(currentRow);
            currentRow.addView(placeholderSegment);
        }
        updateDeleteIconAlpha();
    }

    public final void updateDeleteIconAlpha() {
        List<View> views = getSegmentViews();
        // With no segments there is no icon to update.
        if (views.isEmpty()) return;
        View firstSegmentView = views.get(0);
        View deleteIcon = firstSegmentView.findViewById(R.id.delete_icon);
        if (views.size() == 1) {
            // The first segment's delete icon is dimmed to 0.2 when it is the only segment and
            // fully opaque otherwise; other segments' icons are not touched.
            deleteIcon.setAlpha(0.2f);
        } else {
            deleteIcon.setAlpha(1.0f);
        }
    }

    public final void stripPlaceholders(TableRow lastRow) {
        // Non-placeholder children are collected first, then the row is cleared and they are
        // re-added in their original order.
        List<View> childCopy = new ArrayList<View>();
        for (int i = 0; i < lastRow.getChildCount(); i++) {
            View child = lastRow.getChildAt(i);
            if (child.getTag() != segmentPlaceholderTag) {
                childCopy.add(child);
            }
        }
        lastRow.removeAllViews();
        for (View view : childCopy) {
            lastRow.addView(view);
        }
    }

    public final View inflatePlaceholder(TableRow currentRow) {
        // Inflated against the row for its layout params but not attached; the caller adds it.
        View placeholderRoot = LayoutInflater.from(getContext()).inflate(R.layout.stub_flight_segment_placeholder, currentRow, false);
        placeholderRoot.setTag(segmentPlaceholderTag);

        ImageView backgroundImageView = (ImageView) placeholderRoot.findViewById(R.id.dashed_background);
        backgroundImageView.setImageDrawable(new PlaceholderDrawable(this, backgroundImageView));

        placeholderRoot.setOnClickListener(new SearchFormPlaceholderClickListener(this));
        return placeholderRoot;
    }

    public TableRow createRow(int position) {
        TableRow newRow = new TableRow(getContext());
        newRow.setLayoutParams(getLayoutParams());
        return newRow;
    }

    private int getColumnCount() {
        Resources res = getContext().getResources();
        return res.getInteger(R.integer.flightSearchFormColumns);
    }

    public View getSegmentView(int index) {
        // The index counts segment views only, placeholders excluded; an index out of range throws
        // IndexOutOfBoundsException.
        return getSegmentViews().get(index);
    }

    /**
     * Lays the remaining segment views out again, so the placeholders stay at the end.
     */
    public void removeSegmentView(int index) {
        // The list is a new ArrayList, so removing from it only drops that view from the set that
        // setItems lays out again.
        List<View> views = getSegmentViews();
        views.remove(index);
        setItems(views);
    }

    public int getSegmentViewCount() {
        return getSegmentViews().size();
    }

    public void addSegmentViews(List<View> segmentViews) {
        for (View segmentView : segmentViews) {
            addSegmentView(segmentView);
        }
    }

}
