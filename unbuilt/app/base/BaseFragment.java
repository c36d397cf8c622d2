package app.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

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


  /**
   * Set in onAttach; onCreate reads it, so no subclass may use it before attach.
   */
  public BaseActivity activity;

  public String description;
  public String title;
  public Uri url;

  /**
   * Adds the fragment to the child manager unless something already sits in the container id, so
   * repeated calls never stack copies.
   */
  public void addFragment(int id, Fragment fragment, String tag) {
    f.d.d.a.m_2.a(tag);
    if (getChildFragmentManager().a(id) == null) {
      b.m.a.y transaction = getChildFragmentManager().a();
      transaction.a(id, fragment, tag);
      // fragment open transition
      transaction.a(4097);
      transaction.a();
    }
  }

  public View findViewById2(int id) {
    return activity.findViewById(id);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof BaseActivity) {
      activity = (BaseActivity) context;
    } else {
      // Any host that is not a BaseActivity fails here at attach time, not later on the first use
      // of activity.
      throw new ClassCastException(getActivity().toString() + " must extend BaseActivity.");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The runtime class name, so each subclass reports under its own screen name.
    String subSection = getClass().getSimpleName();
    NewRelic.setInteractionName(subSection);
    NewRelicHelper.tracker.recordScreen(subSection);
    description = activity.getString(R.string.app_slogan);
    // Registration here must pair with the unregister in onDestroy, or the bus keeps a dead
    // fragment alive.
    n.b.a.e_2.a().c(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    n.b.a.e_2.a().d(this);
  }

  @n.b.a.k_2
  public void onEvent(n.b.a.l_2 backPress) {
    // Removes the event before the post so it is not handled a second time.
    n.b.a.e_2.a().a(backPress);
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

  public void updateActionBar() {
    // do nothing
  }

  /**
   * Builds a schema.org view action from title, description and url; these fields stay null unless
   * a subclass sets them.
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
