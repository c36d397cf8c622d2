/*
 * Continue-button handler for CVV entry: each click reads the CVV field's current text and passes
 * it as a string to the activity's onCvvEntered, so the value is taken at click time.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.TextView;

import com.seltedex.android.hotels.ui.BookActivity;

public class CvvContinueListener implements View.OnClickListener
{
  public final CvvEntryFragment fragment;
  public final BookActivity activity;
  public final TextView cvvField;

  public CvvContinueListener(CvvEntryFragment fragment, BookActivity activity, TextView cvvField)
  {
    this.fragment = fragment;
    this.activity = activity;
    this.cvvField = cvvField;
  }

  @Override
  public void onClick(final View button)
  {
    activity.onCvvEntered(cvvField.getText().toString());
  }
}
