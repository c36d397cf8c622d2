/*
 * Builds the room-type list for BookActivity, which it casts its host to and whose booking data it
 * reads statically. Each option becomes a row with room type, nightly rate, bed type, refund
 * status and value adds. The selected option is outlined, and tapping a row or its details link
 * passes the option's index to RoomOptionSelectClickListener or RoomDetailsClickListener. The rate
 * disclaimer under the list comes from the first option alone.
 */
package app.hotels.booking;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.hotels.ui.BookActivity;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

/**
 * Shows all the room types available at a hotel.
 */
public final class RoomTypesFragment extends Fragment implements BookActivity.BookActivityListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked only on first creation, not when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("hotels_inappbookingoptions", (EventProperties) null);
        }
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires a BookActivity host; any other activity throws ClassCastException
        // here.
        final BookActivity activity = (BookActivity) getActivity();

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_hotels_roomtypes, container, false);

        activity.setTitle(getString(R.string.activity_label_hotel_room_types));
        ((BaseActivity)getActivity()).getToolbar().setNavigationOnClickListener(new BackClickListener(this, activity));

        // If the static booking data is null, renderRoomTypes returns at once and the room list
        // stays empty.
        renderRoomTypes(activity, root, BookActivity.getBookingData());

        return root;
    }

    /** Renders the various available room types into containerView. */
    public void renderRoomTypes(final BookActivity activity, final View containerView,
                         final InAppBookingData bookingData) {
        if (bookingData == null) {
            return;
        }
        final Context context = activity;
        final LayoutInflater vi = LayoutInflater.from(context);
        final ViewGroup options_container = (ViewGroup) containerView.findViewById(R.id.roomtypes);
        // Clearing first lets this method run again without stacking duplicate rows.
        options_container.removeAllViews();
        final int selectedOption = activity.getSelectedOptionIndex();
        // The selected entry uses the activity's index against the static booking data; that index
        // must lie inside the options list, or get throws, so an empty list fails here before any
        // row is drawn.
        final InAppBookingOption selected = BookActivity.getBookingData().getOptions().get(selectedOption);
        // render the options
        final int len = bookingData.getOptions().size();
        for (int i=0; i < len; i++) {
            final InAppBookingOption option = bookingData.getOptions().get(i);
            ViewGroup row = (ViewGroup) vi.inflate(R.layout.row_roomtype, options_container, false /* attachToRoot */);
            ((TextView)row.findViewById(R.id.room_type_name)).setText(Html.fromHtml(option.getRoomType()));
            ((TextView)row.findViewById(R.id.price)).setText(option.getConvertedAverageNightlyRate().getFormattedNoDecimal());
            ((TextView)row.findViewById(R.id.room_type_desc)).setText(Html.fromHtml(option.getBedType()));
            TextView tvRefundable = ((TextView) row.findViewById(R.id.refundable));
            tvRefundable.setText(getString(
                    option.isRefundable() ? R.string._refundable : R.string._non_refundable));
            // Value adds become one comma-separated line, e.g. "Free WiFi" and "Breakfast" give
            // "Free WiFi, Breakfast"; an empty list gives an empty string.
            String valueAdds = TextUtils.join(", ", option.getValueAdds());
            ((TextView)row.findViewById(R.id.room_value_adds)).setText(valueAdds);

            // equals decides the highlight, so any option equal to the selected one gets the blue
            // outline.
            if (selected.equals(option)) {
                row.findViewById(R.id.container).setBackgroundResource(R.drawable.card_selected_blue_outline);
            }
            row.setOnClickListener(new RoomOptionSelectClickListener(this, activity, i));
            row.findViewById(R.id.view_details).setOnClickListener(
                    new RoomDetailsClickListener(this, activity, i));

            options_container.addView(row);
            // Dividers go only between rows: three options give row, divider, row, divider, row.
            if (i < len - 1) {
                final View spacer = vi.inflate(R.layout.stub_list_divider, options_container, false);
                options_container.addView(spacer);
            }
            TextView price_disclaimer = (TextView)containerView.findViewById(R.id.room_rate_disclaimer);
            // Only the first option decides the disclaimer: non-empty text is shown with a leading
            // asterisk, and empty text hides the view.
            if (i == 0) {
                if (!option.getRoomRateDisclaimer().isEmpty()) {
                    price_disclaimer.setVisibility(View.VISIBLE);
                    price_disclaimer.setText("*"+option.getRoomRateDisclaimer());
                } else {
                    price_disclaimer.setVisibility(View.GONE);
                }
            }
        }
    }
}
