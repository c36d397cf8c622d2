/*
 * Shows sort options as inflated radio-button rows like the other group, but its rows carry no
 * stripes and no checked-change listener. setCollection stores the options and rebuildRows
 * inflates one row per option through addRow, which calls the subclass hooks for the title,
 * decoration and tracking keys. selectButton does the whole selection: it unchecks all rows,
 * checks the chosen button and applies its sort through onSortSelected. onSortSelected then
 * refreshes the Refreshable and clears initialSelection before trackSelection decides whether to
 * send the analytics event.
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
import app.flights.ui.sorts.listeners.MWebRadioRowClickListener;
import app.flights.ui.sorts.listeners.MWebRadioRowSelectListener;
import app.flights.ui.sorts.listeners.MWebSectionExpandListener;
import app.util.Refreshable;
import com.google.common.base.Preconditions;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

abstract public class SortCheckGroup_MWeb extends LinearLayout {
  public final Context context;
  public Refreshable sortingFragment;
  public String sortCategory;
  public String sortValue;
  /**
   * Tag put on the title of the "DISTANCE" row; its lowercase form keeps it apart from the radio
   * button's option-string tag in findViewWithTag lookups.
   */
  private static final String DISTANCE_SORT = "distance";

  public List<String> options;
  /**
   * True until onSortSelected first runs; trackSelection sends nothing while it is true.
   */
  public boolean initialSelection = true;


  public SortCheckGroup_MWeb(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Clears existing rows so a new collection fully replaces the old one; options must be non-null.
   */
  public final void rebuildRows() {
    removeAllViews();

    for (int i = 0; i < options.size(); i++) {
      String option = options.get(i);
      addRow(option, i);
    }
  }

  /**
   * Unchecks the radio button in each direct child row; children lacking radio_button are skipped
   * by the null check.
   */
  public final void clearChecks() {
    for (int i = 0; i < getChildCount(); i++) {
      RadioButton rb = (RadioButton) getChildAt(i).findViewById(R.id.radio_button);
      if (rb != null && rb.isChecked())
        rb.setChecked(false);
    }
  }

  /**
   * Finds the button tagged with name by bindRowListeners; since clearChecks has just run, toggle
   * always checks it. An unknown name leaves every row unchecked.
   */
  public void setChecked(String name) {
    clearChecks();

    View newCheckedRB = findViewWithTag(name);

    if (newCheckedRB != null) {
      RadioButton rb = (RadioButton)newCheckedRB;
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
    // Guava throws IllegalArgumentException on an empty key before either field changes.
    Preconditions.checkArgument(StringUtils.isNotEmpty(category));
    Preconditions.checkArgument(StringUtils.isNotEmpty(value));
    sortCategory = category;
    sortValue = value;
  }

  /**
   * Order matters: tracking parameters for the chosen sort are set first, the subclass applies it,
   * the fragment refreshes, and only then is the initial-selection phase ended.
   */
  public final void onSortSelected(String sortType) {
    setupTrackingParametersForSort(sortType);
    onSortApplied(sortType);
    if (sortingFragment != null) {
      sortingFragment.refresh();
    }
    initialSelection = false;
  }

  public final void addRow(String option, int offset) {
    LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is false so the row takes this group's layout params; addView attaches it
    // afterwards.
    RelativeLayout layout = (RelativeLayout) factory.inflate(R.layout.row_checked_about_textview, this, false);
    RadioButton radioButton = (RadioButton) layout.findViewById(R.id.radio_button);
    TextView title = (TextView) layout.findViewById(R.id.title);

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
   * Tags the button with its option string, which selectButton and setChecked rely on. Only click
   * listeners are attached here; no checked-change listener is set, so checking a button in code
   * does not apply a sort.
   */
  public final void bindRowListeners(RadioButton radioButton, ViewGroup rl, String option) {
    radioButton.setTag(option);
    rl.setOnClickListener(new MWebRadioRowClickListener(this, radioButton));
    radioButton.setOnClickListener(new MWebRadioRowSelectListener(this, radioButton));
  }

  /**
   * The button's tag is the option string from bindRowListeners. onSortSelected clears
   * initialSelection before trackSelection runs, so even the first selection made here is tracked
   * once both keys are set.
   */
  public final void selectButton(RadioButton radioButton) {
    clearChecks();
    radioButton.setChecked(true);
    onSortSelected((String) radioButton.getTag());

    trackSelection();
  }

  public final void trackSelection() {
    // An event is sent only when category and value are both non-empty and a sort has been
    // applied.
    boolean hasCategory = !StringUtils.isEmpty(sortCategory);
    boolean hasValue = !StringUtils.isEmpty(sortValue);
    if (hasCategory && hasValue && !initialSelection) {
      AnalyticsHelper.Companion.trackEvent(sortCategory, "type", sortValue);
    }
  }

  public void setupExplanation(View row, int layoutId) {
    // Shows the explanatory link and wires it to expand the panel with id layoutId inside the same
    // row.
    final TextView expansionButton = (TextView) row.findViewById(R.id.open_explanatory_text_hyperlink);
    final LinearLayout expandingPanel = (LinearLayout) row.findViewById(layoutId);
    expansionButton.setVisibility(VISIBLE);
    expansionButton.setOnClickListener(new MWebSectionExpandListener(this, expansionButton, expandingPanel, row));
  }

  /**
   * Static forwarder to selectButton on the given group.
   */
  public static void selectRadioButtonFor(SortCheckGroup_MWeb sortCheckGroup, RadioButton radioButton) {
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
