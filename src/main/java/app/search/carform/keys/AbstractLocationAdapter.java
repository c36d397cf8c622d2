package app.search.carform.keys;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.flights.data.json.AutoCompleteLocationParser;

import com.seltedex.android.R;
import com.seltedex.android.ui.AutoCompleteAdapter;

import com.google.common.base.Strings;

import java.util.Locale;

/**
 * Suggestion adapter that can put a single "recent" header row above the data rows. The header a
 * filtering chooses is shown with that filtering's list, when it is published.
 */
public abstract class AbstractLocationAdapter<E extends AutoCompleteAdapter.Suggestion> extends AutoCompleteAdapter {
    public boolean showHeader;
    // The header of the list published next; set on the UI thread (postHeader).
    public boolean pendingHeader;
    public final String headerLabel;

    public AbstractLocationAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.showHeader = false;
        this.headerLabel = this.context.getString(R.string.label_header_recent);
    }

    // Called on the filter's worker thread. The choice reaches the UI thread after the lists published
    // before it and ahead of this filtering's list, which shows it (onResultsPublished).
    public final void postHeader(final boolean header) {
        new Handler(Looper.getMainLooper()).post(() -> this.pendingHeader = header);
    }

    @Override
    public void onResultsPublished() {
        this.showHeader = this.pendingHeader;
    }

    // Maps a list position to a data position, skipping the header row when shown.
    public final int toDataPosition(int position) {
        // With the header shown, list position 3 maps to data position 2; position 0 would map to
        // -1, so it must never reach the data lookup.
        return !this.showHeader ? position : position - 1;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        if (this.showHeader) {
            // The header adds one row to the count, so 5 suggestions produce 6 rows.
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return (!this.showHeader || position != 0) ? AutoCompleteAdapter.ViewType.CONTENT.ordinal() : AutoCompleteAdapter.ViewType.HEADER.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ViewType value, so header and content views are recycled separately.
        return AutoCompleteAdapter.ViewType.values().length;
    }

    @Override
    public AutoCompleteAdapter.Suggestion getItem(int position) {
        return super.getItem(toDataPosition(position));
    }

    @Override
    public boolean isEnabled(int position) {
        // The header row cannot be clicked.
        return getItemViewType(position) != AutoCompleteAdapter.ViewType.HEADER.ordinal();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (getItemViewType(position) == AutoCompleteAdapter.ViewType.HEADER.ordinal()) {
            View inflate = this.inflater.inflate(R.layout.row_header, viewGroup, false);
            // This is always false here, since this position is the header.
            inflate.setEnabled(isEnabled(position));
            ((TextView) inflate).setText(this.headerLabel);
            // A null tag marks the view as a header, so the check below never reuses it as a
            // content row.
            inflate.setTag(null);
            return inflate;
        }
        // Header views and new views carry no holder; both cases are inflated fresh with a new
        // holder.
        if (view == null || view.getTag() == null) {
            view = this.inflater.inflate(this.layoutResId, viewGroup, false);
            view.setEnabled(isEnabled(position));
            SuggestionRowHolder suggestionRowHolder = new SuggestionRowHolder();
            suggestionRowHolder.setTitle((TextView) view.findViewById(R.id.title));
            suggestionRowHolder.setSubtitle((TextView) view.findViewById(R.id.subtitle));
            suggestionRowHolder.setAirportLandmarkText((TextView) view.findViewById(R.id.airport_landmark_text));
            suggestionRowHolder.setCityCodeText((TextView) view.findViewById(R.id.city_code_text));
            suggestionRowHolder.setTrainStationText((TextView) view.findViewById(R.id.train_station_landmark_text));
            suggestionRowHolder.setLandmarkIcon((ImageView) view.findViewById(R.id.landmark_icon));
            view.setTag(suggestionRowHolder);
        }
        if (view.getTag() != null && (view.getTag() instanceof SuggestionRowHolder)) {
            SuggestionRowHolder suggestionRowHolder = (SuggestionRowHolder) view.getTag();
            AutoCompleteAdapter.Suggestion item = getItem(position);
            if (item == null) {
                // A null item returns a null view, which ListView does not accept.
                return null;
            }
            String detail = item.getDetail();
            // A non-empty country code is replaced by its display country name in the default
            // locale, for example "FR" becomes "France".
            if (!Strings.isNullOrEmpty(detail)) {
                detail = new Locale("", detail).getDisplayCountry();
            }
            suggestionRowHolder.bindLocation(AutoCompleteLocationParser.parseLocation(item.toString(), detail));
        }
        return view;
    }
}
