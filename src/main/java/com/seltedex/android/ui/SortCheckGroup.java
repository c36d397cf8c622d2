package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import app.util.Refreshable;

/**
 * A vertical set of checkboxes to interface with a sort order widget.
 *
 * Reference: {@link FilterCheckGroup}.
 */
public abstract class SortCheckGroup extends LinearLayout {

	/**
	 * The {@link Refreshable} holding this widget; notified when the sort changes.
	 */
	private Refreshable sortingFragment;

	private final Context context;
	private java.util.List<String> items;

	/**
	 * Stays true until the first sort is applied, so the preset selection made at setup is not
	 * reported to analytics.
	 */
	private boolean isFirstSelection = true;

	private String trackingCategory;
	private String trackingAction;

	/*
	 * Boilerplate necessary for extending a LinearLayout subclass
	 */
	public SortCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * @param collection
	 *            - All sorts present in this widget.
	 */
	public void setCollection(java.util.List<String> collection) {
		this.items = collection;
		populateRows();
	}

	public void setSortingFragment(final Refreshable fragment) {
		sortingFragment = fragment;
	}

	public void setTrackingParameters(String trackingCategory, String trackingAction) {
		Preconditions.checkNotNull(Strings.emptyToNull(trackingCategory));
		Preconditions.checkNotNull(Strings.emptyToNull(trackingAction));

		this.trackingCategory = trackingCategory;
		this.trackingAction = trackingAction;
	}

	// / 'Private' methods
	/**
	 * Adds {@link RadioButton}s in sequence to the entire layout.
	 * <p>
	 * {@link #setCollection} must be called before this method. This method is meant to
	 * be reset the entire view every time it is invoked.
	 */
	private void populateRows() {
		this.removeAllViews(); // Reset the content view

		for (int i = 0; i < this.items.size(); ++i) {
			addSortRow(this.items.get(i), i);
		}
	}


	private void addSortRow(final String sortKey, final int idx) {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout row = (RelativeLayout) inflater.inflate(
				R.layout.row_checked_about_textview, this, false);
		RadioButton radioButton = (RadioButton) row.findViewById(R.id.radio_button);
		TextView label = (TextView) row.findViewById(R.id.title);

		// Add the highlight here
		if (idx % 2 != 0){
			row.setBackgroundResource(R.color.filterCheckStripes);
		}

		if (sortKey.equals("DISTANCE")) {
			// Gives the distance label a tag, possibly for lookup with findViewWithTag; sort keys
			// are matched case-sensitively.
			label.setTag("distance");
		}

		label.setText(getSortLabel(sortKey));
		decorateRow(row, sortKey);
		// Called for every row as it is built, so after populateRows the tracking values belong to
		// the last row, whatever sort is checked.
		setupTrackingParametersForSort(sortKey);
		bindRowListeners(radioButton, row, sortKey);
		this.addView(row);
	}

	private void bindRowListeners(RadioButton radioButton,
			ViewGroup row, final String sortKey) {
		// Tag used to find the button by its sort key
		radioButton.setTag(sortKey);

		// Set what happens when a radio button is selected
		radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Unchecking fires this listener too, so only the check is acted on; each switch
				// resorts just once.
				if (isChecked) {
					onSortSelected(sortKey);
				}
			}
		});

		// Select the RadioButton when the row is clicked
		row.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectButton(radioButton);
			}
		});

		// If the button is clicked, select the RadioButton
		radioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectButton(radioButton);
			}
		});
	}

	private void selectButton(final RadioButton rb) {
		// Uncheck others
		clearCheckedButtons();
		rb.setChecked(true);
		// Runs after setChecked, whose listener has already cleared isFirstSelection, so every tap
		// is reported, including the first.
		trackSortChange();
	}

	private void trackSortChange() {
		boolean hasCategory = !Strings.isNullOrEmpty(trackingCategory);
		boolean hasAction = !Strings.isNullOrEmpty(trackingAction);

		if (hasCategory && hasAction && !isFirstSelection) {
			AnalyticsHelper.Companion.trackEvent(trackingCategory, "type", trackingAction);
		}
	}

	final void onSortSelected(final String sortKey) {
		setupTrackingParametersForSort(sortKey);
		onSortChanged(sortKey);
		if (sortingFragment != null) {
			sortingFragment.refresh();
		}

		// Cleared only after the subclass and the fragment have handled the first sort.
		isFirstSelection = false;
	}

	private void clearCheckedButtons() {
		for (int i = 0; i < this.getChildCount(); ++i) {
			View v = this.getChildAt(i);
			RadioButton radiobutton = (RadioButton) v.findViewById(R.id.radio_button);
			if (radiobutton != null && radiobutton.isChecked()) {
				radiobutton.setChecked(false);

			}
		}
	}

	/**
	 * Checks the button of the given sort key.
	 */
	public void setChecked(String selected) {
		clearCheckedButtons();
		RadioButton radiobutton = (RadioButton) this.findViewWithTag(selected);
		if (radiobutton != null) {
			// clearCheckedButtons has just run, so toggle checks the button and its listener
			// applies the sort; an unknown key leaves nothing checked.
			radiobutton.toggle();
		}
	}

	protected void setupExplanatoryLink(View row, int bodyId) {
		TextView openAboutText = (TextView) row
				.findViewById(R.id.open_explanatory_text_hyperlink);

		final LinearLayout aboutSortText = (LinearLayout) row
				.findViewById(bodyId);
		openAboutText.setVisibility(View.VISIBLE);

		openAboutText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A second tap on the link hides the text and selects the row's sort.
				if (aboutSortText.getVisibility() == View.GONE) {
					aboutSortText.setVisibility(View.VISIBLE);
				} else {
					aboutSortText.setVisibility(View.GONE);
					selectButton((RadioButton) row.findViewById(R.id.radio_button));
				}
			}
		});
	}

	protected abstract void decorateRow(ViewGroup row, String sortKey);

	/**
	 * Callback for when the sort changes - subclasses should implement this
	 * method to resort a collection.
	 */
	protected abstract void onSortChanged(final String sortKey);

	/**
	 * Subclasses should provide an implementation to determine the label for the
	 * given sort.
	 */
	protected abstract String getSortLabel(final String sortKey);

	/**
	 * Subclasses should setup tracking-related parameters for the current sort.
	 */
	protected abstract void setupTrackingParametersForSort(final String sortKey);
}
