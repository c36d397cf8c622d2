/*
 * Shows a list of sort options as inflated rows, each with a radio button and a title, and
 * unchecks every row before checking one. setCollection stores the options and rebuildRows
 * inflates one row per option through addRow. addRow asks the subclass hooks for the title,
 * decoration and tracking keys, then attaches listeners that hold this group. A chosen sort goes
 * through onSortSelected, which applies it in the subclass, refreshes the Refreshable and ends the
 * initial-selection phase. trackSelection sends an analytics event only after that phase, and only
 * when both keys are set.
 */
package com.seltedex.android.flights.ui.sorts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedex.android.R;

import app.analytics.events.AnalyticsHelper;
import app.flights.ui.sorts.listeners.RadioRowClickListener;
import app.flights.ui.sorts.listeners.RadioRowSelectListener;
import app.flights.ui.sorts.listeners.SectionExpandListener;
import app.flights.ui.sorts.listeners.SortCheckChangeListener;
import app.util.Refreshable;
import com.google.common.base.Preconditions;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

abstract public class SortCheckGroup extends LinearLayout {
  /**
   * Tag placed on the title of the "DISTANCE" row so it can be found with findViewWithTag; it
   * differs in case from the option string the radio button is tagged with, so the two lookups do
   * not collide.
   */
  private static final String DISTANCE_SORT = "distance";

  public interface SortCheckCallback {
  }

  public final Context context;
  public Refreshable sortingFragment;
  public String sortCategory;
  public String sortValue;

  public List<String> options;
  /**
   * Stays true until the first onSortSelected; while true, trackSelection sends nothing, so
   * selections made before any sort has been applied are not reported.
   */
  public boolean initialSelection = true;

  public SortCheckGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Removes every child first, so calling it again replaces the rows rather than appending.
   * options must be non-null; the loop index is passed on for row striping.
   */
  public final void rebuildRows() {
    removeAllViews();

    for (int i = 0; i < options.size(); i++) {
      final String option = options.get(i);

      addRow(option, i);
    }
  }

  /**
   * Walks the direct children (the rows) and unchecks the radio button inside each; a child
   * without a radio_button gives null and is skipped.
   */
  public final void clearChecks() {
    for (int i = 0; i < getChildCount(); i++) {
      RadioButton rb = (RadioButton) getChildAt(i).findViewById(R.id.radio_button);
      if (rb != null && rb.isChecked())
        rb.setChecked(false);
    }
  }

  /**
   * bindRowListeners tags each radio button with its option string, so name must equal an option
   * to match; after clearChecks the match is unchecked and toggle checks it. With no match, every
   * row is left unchecked.
   */
  public void setChecked(String name) {
    clearChecks();

    View newCheckedRB = findViewWithTag(name);

    if (newCheckedRB != null) {
      RadioButton rb = (RadioButton) newCheckedRB;
      rb.toggle();
    }
  }

  public void setCollection(List<String> newCollection) {
    options = newCollection;
    rebuildRows();
  }

  public void setSortingFragment(Refreshable sortingFragment) {
    this.sortingFragment = sortingFragment;
  }

  public void setSortKeys(String category, String value) {
    // Both keys must be non-empty: Guava throws IllegalArgumentException on failure before either
    // field is assigned, so the old keys stay.
    Preconditions.checkArgument(StringUtils.isNotEmpty(category));
    Preconditions.checkArgument(StringUtils.isNotEmpty(value));
    sortCategory = category;
    sortValue = value;
  }

  /**
   * Tracking parameters are set before the subclass applies the sort, and the fragment refreshes
   * after it. The flag is cleared last, so only a trackSelection that runs after this call can
   * send an event.
   */
  public final void onSortSelected(String sortType) {
    setupTrackingParametersForSort(sortType);
    onSortApplied(sortType);
    if (sortingFragment != null) {
      sortingFragment.refresh();
    }
    initialSelection = false;
  }

  public final void addRow(String option, int i) {
    LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with attachToRoot false so the row gets layout params for this group; addView below
    // attaches it at the end.
    RelativeLayout layout = (RelativeLayout) factory.inflate(R.layout.row_checked_about_textview, this, false);
    RadioButton radioButton = (RadioButton) layout.findViewById(R.id.radio_button);
    TextView title = (TextView) layout.findViewById(R.id.title);

    // Odd indexes get the stripe colour: for three options only row 1 is striped, rows 0 and 2
    // keep the layout's own background.
    if (i % 2 != 0) {
      layout.setBackgroundResource(R.color.filterCheckStripes);
    }

    if (option.equals("DISTANCE")) {
      title.setTag(DISTANCE_SORT);
    }
    title.setText(getRowTitle(option));
    decorateRow(layout, option);
    setupTrackingParametersForSort(option);
    bindRowListeners(radioButton, layout, option);
    addView(layout);
  }

  /**
   * The option string tag set here is what setChecked looks up. The row and its button both get
   * click listeners holding this group and the same button.
   */
  public final void bindRowListeners(RadioButton radioButton, ViewGroup rl, String option) {
    radioButton.setTag(option);
    radioButton.setOnCheckedChangeListener(new SortCheckChangeListener(this, option));
    rl.setOnClickListener(new RadioRowClickListener(this, radioButton));
    radioButton.setOnClickListener(new RadioRowSelectListener(this, radioButton));
  }

  // Sort selection itself is triggered by the checked-change listener
  public final void selectButton(RadioButton radioButton) {
    clearChecks();
    radioButton.setChecked(true);

    trackSelection();
  }

  public final void trackSelection() {
    // The event needs both keys non-empty and a sort already applied: with keys set but
    // initialSelection still true, nothing is sent.
    boolean hasCategory = !StringUtils.isEmpty(sortCategory);
    boolean hasValue = !StringUtils.isEmpty(sortValue);
    if (hasCategory && hasValue && !initialSelection) {
      AnalyticsHelper.Companion.trackEvent(sortCategory, "type", sortValue);
    }
  }

  public void setupExplanation(View row, int layoutId) {
    // layoutId names the panel inside this row that the listener expands; the hyperlink is hidden
    // by default until made visible here.
    final TextView expansionButton = (TextView) row.findViewById(R.id.open_explanatory_text_hyperlink);
    final LinearLayout expandingPanel = (LinearLayout) row.findViewById(layoutId);
    expansionButton.setVisibility(VISIBLE);
    expansionButton.setOnClickListener(new SectionExpandListener(this, expansionButton, expandingPanel, row));
  }

  /**
   * Static forwarders to the instance methods onSortSelected and selectButton.
   */
  public static void selectSortByName(SortCheckGroup sortCheckGroup, String sort) {
    sortCheckGroup.onSortSelected(sort);
  }
  public static void selectRadioButtonFor(SortCheckGroup sortCheckGroup, RadioButton radioButton) {
    sortCheckGroup.selectButton(radioButton);
  }

  /** ****************************************************************************************/
  /** ***************************** Abstract Hooks *******************************************/
  /** ****************************************************************************************/

  public abstract void setupTrackingParametersForSort(String option);
  public abstract String getRowTitle(String name);
  public abstract void decorateRow(ViewGroup rl, String option);
  public abstract void onSortApplied(String sortType);
}
