/*
 * Base LinearLayout for filter check lists built from a set of FilterItem key and label pairs.
 * setCollection stores the set and calls rebuildViews, which does nothing here and is overridden
 * by subclasses to inflate rows whose checkboxes are tagged with item keys. setChecked clears
 * every checkbox, then toggles those tagged with the given keys. The filter state and filtering
 * fragment are static, so setting them through any instance changes them for every group.
 */
package com.seltedex.android.flights.ui.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.SelectedFilters;

import app.flights.listeners.FiltersDialogFragment;
import app.util.Refreshable2;

import java.util.HashSet;

/**
 * Base view for check lists of filter items; subclasses build the rows.
 */

public class FilterCheckGroup_MWeb extends LinearLayout {

	protected final Context context;
	protected HashSet<FilterItem> items;
	public static SelectedFilters filterState;
	public static FiltersDialogFragment filteringFragment;
	public String trackingAction;
	public String trackingLabel;

	public FilterCheckGroup_MWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public HashSet<FilterItem> getCollection() {
		return this.items;
	}

	public void setChecked(Iterable<String> checks) {
		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			CheckBox cb = (CheckBox) child.findViewById(R.id.checkbox);
			if(cb != null && cb.isChecked())
				cb.toggle();
		}
		
	    // Keys are matched against checkbox tags by equality; a key listed twice toggles its box
	    // on and back off.
	    for (String check : checks) {
	        CheckBox child = (CheckBox) findViewWithTag(check);
	        if(child != null)
	            child.toggle();
	    }
	}

	public void setCollection(HashSet<FilterItem> items) {
		this.items = items;
		rebuildViews();
	}

	public void setFilterState(SelectedFilters filterState) {
		FilterCheckGroup_MWeb.filterState = filterState;
	}

	public void setFilteringFragment(Refreshable2 fragment) {
		// The cast throws ClassCastException for any Refreshable2 that is not a
		// FiltersDialogFragment; null passes through.
		FilterCheckGroup_MWeb.filteringFragment = (FiltersDialogFragment) fragment;
	}

	public void rebuildViews() {

	}

	public static class FilterItem {
	        private String key;
	        private String label;

	        public FilterItem(String k, String l) {
	            key = k;
	            label = l;
	        }

	        public String getKey() {
	            return key;
	        }

	        public String getLabel() {
	            return label;
	        }
			@Override
			public boolean equals(Object obj) {
				// Two items are equal only when both key and label match, and a null key or label
				// throws NullPointerException; any object that is not a FilterItem falls through
				// to identity comparison and so compares unequal.
				if(obj instanceof FilterItem) {
					FilterItem other = (FilterItem) obj;
					return key.equals(other.getKey()) && label.equals(other.getLabel());
				}
				else
					return super.equals(obj);
			}
			@Override
			 public int hashCode() {
	             // Hashing the concatenation stays consistent with equals, but different pairs can
	             // collide: ("ab", "c") and ("a", "bc") both hash the string "abc".
	             return (key +   label).hashCode();
	         }
	    }

}
