/*
 * Check list built from plain strings: setItems or setCollection stores the list and rebuilds one
 * inflated row per string, each with a checkbox tagged by that string, an optional icon matched by
 * position and alternating stripe backgrounds. setChecked clears all boxes, then checks those
 * whose tag equals a given string. Tracking parameters, the dialog fragment and the whitelist
 * filter are only stored here and read back through static getters that take the group. The items
 * list must be set before any rebuild, because rebuildViews iterates it without a null check.
 */
package com.seltedex.android.flights.ui.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import app.filters.listeners.FilterCheckGroupCheckedListener;
import app.filters.listeners.FilterCheckGroupClickListener;
import app.util.Refreshable2;
import app.util.TextFormatUtils;
import app.util.WhiteListFilter;

import java.util.List;

/**
 * Custom collection of views that inflate strings into CheckLists.
 */

public class FilterCheckGroup<T> extends LinearLayout {

	protected final Context context;
	protected List<String> items;
    private Refreshable2 dialogFragment;
	private String trackingAction;
	private String trackingLabel;
	private String trackingValue;
	/**
	 * This is the only field using the type parameter T; it is only stored and returned by
	 * getWhitelistFilter.
	 */
	private WhiteListFilter<T> whitelistFilter;
	private boolean stripesDisabled = false;

	/**
	 * Drawable resource ids matched to items by position; the array may be shorter than the item
	 * list, and later rows then get no icon.
	 */
	private int[] icons;

	public FilterCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setChecked(Iterable<String> checks) {
		// First pass unchecks every row's box; toggle goes through setChecked, so each box's
		// checked-change listener fires for this clearing too.
		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			CheckBox cb = (CheckBox) child.findViewById(R.id.checkbox);
			if(cb != null && cb.isChecked())
				cb.toggle();
		}

	    // Second pass toggles the box whose tag equals each string: a string listed twice toggles
	    // its box back off, and a string with no row is skipped.
	    for (String check : checks) {
	        CheckBox child = (CheckBox) findViewWithTag(check);
	        if(child != null)
	            child.toggle();
	    }
	}

	public void setCollection(List<String> items) {
		// Stripes stay enabled on this path; use setItems directly to disable them.
		setItems(items, false);
	}

	public void setCollectionIcons(int[] icons) {
		this.icons = icons;
	}

	public void setDialogFragment(Refreshable2 fragment) {
        this.dialogFragment = fragment;
    }

	public static Refreshable2 getDialogFragment(FilterCheckGroup group) {
		return group.dialogFragment;
	}

	public void setWhitelistFilter(WhiteListFilter<T> whitelistFilter) {
		this.whitelistFilter = whitelistFilter;
	}

	public static WhiteListFilter getWhitelistFilter(FilterCheckGroup fcg) {
		return fcg.whitelistFilter;
	}

	public void setItems(List<String> items, boolean stripesDisabled) {
		this.items = items;
		this.stripesDisabled = stripesDisabled;
		rebuildViews();
	}

	public void setTrackingParameters(String category, String label) {
		// Stores an empty string as the tracking value.
		setTrackingParametersWithValue(category, label, "");
	}

	/**
	 * Both category and label go through Preconditions.checkNotNull(Strings.emptyToNull(...)) before being stored; value is stored
	 * without that step.
	 */
	public void setTrackingParametersWithValue(String category, String label, String value) {
		// A null or empty category or label throws NullPointerException here, before any tracking
		// field is changed.
		Preconditions.checkNotNull(Strings.emptyToNull(category));
		Preconditions.checkNotNull(Strings.emptyToNull(label));
		this.trackingAction = category;
		this.trackingLabel = label;
		this.trackingValue = value;
	}

	public static String getTrackingAction(FilterCheckGroup fcg) {
		return fcg.trackingAction;
	}

	public static String getTrackingLabel(FilterCheckGroup fcg) {
		return fcg.trackingLabel;
	}

	public static String getTrackingValue(FilterCheckGroup fcg) {
		return fcg.trackingValue;
	}

	public final void rebuildViews() {
		removeAllViews();
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int inc = 0;
		for (String item : items) {
		    View row = inflater.inflate(R.layout.row_checked_textview, null);
		    CheckBox checkBox = (CheckBox)row.findViewById(R.id.checkbox);
		    TextView title = (TextView)row.findViewById(R.id.title);
		    title.setText(TextFormatUtils.toTitleCase(item));
		    // An icon is shown only while inc is still within the icons array; such rows also get
		    // the raw item text, replacing the title-cased text set just above.
		    if(icons != null && icons.length > inc) {
				int icon_c = icons[inc];
				ImageView icon = (ImageView)row.findViewById(R.id.icon);
		    	icon.setVisibility(View.VISIBLE);
		    	icon.setImageResource(icon_c);
		    	title.setText(item);
		    }
		    // inc is incremented before the stripe check, so rows at even 1-based positions get
		    // the stripe: for items a, b, c only b is striped.
		    inc++;
		    if(!stripesDisabled && inc % 2 == 0)
		        row.setBackgroundResource(R.color.filterCheckStripes);

		    checkBox.setTag(item);
		    checkBox.setOnCheckedChangeListener(new FilterCheckGroupCheckedListener(this, item));
		    row.setOnClickListener(new FilterCheckGroupClickListener(this, checkBox));

		    addView(row);
		}
	}
}
