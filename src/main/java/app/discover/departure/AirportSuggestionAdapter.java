/*
 * Renders suggestions as nearby-airport rows for the home location capture view, each showing the
 * suggested place's name and its city id.
 */
package app.discover.departure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.Locatable;

public class AirportSuggestionAdapter extends AutocorrectAdapter {
  public final HomeLocationCaptureDialogView captureView;

  public AirportSuggestionAdapter(HomeLocationCaptureDialogView captureView, Context context, String[] typeFilter) {
    super(context, typeFilter);
    this.captureView = captureView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates a row only when the list offers no recycled view. The two TextViews are looked up
    // on every call because no holder is kept.
    if (convertView == null) {
      convertView = getInflater().inflate(R.layout.discover_nearby_airport_row, parent, false);
    }

    // The cast and getName call have no checks, so every item must be a Suggestion with a non-null
    // place.
    Locatable place = ((Suggestion) getItem(position)).getPlace();

    TextView text = (TextView) convertView.findViewById(R.id.discover_nearby_airport);
    TextView codeText = (TextView) convertView.findViewById(R.id.nearby_code);

    text.setText(place.getName());
    codeText.setText(place.getCityId());
    return convertView;
  }
}
