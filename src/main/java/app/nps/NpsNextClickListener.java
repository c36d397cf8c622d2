/*
 * Forwards a tap to onNext on the survey activity's view model, read fresh on each click; when
 * getViewModel returns null the tap is dropped.
 */
package app.nps;

import android.view.View;

import com.seltedex.android.ui.nps.NPSSurveyActivity;
import com.seltedex.android.ui.nps.NPSSurveyViewModel;

public final class NpsNextClickListener implements View.OnClickListener {
  public final NPSSurveyActivity activity;

  @Override
  public final void onClick(View v) {
    NPSSurveyViewModel viewModel = this.activity.getViewModel();
    if (viewModel != null) {
      viewModel.onNext();
    }

  }

  public NpsNextClickListener(NPSSurveyActivity activity) {
    this.activity = activity;
  }
}
