/*
 * Supplies address-autocomplete rows on top of SuggestionAdapter. onQueryChanged records the typed
 * text, and addRequestParams biases the request toward a point given through setLocation.
 * predictionsListener hands back a PredictionListener that fills the result list from the
 * response, and getView binds each Suggestion into a recycled row. PredictionListener reads the
 * JSON key fields declared here while it parses. bindSuggestion reads query, so onQueryChanged
 * must have stored a non-null constraint before any row is bound.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.R;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import app.creditcards.form.SuggestionAdapter;

public class AddressAdapter extends SuggestionAdapter {

    public final String structuredFormattingKey = "structured_formatting";
    public final String mainTextKey = "main_text";
    public final String secondaryTextKey = "secondary_text";

    /**
     * Null until setLocation is called; while it is null, no location or radius parameters are
     * sent.
     */
    public LatLng location;
    /**
     * Holds the last non-null constraint; a null constraint leaves the previous value in place.
     */
    public String query;

    // settings for getting location specific results
    public final String locationKey = "location"; //lat,long
    public final String radiusKey = "radius";
    public final String defaultRadius = "5000";

    public AddressAdapter(Context context) {
      super(context);
    }

    public void setLocation(LatLng location) {
      this.location = location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
      AddressAdapter.ViewHolder holder;
      // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups run
      // only when a row is first inflated.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.row_location_autocomplete, parent, false);
        holder = new AddressAdapter.ViewHolder();
        // The row layout names its title view with the shared "title" id.
        holder.titleView = (TextView) convertView.findViewById(R.id.title);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
        convertView.setTag(holder);
      } else {
        holder = (AddressAdapter.ViewHolder) convertView.getTag();
      }

      Suggestion suggestion = (Suggestion) getItem(position);
      bindSuggestion(holder, suggestion);

      return convertView;
    }

    protected class ViewHolder {
      public TextView titleView;
      public TextView subtitleView;
    }

    @Override
    public void addRequestParams(List<NameValuePair> parameters) {
      // If a location is set, ask for results around it
      if (location != null) {

        // Latitude and longitude are joined by a comma, so 1.5 and -2.25 give "1.5,-2.25".
        String locParam = location.latitude + "," + location.longitude;
        BasicNameValuePair locationParm = new BasicNameValuePair(locationKey, locParam);
        // The radius is always the fixed string "5000", and both parameters are added together or
        // not at all.
        BasicNameValuePair radiusParm = new BasicNameValuePair(radiusKey, defaultRadius);

        parameters.add(locationParm);
        parameters.add(radiusParm);
      }
    }

    @Override
    public void onQueryChanged(CharSequence constraint) {
      if (constraint != null) {
        query = constraint.toString();
      }
    }

    public void bindSuggestion(ViewHolder holder, Suggestion suggestion) {
      // if possible make first substring matched text bold.
      SpannableStringBuilder sb = new SpannableStringBuilder(suggestion.displayText);
      String lowerCaseDisplayText = suggestion.displayText.toLowerCase();
      String lowerCaseQuery = query.toLowerCase();
      // Matching ignores case: display text "Main Street" with query "st" gives idx 5, so
      // characters 5 to 7 ("St") turn bold; with no match the text stays plain.
      int idx = lowerCaseDisplayText.indexOf(lowerCaseQuery);

      if (idx >= 0) {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        sb.setSpan(bold, idx, idx + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      holder.titleView.setText(sb);
      holder.subtitleView.setText(suggestion.secondaryText);
    }

    @Override
    public app.net.http.VolleyCallbacks.ParsedResultCallback<JSONObject> predictionsListener(List<Suggestion> results,
        CountDownLatch latch) {
      // The listener appends parsed suggestions to results and counts the latch down once when it
      // finishes, whether parsing succeeds or fails.
      return new PredictionListener(this, results, latch);
  }
}
