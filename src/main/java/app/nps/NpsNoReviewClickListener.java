/*
 * Turns a tap into onDone on the survey activity's view model, the same call the submit-feedback
 * listener makes after storing text; a null view model makes the tap a no-op.
 */
package app.nps;

import android.view.View;

import com.seltedex.android.ui.nps.NPSSurveyActivity;
import com.seltedex.android.ui.nps.NPSSurveyViewModel;

public final class NpsNoReviewClickListener implements View.OnClickListener {
  public final NPSSurveyActivity activity;

  @Override
  public final void onClick(View v) {
    NPSSurveyViewModel viewModel = this.activity.getViewModel();
    if (viewModel != null) {
      viewModel.onDone();
    }

  }

  public NpsNoReviewClickListener(NPSSurveyActivity activity) {
    this.activity = activity;
  }
}
