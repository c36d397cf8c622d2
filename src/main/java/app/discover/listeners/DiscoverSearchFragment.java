/*
 * Hosts a search box above either an adapter-backed result list or a caller-supplied custom view.
 * Callers must set the adapter or custom view, the flags, the listeners and the scrim color before
 * the view is created, because onCreateView reads them only once. onCreateView inflates the layout
 * and wires touch, text and scrim handling. onActivityCreated then calls setupListeners, which
 * replaces the focus listener and shows the navigation button. The listener classes in this
 * package reach the views through the static accessors, and back presses are passed on to
 * backPressListener.
 */
package app.discover.listeners;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.ui.AutoCompleteAdapter;
import com.seltedex.android.ui.HipEditTextView;
import com.seltedex.android.ui.InterceptingFrameLayout;

import app.base.BaseFragment;
import androidx.core.content.ContextCompat;

/**
 * Fragment that shows a search box with either a list of results or a custom view.
 */
public class DiscoverSearchFragment extends BaseFragment
    implements BaseActivity.BackPressHandler {

  /**
   * Cast from getActivity in onCreate and used by onResume, so the host must be a BaseActivity or
   * the cast throws.
   */
  public BaseActivity baseActivity;

  public View mView;

  public View customView;

  public HipEditTextView searchView;

  public View scrimView;

  public ImageView navigationView;

  public AutoCompleteAdapter adapter;

  /**
   * Read only in setupListeners, so it has no effect unless set before onActivityCreated.
   */
  public boolean navigationEnabled = false;

  /**
   * On the adapter path onCreateView overwrites any watcher given to setTextWatcher with a
   * SearchTextWatcher, so a caller's watcher is kept only when a custom view is used.
   */
  public TextWatcher textWatcher;

  public AdapterView.OnItemClickListener itemClickListener;

  public BaseActivity.BackPressHandler backPressListener;

  /**
   * Read only in onCreateView, so it must be set before the view is created.
   */
  public boolean scrimClickable = false;

  /**
   * Color resource id, resolved through ContextCompat in onCreateView; setDialogScrimColor only
   * changes the scrim if it is called before then.
   */
  public int scrimColor = R.color.discoverBackgroundGray;

  /**
   * If still null when the view is created, a SearchFocusListener is installed, and setupListeners
   * later replaces it.
   */
  public View.OnFocusChangeListener focusListener;

  public DiscoverSearchFragment() {
    super();
  }

  public static AutoCompleteAdapter getAdapter(DiscoverSearchFragment fragment) {
    return fragment.adapter;
  }

  public static ImageView getNavigationView(DiscoverSearchFragment fragment) {
    return fragment.navigationView;
  }

  public static HipEditTextView getSearchView(DiscoverSearchFragment fragment) {
    return fragment.searchView;
  }

  /**
   * Returns the activity field inherited from BaseFragment, not baseActivity.
   */
  public static BaseActivity getHostActivity(DiscoverSearchFragment fragment) {
    return fragment.activity;
  }

  public void setNavigationEnabled(boolean navigationEnabled) {
    this.navigationEnabled = navigationEnabled;
  }

  public void setScrimClickable(boolean scrimClickable) {
    this.scrimClickable = scrimClickable;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so searchView and navigationView already exist when setupListeners
    // uses them.
    setupListeners();
  }

  @Override
  public boolean onBackPressed() {
    // Returns false when no listener is set.
    return backPressListener != null && backPressListener.onBackPressed();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    baseActivity = (BaseActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_discover_search_view, container, false);

    searchView = (HipEditTextView) mView.findViewById(R.id.search_view);
    if (focusListener == null) {
      focusListener = new SearchFocusListener(this);
    }
    searchView.setOnFocusChangeListener(focusListener);

    // Checked after inflation: with neither an adapter nor a custom view there would be nothing to
    // show below the box.
    if (adapter == null && customView == null) {
      throw new RuntimeException(
          "The search adapter or custom must be set before we can display the view");
    }

    navigationView = (ImageView) mView.findViewById(R.id.navigation);
    scrimView = mView.findViewById(R.id.scrim);
    scrimView.setBackgroundColor(ContextCompat.getColor(getContext(), scrimColor));

    InterceptingFrameLayout results_container = (InterceptingFrameLayout) mView
        .findViewById(R.id.search_results_container);
    // Every touch on the results hides the keyboard, and SearchTouchListener returns false so the
    // touch is not consumed.
    results_container.setOnInterceptTouchEventListener(new SearchTouchListener(this));

    if (customView != null) {
      // Clears the container, including the default result list, before adding the custom view.
      results_container.removeAllViews();
      results_container.addView(customView);
    } else {
      ListView searchResults = (ListView) mView.findViewById(R.id.search_results);
      searchResults.setVisibility(View.VISIBLE);
      searchResults.setAdapter(adapter);

      if (itemClickListener != null) {
        searchResults.setOnItemClickListener(itemClickListener);
      }

      textWatcher = new SearchTextWatcher(this);
    }

    if (textWatcher != null) {
      searchView.addTextChangedListener(textWatcher);
    }

    // A scrim click calls performClick on the navigation button, so it closes the search only if
    // navigationEnabled attached a click listener.
    if (scrimClickable) {
      scrimView.setOnClickListener(new SearchScrimClickListener(this));
    }

    return mView;
  }

  @Override
  public void onResume() {
    super.onResume();
    baseActivity.hideSupportActionBar();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void updateActionBar() {
    activity.hideSupportActionBar();
  }

  public void setDialogScrimColor() {
    scrimColor = R.color.dialog_background;
  }

  /**
   * Returns the edittext in the view.
   */
  public EditText getSearchEditText() {
    return searchView;
  }

  /**
   * Registers listeners for internal views in the presenter.
   */
  public final void setupListeners() {
    // Replaces the focusListener set in onCreateView; this one always shows or hides the keyboard
    // for the search view itself.
    searchView.setOnFocusChangeListener(new SearchEditFocusListener(this));
    if (navigationEnabled) {
      navigationView.setVisibility(View.VISIBLE);
      // The click posts the back press with a 200 ms delay through ClearNavigationRunnable.
      navigationView.setOnClickListener(new NavigationClickListener(this));
    }

    // request focus for the search view so that it can receive keyboard events.
    searchView.requestFocus();
  }

  public void setCustomView(View customView) {
    this.customView = customView;
  }

  public void setBackPressListener(BaseActivity.BackPressHandler backPressListener) {
    this.backPressListener = backPressListener;
  }

  public void setTextWatcher(TextWatcher watcher) {
    this.textWatcher = watcher;
  }
}
