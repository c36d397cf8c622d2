/*
 * Suggestion adapter that can place one header row above its items. When header is non-null, list
 * position 0 is the header and position p maps to item p-1. Header rows are disabled and inflated
 * fresh each time. Content rows reuse a SuggestionRowHolder kept in the view tag. Each content row
 * gets a gray-tinted icon, a location parsed from the suggestion text and country name, and a type
 * label for entries that are not city codes.
 */
package app.discover.departure;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteTheme;
import com.seltedex.android.flights.data.AutoCompleteLocation;
import com.seltedex.android.ui.AutoCompleteAdapter;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.Locatable;
import app.flights.data.json.AutoCompleteLocationParser;
import app.search.carform.keys.SuggestionRowHolder;

import java.util.Locale;

public final class LocationSuggestionAdapter extends AutocorrectAdapter {
  /**
   * Holds the header passed at construction. header starts equal to it, and every position
   * calculation reads header.
   */
  public final String initialHeader;

  public String header;
  /**
   * Used for loading and tinting row icons. It arrives as its own constructor argument, separate
   * from the context given to the base adapter.
   */
  public final Context context;

  public LocationSuggestionAdapter(Context context, String[] typeFilter, String header, Context context1) {
    super(context, typeFilter);
    this.initialHeader = header;
    this.context = context1;
    this.header = initialHeader;
  }

  /**
   * Converts a list position into an index into the items, skipping the header row.
   */
  public final int toDataIndex(int index) {
    // Example with a header set: position 0 gives -1 (the header) and position 3 gives item 2.
    // Without a header, positions pass through unchanged.
    return header == null ? index : index - 1;
  }

  @Override public int getCount() {
    // A null items list means no rows at all, header included. A non-null empty list with a header
    // still reports one row, the header.
    if (items == null) {
      return 0;
    }

    return header == null ? items.size() : items.size() + 1;
  }

  @Override public AutoCompleteAdapter.Suggestion getItem(int location) {
    int index = toDataIndex(location);
    // A negative index means the header row, which has no item, so null is returned. Positions
    // past the end are not checked and throw from items.get.
    return index >= 0 ? items.get(index) : null;
  }

  @Override public int getItemViewType(int position) {
    // Both conditions are needed: without a header, position 0 is an ordinary content row.
    if (position == 0 && header != null) {
      return ViewType.HEADER.ordinal();
    } else {
      return ViewType.CONTENT.ordinal();
    }
  }

  @Override public View getView(final int position, View convertView, final ViewGroup parent) {
    if (getItemViewType(position) == ViewType.HEADER.ordinal()) {
      // convertView is ignored for headers. The tag is set to null so this view is never mistaken
      // for a content row holder.
      View view = inflater2.inflate(R.layout.row_header, parent, false);
      view.setEnabled(isEnabled(position));
      TextView text = (TextView) view;
      text.setText(header);
      view.setTag(null);
      if (header == null) {
        view.setVisibility(View.GONE);
      }
      return view;
      // this is the content rows
    } else {
      // A recycled view with no tag is a header view and cannot hold content. A fresh content row
      // is inflated instead and its holder stored in the tag.
      if (convertView == null || convertView.getTag() == null) {
        convertView = inflater2.inflate(R.layout.row_location_suggestion, parent, false);
        convertView.setEnabled(isEnabled(position));

        SuggestionRowHolder weHave = new SuggestionRowHolder();
        weHave.setTitle((TextView) convertView.findViewById(R.id.title));
        weHave.setSubtitle((TextView) convertView.findViewById(R.id.subtitle));
        weHave.setAirportLandmarkText((TextView) convertView.findViewById(R.id.airport_landmark_text));
        weHave.setCityCodeText((TextView) convertView.findViewById(R.id.city_code_text));
        weHave.setTrainStationText((TextView) convertView.findViewById(R.id.train_station_landmark_text));
        weHave.setLandmarkIcon((ImageView) convertView.findViewById(R.id.landmark_icon));

        convertView.setTag(weHave);
      }
      if (convertView.getTag() != null && convertView.getTag() instanceof SuggestionRowHolder) {
        SuggestionRowHolder itemViewHolder = (SuggestionRowHolder) convertView.getTag();
        // getItem already adjusts for the header, so the raw position is passed here.
        Suggestion suggestion = (Suggestion) this.getItem(position);

        // country code is shown as the country's display name when present
        String tag = suggestion.getCountryCode();
        // A non-empty code becomes the country's display name in the default locale, for example
        // "FR" shows as France in English. Null or empty codes pass through unchanged.
        tag = com.google.common.base.Strings.isNullOrEmpty(tag) ? tag : new Locale("", tag).getDisplayCountry();
        // The row text is parsed from suggestion.toString(), so it depends on that string form.
        AutoCompleteLocation suggestionTemp = AutoCompleteLocationParser.parseLocation(suggestion.toString(), tag);

        int iconResource = getIconResource(suggestion);
        Drawable landmarkIcon = androidx.core.content.ContextCompat.getDrawable(context, iconResource);
        landmarkIcon.setTint(context.getResources().getColor(R.color.hipGray));

        TextView landmark = itemViewHolder.getSubtitle();
        ImageView icon = itemViewHolder.getLandmarkIcon();
        // Visibility and image are set on every bind because rows are recycled.
        icon.setVisibility(View.VISIBLE);
        icon.setImageDrawable(landmarkIcon);
        itemViewHolder.bindLocation(suggestionTemp);

        // Only suggestions that are not city codes get a subtitle set here, showing the type's
        // display name.
        if (suggestion.getType() != DestinationType.CITY_CODE) {
          landmark.setVisibility(View.VISIBLE);
          landmark.setText(suggestion.getType().getDisplayName());
        }
      }
      return convertView;
    }
  }

  @Override
  public int getViewTypeCount() {
    // Must cover every ViewType ordinal that getItemViewType returns, so ListView keeps separate
    // recycling pools for header and content rows.
    return ViewType.values().length;
  }

  /**
   * Header rows are not clickable; all other rows are.
   */
  @Override
  public boolean isEnabled(int position) {
    return getItemViewType(position) != ViewType.HEADER.ordinal();
  }

  /**
   * Picks the row icon: compass for curated themes, globe for other themes, pin otherwise.
   */
  public int getIconResource(Suggestion obj) {
    // A null suggestion, or a place that is not an AutoCompleteTheme, falls through to the pin
    // icon.
    if (obj != null) {
      Locatable suggestionType = obj.getPlace();
      if (suggestionType instanceof AutoCompleteTheme) {
        AutoCompleteTheme theme = (AutoCompleteTheme) suggestionType;
        return theme.getThemeType() == AutoCompleteTheme.ThemeType.CURATED
            ? R.drawable.compass : R.drawable.globe;
      }
    }

    return R.drawable.pin;
  }
}
