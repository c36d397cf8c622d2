/*
 * Common base for the app's fragments. On attach it stores the host BaseActivity. On create it
 * records the fragment's class name for metrics and registers with the default EventBus, and on
 * destroy it unregisters. Each resume calls updateActionBar, a hook that does nothing here and
 * that subclasses override to set up their bar. Subclasses can also add child fragments, claim
 * back presses, and build an indexing view action from the title, description and url fields.
 */
package app.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.NewRelic;

/**
 * The base Fragment to extend for all Fragments of the app. This Fragment registers for events,
 * handles back presses, and does basic housekeeping.
 */
public class BaseFragment extends Fragment implements BaseActivity.BackPressHandler {


  public BaseActivity activity;

  public String description;
  public String title;
  public Uri url;

  /**
   * The child is added only when the container id holds no fragment, so repeated calls do not
   * stack duplicates; the tag must be non-null.
   */
  public void addFragment(int id, Fragment fragment, String tag) {
    com.google.common.base.Preconditions.checkNotNull(tag);
    if (getChildFragmentManager().findFragmentById(id) == null) {
      androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.add(id, fragment, tag);
      // fragment open transition
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      transaction.commit();
    }
  }

  /** The hosting BaseActivity, set in onAttach. */
  public BaseActivity getBaseActivity() {
    return activity;
  }

  public View findViewById2(int id) {
    return activity.findViewById(id);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any other host fails at once, because subclasses use activity without null checks.
    if (context instanceof BaseActivity) {
      activity = (BaseActivity) context;
    } else {
      throw new ClassCastException(getActivity().toString() + " must extend BaseActivity.");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The simple class name, such as CreditCardListFragment, labels this interaction in metrics.
    String subSection = getClass().getSimpleName();
    NewRelic.setInteractionName(subSection);
    NewRelicHelper.Companion.recordFragment(subSection);
    // Sets the default description for the view action; activity is already set here because
    // onAttach runs before onCreate.
    description = activity.getString(R.string.app_slogan);
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(org.greenrobot.eventbus.SubscriberExceptionEvent backPress) {
    // The event is removed from sticky storage, then handed to a runnable posted on the current
    // thread's queue, so that work runs after this subscriber returns.
    org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(backPress);
    new Handler().post(new ThrowingRunnable(this, backPress));
  }

  /**
   * If a subclass handles the back press, override this method and return true.
   *
   * @return true if this Fragment handles the back press event, false otherwise
   */
  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    updateActionBar();
  }

  public CharSequence getTitle() {
    return title;
  }

  public void updateActionBar() {
    // do nothing
  }

  /**
   * Builds a completed view action from title, description and url, so set those fields before
   * calling; unset fields reach the builder as null.
   */
  public Action createViewAction() {
    Thing object = new Thing.Builder()
        .setName(title)
        .setDescription(description)
        .setUrl(url)
        .build();
    return new Action.Builder("http://schema.org/ViewAction")
        .setObject(object)
        .setActionStatus("http://schema.org/CompletedActionStatus")
        .build();
  }
}
