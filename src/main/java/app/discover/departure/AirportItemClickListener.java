/*
 * Forwards a tapped row of the capture view's airport list to its view model. The row's position
 * is looked up in captureView.airportAdapter, cast to a Suggestion and passed to selectSuggestion.
 */
package app.discover.departure;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

import app.discover.adapter.AutocorrectAdapter;

public class AirportItemClickListener implements AdapterView.OnItemClickListener {
  public final HomeLocationCaptureDialogView captureView;

  public AirportItemClickListener(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    captureView.viewModel.selectSuggestion((AutocorrectAdapter.Suggestion) captureView.airportAdapter
        .getItem(position));
  }
}
