/*
 * Renders suggestions as nearby-airport rows for ChangeAirportFragment, each showing the place's
 * name and its city id.
 */
package app.discover.departure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltedex.android.R;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.Locatable;

public class NearbyAirportAdapter extends AutocorrectAdapter {
  public final ChangeAirportFragment captureView;

  public NearbyAirportAdapter(ChangeAirportFragment captureView, Context context, String[] typeFilter) {
    super(context, typeFilter);
    this.captureView = captureView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates only when no recycled row is offered; the TextViews are found again on every call.
    if (convertView == null) {
      convertView = getInflater().inflate(R.layout.discover_nearby_airport_row, parent, false);
    }

    // Assumes every item is a Suggestion with a non-null place; there is no check.
    Locatable place = ((Suggestion) getItem(position)).getPlace();

    TextView text = (TextView) convertView.findViewById(R.id.discover_nearby_airport);
    TextView codeText = (TextView) convertView.findViewById(R.id.nearby_code);

    text.setText(place.getName());
    codeText.setText(place.getCityId());
    return convertView;
  }
}
