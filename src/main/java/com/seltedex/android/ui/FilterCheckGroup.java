package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.seltedex.android.R;
import app.util.Refreshable2;
import app.util.TextFormatUtils;
import app.util.WhiteListFilter;

import java.util.List;

/**
 * A vertical set of checkboxes to interface with a Whitelist filter widget.
 */
public class FilterCheckGroup<T> extends LinearLayout {

	/**
	 * The items are displayed in the same order as in this list.
	 */
	private List<String> items;

	private final Context context;

	WhiteListFilter<T> whitelistFilter;
	String trackingCategory;
	String trackingAction;

	Refreshable2 dialogFragment;

	/*
	 * Boilerplate necessary for extending a LinearLayout subclass
	 */
	public FilterCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	// Must be set before any of the checkboxes change.
	public void setWhitelistFilter(WhiteListFilter<T> filter) {
		this.whitelistFilter = filter;
	}

	/**
	 * Stores the items and rebuilds the rows via {@link #populateRows}.
	 *
	 * @param collection
	 *                       - List of items to be displayed.
	 */
	public void setCollection(List<String> collection) {
		this.items = collection;
		populateRows();
	}

	public void setDialogFragment(Refreshable2 dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	public void setTrackingParameters(String trackingCategory, String trackingAction) {
		// The tracking category and action must be non-empty; each is checked and rejected before
		// anything is stored.
		Preconditions.checkNotNull(Strings.emptyToNull(trackingCategory));
		Preconditions.checkNotNull(Strings.emptyToNull(trackingAction));

		this.trackingCategory = trackingCategory;
		this.trackingAction = trackingAction;
	}

	// / 'Private' methods
	/**
	 * Adds checkboxes to the entire layout.
	 * <p>
	 * {@link #setWhitelistFilter} must be called before this method. This method
	 * is meant to be reset the entire view every time it is invoked.
	 */
	private void populateRows() {
		this.removeAllViews(); // Reset the content view

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int i = 0;
		for (String s : items) {
			RelativeLayout row = (RelativeLayout) inflater.inflate(
					R.layout.row_checked_textview, null);
			CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkbox);
			TextView text = (TextView) row.findViewById(R.id.title);

			// Add the highlight here
			if (++i % 2 == 0)
				row.setBackgroundResource(R.color.filterCheckStripes);

			text.setText(TextFormatUtils.toTitleCase(s));
			// setChecked finds the box again through this tag, so item strings must be unique;
			// with duplicates only the first box is found.
			checkBox.setTag(s); // Tag for whitelist population

			/*
			 * This listener should filter in the set on check, filter out the set
			 * otherwise.
			 */
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked) {
						whitelistFilter.add(s);
					} else {
						whitelistFilter.remove(s);
					}
				}
			});

			// Clicking the row toggles its checkbox.
			row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					checkBox.performClick();
				}
			});

			this.addView(row);
		}
	}

	/**
	 * Taps the filter checks on viewable fields given a set of filter elements
	 * as strings
	 *
	 * @param whitelisted
	 *                        - a list of whitelisted elements
	 */
	public void setChecked(Iterable<String> whitelisted) {
		// First reset the entire layout
		for (int i = 0; i < this.getChildCount(); ++i) {
			View v = this.getChildAt(i);
			CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkbox);
			if (checkbox != null && checkbox.isChecked()) {
				checkbox.toggle();
			}
		}
		for (String s : whitelisted) {
			CheckBox checkbox = (CheckBox) this.findViewWithTag(s);
			if (checkbox != null) {
				// toggle works here only because every box was unchecked in the first loop; an
				// item listed twice would be checked and then unchecked.
				checkbox.toggle();
			}
		}
	}
}
