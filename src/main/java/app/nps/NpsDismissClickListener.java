/*
 * Routes a tap to onDismiss on the survey activity's view model, read at click time; when
 * getViewModel returns null the tap is ignored.
 */
package app.nps;

import android.view.View;

import com.seltedex.android.ui.nps.NPSSurveyActivity;
import com.seltedex.android.ui.nps.NPSSurveyViewModel;

public final class NpsDismissClickListener implements View.OnClickListener {
  public final NPSSurveyActivity activity;

  @Override
  public final void onClick(View v) {
    NPSSurveyViewModel viewModel = this.activity.getViewModel();
    if (viewModel != null) {
      viewModel.onDismiss();
    }

  }

  public NpsDismissClickListener(NPSSurveyActivity activity) {
    this.activity = activity;
  }
}
