/*
 * Handles a later tap by calling onDismiss on the survey activity's view model, the same call the
 * dismiss listener makes; a null view model makes it a no-op.
 */
package app.nps;

import android.view.View;

import com.seltedex.android.ui.nps.NPSSurveyActivity;
import com.seltedex.android.ui.nps.NPSSurveyViewModel;

public final class NpsLaterClickListener implements View.OnClickListener {
  public final NPSSurveyActivity activity;

  @Override
  public final void onClick(View v) {
    NPSSurveyViewModel viewModel = this.activity.getViewModel();
    if (viewModel != null) {
      viewModel.onDismiss();
    }

  }

  public NpsLaterClickListener(NPSSurveyActivity activity) {
    this.activity = activity;
  }
}
