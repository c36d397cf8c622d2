/*
 * Shows one fare alert, chosen by search id from the full alert list that DalneLixLoader fetches.
 * onCreate reads the search id from the arguments, onViewCreated starts loader 25, and onResume
 * forces that loader to fetch again. onLoadFinished then renders the alert or shows an error
 * message. The delete menu item exists only once an alert is loaded. Deletion runs through a
 * confirmation dialog, an auth token request and a service call, whose result comes back through
 * resultReceiver to onReceiveResult. Helper listener classes in the package reach the host
 * activity through the static accessors.
 */
package app.dalnelix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.flights.farealerts.data.Notification;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.Price;
import com.seltedex.android.ui.SafeImageView;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.DetachableResultReceiver;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.base.BaseFragment;
import app.hotels.booking.CustomTitleDialogBuilder;
import app.util.ScreenUtils;
import app.util.TextFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DalneLixDetailsFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<DalneLix>>,
        DetachableResultReceiver.ResultListener {
    /**
     * Matched against each alert's search id, not the alert id.
     */
    public String searchIden = null;
    /**
     * Null until a load finds a match. Menu inflation, rendering and the delete listener all
     * depend on it being set.
     */
    public DalneLix dalneLix;
    /**
     * Kept from the last onCreateOptionsMenu call so showDeleteError can reach the delete item.
     */
    public Menu optionsMenu;
    public View rootView = null;
    /**
     * Handed to the delete service with the delete intent; results arrive in onReceiveResult
     * because this fragment is set as its listener in onCreate.
     */
    public DetachableResultReceiver resultReceiver;

    // Static accessors for the hosting activity, used by the listener classes in this package.
    public static BaseActivity getAttachedActivity(final DalneLixDetailsFragment fragment) {
        // All six accessors return the same activity field, so they can be used interchangeably.
        return fragment.activity;
    }

    public static BaseActivity getLoaderActivity(final DalneLixDetailsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getResourcesActivity(final DalneLixDetailsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getDialogActivity(final DalneLixDetailsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getColorActivity(final DalneLixDetailsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getServiceActivity(final DalneLixDetailsFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked only on a fresh create, so recreation from saved state does not log the view
        // again.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion
                    .trackEvent("dalnelix_details", (EventProperties) null);
        }

        // A dialog tagged delete_dialog that was restored with the activity is dismissed here.
        FragmentManager fm = this.activity.getSupportFragmentManager();
        Fragment deleteDialog = fm.findFragmentByTag("delete_dialog");
        if (deleteDialog != null) {
            ((DialogFragment) deleteDialog).dismiss();
        }

        Bundle fragmentArguments = this.getArguments();
        // Needs a non-null arguments bundle, which newInstance supplies. A fragment created
        // without arguments fails at this point.
        this.searchIden = fragmentArguments.getString("searchIden");
        // A missing from_fare_alert flag reads as false. When the flag is set, an extra click
        // event is logged with destination details.
        if (fragmentArguments.getBoolean("from_fare_alert", false)) {
            EventProperties properties = new EventProperties();
            properties.setProperty("destination", "details");
            AnalyticsHelper.Companion
                    .trackEvent("pn_dalnelix_clicked", properties);
        }

        this.resultReceiver = new DetachableResultReceiver();
        this.resultReceiver.setListener(this);
    }

    @Override
    public Loader<List<DalneLix>> onCreateLoader(final int id, final Bundle args) {
        // The id argument is not checked; this fragment only ever starts loader 25.
        return new DalneLixLoader(this.activity);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first keeps repeated invalidations from stacking items. The delete menu appears
        // only after dalneLix is set.
        menu.clear();
        if (this.dalneLix != null) {
            inflater.inflate(R.menu.farealertdetails, menu);
        }

        this.optionsMenu = menu;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The view starts in the loading state; onLoadFinished later switches it to content or
        // error.
        this.rootView = inflater.inflate(R.layout.fragment_farealerts_details, container, false);
        this.rootView.findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.content_container).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.error_container).setVisibility(View.GONE);
        return this.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returning false lets other handlers process items other than delete.
        if (item.getItemId() != R.id.menu_delete) {
            return false;
        }

        // The positive button deletes through DeleteConfirmListener and the negative one cancels.
        // setCancelable also lets back dismiss the dialog.
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(this.activity);
        builder.setCancelable(true);
        builder.setTitle(R.string.label_fare_alert_delete_title);
        builder.setMessage(this.activity.getString(R.string.desc_fare_alert_delete_confirm));
        builder.setPositiveButton(this.activity.getString(R.string._delete), new DeleteConfirmListener(this, item));
        builder.setNegativeButton(this.activity.getString(R.string._cancel), new CancelDialogListener(this));
        builder.setTitle(this.activity.getString(R.string.label_fare_alert_delete_title));
        builder.create().show();
        return true;
    }

    @Override
    public void onLoadFinished(final Loader<List<DalneLix>> loader,
                               final List<DalneLix> fareAlerts) {
        // A null list means the loader failed. dalneLix keeps any earlier match, so a failed
        // reload keeps showing the old alert.
        if (fareAlerts != null) {
            // The first alert whose search id equals searchIden wins. A null searchIden never
            // matches.
            for (DalneLix fa : fareAlerts) {
                if (fa.getSearch().getSearchId().equals(this.searchIden)) {
                    this.dalneLix = fa;
                    break;
                }
            }
        }

        // Without an alert, a signed-out user sees the sign-in message and a signed-in user sees
        // the connectivity message. This happens even when the list loaded but held no matching
        // alert.
        if (this.dalneLix != null) {
            this.renderDalneLix();
        } else if (!AndroidUtils.isLoggedIn()) {
            this.showErrorMessage(R.string.toast_must_be_signed_in_farealerts);
        } else {
            this.showErrorMessage(R.string.toast_no_connectivty);
        }
    }

    @Override
    public void onLoaderReset(final Loader<List<DalneLix>> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same id as initLoader. Each resume forces a fresh fetch, and the null check
        // covers a loader that has not been created yet.
        final Loader<Object> loader = this.getLoaderManager().getLoader(25);
        if (loader != null) {
            loader.forceLoad();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getLoaderManager().initLoader(25, null, this);
    }

    @Override
    public void updateActionBar() {
        this.activity.setupActionBar();
        this.activity.resetActionBar();
        // setHasOptionsMenu comes before the invalidate so the rebuilt menu goes through
        // onCreateOptionsMenu.
        this.setHasOptionsMenu(true);
        this.activity.supportInvalidateOptionsMenu();
        this.activity.setTitle(R.string.activity_label_fare_alert_details);
    }

    @Override
    public void onReceiveResult(final int resultCode, final Bundle resultData) {
        // -981237 is sent by DeleteAlertCallback.onError and shows the delete error. 230293 leaves
        // the screen through onBackPressed. Any other code is ignored.
        switch (resultCode) {
            case -981237:
                this.showDeleteError();
                break;
            case 230293:
                this.activity.onBackPressed();
        }
    }

    public final void showDeleteError() {
        // Clearing the action view removes the spinner DeleteConfirmListener put on the delete
        // item, so the plain item returns and the user can retry.
        if (this.optionsMenu != null) {
            MenuItem menuItem = this.optionsMenu.findItem(R.id.menu_delete);
            if (menuItem != null) {
                menuItem.setActionView(null);
            }
        }

        Toast.makeText(this.activity, this.activity.getString(R.string.toast_error_deleting_fare_alert), Toast.LENGTH_SHORT).show();
    }

    public void renderDalneLix() {
        // Re-runs onCreateOptionsMenu so delete becomes available now that dalneLix is set.
        this.activity.supportInvalidateOptionsMenu();
        this.rootView.findViewById(R.id.content_container).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.loading_container).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.error_container).setVisibility(View.GONE);
        TextView origin = this.rootView.findViewById(R.id.origin);
        TextView destinartion = this.rootView.findViewById(R.id.destination);
        TextView departureDate = this.rootView.findViewById(R.id.departure_date);
        TextView returnDate = this.rootView.findViewById(R.id.return_date);
        TextView arrowDate = this.rootView.findViewById(R.id.fare_alert_arrow);
        TextView price = this.rootView.findViewById(R.id.price);
        TextView cabin = this.rootView.findViewById(R.id.cabin);
        ImageView noPricesIcon = this.rootView.findViewById(R.id.price_unavailable);
        TextView priceUnavailableText = this.rootView.findViewById(R.id.no_pricing_available);
        TextView changePrice = this.rootView.findViewById(R.id.change_price);
        TextView lastUpdated = this.rootView.findViewById(R.id.fare_alert_last_updated);
        Button viewFaresBtn = this.rootView.findViewById(R.id.view_fares_btn);
        SafeImageView graph = this.rootView.findViewById(R.id.fare_graph);
        // The graph URL needs the view's laid-out width, so it is built in a global layout
        // listener rather than here.
        if (this.dalneLix.isNeedGraph()) {
            graph.getViewTreeObserver().addOnGlobalLayoutListener(new FareGraphLayoutListener(this, graph));
        } else {
            graph.setVisibility(View.GONE);
        }

        // A null price counts as available; only an amount of exactly 0.0 switches to the
        // unavailable layout.
        final boolean isPriceUnavailable = this.dalneLix.getPrice() != null && this.dalneLix.getPrice().getAmount() == 0.0D;
        if (isPriceUnavailable) {
            price.setVisibility(View.GONE);
            cabin.setVisibility(View.GONE);
            noPricesIcon.setVisibility(View.VISIBLE);
            priceUnavailableText.setVisibility(View.VISIBLE);
            changePrice.setVisibility(View.GONE);
            lastUpdated.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.VISIBLE);
            cabin.setVisibility(View.VISIBLE);
            noPricesIcon.setVisibility(View.GONE);
            priceUnavailableText.setVisibility(View.GONE);
            changePrice.setVisibility(View.VISIBLE);
            lastUpdated.setVisibility(View.VISIBLE);
            // Sorting the timestamp keys in ascending order puts the newest entry last. Example:
            // keys 300, 100, 200 sort to 100, 200, 300, so 300 is compared against 200.
            Map<Long, Price> priceMap = this.dalneLix.getPricesByDate();
            List<Long> longList = new ArrayList<>(priceMap.keySet());
            Collections.sort(longList);
            if (priceMap.size() > 1) {
                Long lastPriceDate = longList.get(longList.size() - 1);
                Long previousPriceDate = longList.get(longList.size() - 2);
                this.setLastUpdated(lastPriceDate, lastUpdated);
                if (priceMap.containsKey(lastPriceDate) && priceMap.containsKey(previousPriceDate)) {
                    final String priceCode = priceMap.get(lastPriceDate).getCode();
                    final double lastPriceValue = priceMap.get(lastPriceDate).getAmount();
                    Double previousPriceValue = priceMap.get(previousPriceDate).getAmount();
                    // Example: a latest price of 250.0 after 230.0 gives 20.0, shown in red with
                    // an up arrow as an increase of 20. 210.0 after 230.0 gives -20.0, which
                    // Math.abs turns into a decrease of 20. The currency code comes from the
                    // latest price.
                    Double priceChange = lastPriceValue - previousPriceValue;
                    if (priceChange > 0.0D) {
                        Drawable downDrawable = ContextCompat.getDrawable(this.activity, R.drawable.up_arrow_red);
                        changePrice.setCompoundDrawablesWithIntrinsicBounds(downDrawable, null, null, null);
                        changePrice.setTextColor(this.activity.getResources().getColor(R.color.hipRed));
                        Price priceIncrease = new Price(priceChange, priceCode);
                        changePrice.setText(priceIncrease.getFormattedNoDecimal() + " increase");
                    } else if (priceChange < 0.0D) {
                        final Price priceDecrease = new Price(Math.abs(priceChange), priceCode);
                        changePrice.setText(priceDecrease.getFormattedNoDecimal() + " decrease");
                    } else {
                        this.setNoChange(changePrice);
                    }
                } else {
                    changePrice.setVisibility(View.GONE);
                    lastUpdated.setVisibility(View.GONE);
                }
            } else if (priceMap.size() > 0) {
                Long lastPriceDate = longList.get(longList.size() - 1);
                this.setLastUpdated(lastPriceDate, lastUpdated);
                this.setNoChange(changePrice);
            }
        }

        final FlightSearch flightSearch = this.dalneLix.getSearch();
        // Screens narrower than 360dp get 12dp route text, because formatLocation can append
        // several names.
        if (!ScreenUtils.isScreenAtLeast360dp(this.activity)) {
            origin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            destinartion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        }

        // Origin and destination both come from the first segment, so a round trip shows its
        // outbound leg.
        final SegmentDetail segmentDetail = flightSearch.getFirstSegment();
        origin.setText(this.formatLocation(true, segmentDetail));
        destinartion.setText(this.formatLocation(false, segmentDetail));
        departureDate.setText(flightSearch.getFirstSegment().getDate().describe(this.activity));
        // Only round trips show the return date, hyphen and double arrow; other search kinds keep
        // the layout's defaults.
        if (flightSearch.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP) {
            // Right gravity, so the departure date aligns against the hyphen before the
            // return date.
            departureDate.setGravity(Gravity.RIGHT);
            returnDate.setText(flightSearch.getLastSegment().getDate().describe(this.activity));
            returnDate.setVisibility(View.VISIBLE);
            TextView hyphen = this.rootView.findViewById(R.id.fare_alert_dates_hyphen);
            hyphen.setVisibility(View.VISIBLE);
            arrowDate.setText(this.activity.getString(R.string.fare_alerts_double_arrow));
            arrowDate.setPadding(0, ScreenUtils.dpToPx(this.activity, 3), 0, 0);
        }

        price.setText(this.dalneLix.getFormattedPrice());
        cabin.setText(this.activity.getString(R.string.label_cabin_per_person, TextFormatUtils.toTitleCase(flightSearch.getCabin())));
        // When hasFlexibleOrPassengers is true, the button is greyed out and made non-clickable
        // with no listener attached.
        if (flightSearch.hasFlexibleOrPassengers()) {
            viewFaresBtn.setClickable(false);
            viewFaresBtn.setBackgroundColor(this.activity.getResources().getColor(R.color.disabledGray));
        } else {
            viewFaresBtn.setClickable(true);
            viewFaresBtn.setOnClickListener(new ViewFaresClickListener(this));
        }

        // Both switches are keyed by the alert id rather than the search id. The last flag is true
        // for email and false for push. setChecked runs before each listener is attached, so
        // restoring the state does not fire a change.
        Switch emailSwitch = this.rootView.findViewById(R.id.email_switch);
        emailSwitch.setChecked(this.dalneLix.isViaEmail());
        emailSwitch.setOnCheckedChangeListener(new DalneLixSwitchListener(Notification.NotificationType.FARE_ALERT, this.dalneLix.getId(), true));
        Switch pushSwitch = this.rootView.findViewById(R.id.push_notif_switch);
        pushSwitch.setChecked(this.dalneLix.isViaPush());
        pushSwitch.setOnCheckedChangeListener(new DalneLixSwitchListener(Notification.NotificationType.FARE_ALERT, this.dalneLix.getId(), false));
    }

    public void openFlightSearch() {
        // Replaces this screen with the alert's saved search. It then logs a flightsearch event
        // made of the search's query params plus this via value.
        final String via = "fare_alert_details";
        this.activity.showFragment(this.dalneLix.getSearch().createFragment());
        EventProperties properties = this.dalneLix.getSearch().getQueryParams();
        properties.setProperty("via", via);
        AnalyticsHelper.Companion
                .trackEvent("flightsearch", properties);
    }

    public static DalneLixDetailsFragment newInstance(final String searchIden) {
        // Only searchIden goes into the arguments, so from_fare_alert reads as false in onCreate.
        DalneLixDetailsFragment fragment = new DalneLixDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchIden", searchIden);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void showErrorMessage(final int errorTextId) {
        // This is the reverse of the content state set in renderDalneLix: only the error container
        // stays visible.
        this.rootView.findViewById(R.id.error_container).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.loading_container).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.content_container).setVisibility(View.GONE);
        TextView errorLabel = this.rootView.findViewById(R.id.error_label);
        errorLabel.setText(errorTextId);
    }

    public void deleteAlert(final String searchIden) {
        // Deletion needs an auth token first. DeleteAlertCallback starts the service once the
        // token arrives, or reports -981237 back if the token request fails.
        this.activity.requestAuthToken(new DeleteAlertCallback(this, searchIden));
    }

    public final void setLastUpdated(final Long lastPriceDate, final TextView lastUpdated) {
        // Uses the default locale and time zone. The pattern gives a short month name and a
        // two-digit day with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
        String date = sdf.format(new Date(lastPriceDate));
        lastUpdated.setText("last updated " + date);
    }

    public final void setNoChange(final TextView changePrice) {
        changePrice.setText("no change");
        // The color and drawable are reset because a later render may follow one that set red text
        // and an arrow.
        changePrice.setTextColor(this.activity.getResources().getColor(R.color.hipNavy));
        changePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public final String formatLocation(final boolean isOrigin, final SegmentDetail segmentDetail) {
        StringBuilder code = new StringBuilder();
        List<String> names;
        if (isOrigin) {
            code.append(segmentDetail.getOriginCode());
            names = segmentDetail.getOriginNames();
        } else {
            code.append(segmentDetail.getDestinationCode());
            names = segmentDetail.getDestinationNames();
        }

        // Only the part of the code before the first comma is kept. Example: code NYC,EWR with
        // names [New York] gives "NYC (New York)", and with no names just "NYC".
        if (code.indexOf(",") != -1) {
            code = new StringBuilder(code.substring(0, code.indexOf(",")));
        }

        if (!names.isEmpty()) {
            code.append(" ").append("(");
        }

        int namesLength = names.size();
        // Names are joined with ", ", with no separator after the last one.
        for (int i = 0; i < namesLength; ++i) {
            code.append(names.get(i));
            if (i != namesLength - 1) {
                code.append(",").append(" ");
            }
        }

        if (!names.isEmpty()) {
            code.append(")");
        }
        return code.toString();
    }

    public static Intent createIntent(final Context context, final String searchIden) {
        // The extras carry the fragment's class name and a bundle keyed searchIden, the same key
        // onCreate reads.
        Intent intent = new Intent(context, SearchHomeActivity.class);
        Bundle params = new Bundle();
        params.putString("searchIden", searchIden);
        intent.putExtra("fragment_name", DalneLixDetailsFragment.class.getName());
        intent.putExtra("fragment_extras", params);
        return intent;
    }
}
