/*
 * Forwards a tapped result to ChangeAirportFragment's presenter, then empties and unfocuses the
 * search field and hides the keyboard.
 */
package app.discover.departure;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.util.AndroidUtils;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {
  public final ChangeAirportFragment captureView;

  public SearchResultClickListener(ChangeAirportFragment captureView) {
    this.captureView = captureView;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    ChangeAirportFragment.getPresenter(captureView).onItemClick(adapterView, view, position, id);

    // The presenter handles the click before the field is cleared.
    captureView.getSearchEditText().setText(null);
    captureView.getSearchEditText().clearFocus();

    AndroidUtils.hideKeyboard(captureView.getView());
  }
}
