/*
 * Forwards a tap to onOpen on the survey activity's view model, looked up at click time so a view
 * model set after construction is still used; null means no action.
 */
package app.nps;

import android.view.View;

import com.seltedex.android.ui.nps.NPSSurveyActivity;
import com.seltedex.android.ui.nps.NPSSurveyViewModel;

public final class NpsOpenClickListener implements View.OnClickListener {
  public final NPSSurveyActivity activity;

  @Override
  public final void onClick(View v) {
    NPSSurveyViewModel viewModel = this.activity.getViewModel();
    if (viewModel != null) {
      viewModel.onOpen();
    }

  }

  public NpsOpenClickListener(NPSSurveyActivity activity) {
    this.activity = activity;
  }
}
