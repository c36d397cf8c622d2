/*
 * Handles the feedback-form submit tap: the typed text is stored in the view model first, then
 * onDone is called, so the feedback is in place before the flow completes.
 */
package app.nps;

import android.view.View;
import android.widget.EditText;

import com.seltedex.android.ui.nps.NPSSurveyActivity;
import com.seltedex.android.ui.nps.NPSSurveyViewModel;

public final class NpsSubmitFeedbackClickListener implements View.OnClickListener {
  public final NPSSurveyActivity activity;

  @Override
  public final void onClick(View v) {
    NPSSurveyViewModel viewModel = this.activity.getViewModel();
    if (viewModel != null) {
      EditText feedbackText = NPSSurveyActivity.getFeedbackText(this.activity);
      // If the EditText is missing, String.valueOf yields the four-letter string "null", and that
      // is what the view model receives.
      viewModel.setFeedback(String.valueOf(feedbackText != null ? feedbackText.getText() : null));
    }

    NPSSurveyViewModel doneViewModel = this.activity.getViewModel();
    if (doneViewModel != null) {
      doneViewModel.onDone();
    }

  }

  public NpsSubmitFeedbackClickListener(NPSSurveyActivity activity) {
    this.activity = activity;
  }
}
