/*
 * Shows round-trip fares as a horizontal price graph, with a sticky footer for the selected fare
 * and a trip summary dialog. The screen methods are PriceGraphScreen overrides, and they are
 * driven by a DiscoverPriceGraphPresenter built in onCreate with this activity. That presenter is
 * handed both the launch intent and any later intent. Dialog spinners, buttons and the close icon
 * use small listener classes that hold this activity. Fare-alert creation and search-iden requests
 * go to background services by intent, and their answers come back through onServiceResult and
 * onActivityResult to the presenter.
 */
package com.seltedex.android.discover.views.pricegraph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.discover.adapters.PriceGraphAdapter;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.datatypes.pricegraph.PriceGraphData;
import com.seltedex.android.discover.datatypes.pricegraph.PriceGraphPrice;
import com.seltedex.android.discover.helpers.PriceGraphDisplayCalculator;
import com.seltedex.android.discover.listeners.PriceGraphLayoutListener;
import com.seltedex.android.discover.presenters.DiscoverPriceGraphPresenter;
import com.seltedex.android.discover.presenters.interfaces.PriceGraphPresenter;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.farealerts.NotificationService;
import com.seltedex.android.flights.service.SearchService;
import com.seltedex.android.hotels.ui.DialogBuilder;
import com.seltedex.android.util.DateFormats;

public class DiscoverPriceGraphActivity extends BaseActivity implements PriceGraphScreen {

    /** The trip summary dialog, which also offers adding a fare alert. */
    AlertDialog dalneLixDialog;
    /** Does actions then calls methods to reflect those actions in the view. */
    PriceGraphPresenter presenter;
    /**
     * Assigned in onCreate; some methods use this field while others look the same view up again
     * by its id, and both reach the one graph in the layout.
     */
    private PriceGraphView priceGraph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.discover_price_graph);
        super.setUpActionBar();
        super.setTitle(R.string.discover_price_graph_activity_title);

        // The field is set before the presenter is built and given the intent, so any screen
        // method it calls during handleIntent already finds priceGraph assigned.
        priceGraph = (PriceGraphView) findViewById(R.id.price_graph);

        PriceGraphDisplayCalculator displayCalculator = new PriceGraphDisplayCalculator();
        presenter = new DiscoverPriceGraphPresenter(this, displayCalculator);
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent delivered to the running activity goes to the same presenter rather than to a
        // new activity instance.
        presenter.handleIntent(intent);
    }

    @Override
    public void setUpPriceGraphListeners() {
        PriceGraphView priceGraph = (PriceGraphView) findViewById(R.id.price_graph);
        // addLayoutListener also pads the list's ends. Header updates reach this activity through
        // PriceGraphHeaderCallback and scroll events through PriceGraphScrollCallback.
        priceGraph.addLayoutListener(new PriceGraphLayoutListener(priceGraph, new PriceGraphHeaderCallback(this)));
        priceGraph.addOnScrollListener(new PriceGraphScrollListener(new PriceGraphScrollCallback(this)));
    }

    @Override
    public void showPriceGraph(PriceGraphData priceGraphData, PriceGraphHeaderData headerData) {
        priceGraph.setData(priceGraphData, headerData);
    }

    @Override
    public void smoothScrollToIndex(int position) {
        PriceGraphView priceGraph = (PriceGraphView) findViewById(R.id.price_graph);
        // Going through the layout manager animates the move to the item at position instead of
        // jumping there; null is passed where a RecyclerView.State could go.
        priceGraph.getLayoutManager().smoothScrollToPosition(priceGraph, null, position);
    }

    @Override
    public void scrollGraphBy(int amount) {
        // Moves only horizontally by amount pixels; a negative amount scrolls back toward the
        // first bar.
        priceGraph.smoothScrollBy(amount, 0);
    }

    @Override
    public PriceGraphAdapter getPriceGraphAdapter() {
        // The cast holds because PriceGraphView installs its own PriceGraphAdapter when it is
        // constructed.
        return (PriceGraphAdapter) priceGraph.getAdapter();
    }

    @Override
    public void showSelectedPrice(int index, PriceGraphPrice priceGraphPrice) {
        ViewGroup stickyDateView = (ViewGroup) findViewById(R.id.footer);
        TextView returnDate = (TextView) stickyDateView.findViewById(R.id.return_date);
        TextView day = (TextView) stickyDateView.findViewById(R.id.day);
        TextView fare = (TextView) stickyDateView.findViewById(R.id.fare);

        String price = priceGraphPrice.getPrice();

        // A null price hides the round-trip label and fare and shows the search-for-prices text
        // instead.
        showRoundTripPrice(price != null);

        fare.setText(price);
        // The cheapest fare is shown in green and every other fare in blue, the same rule
        // bindTripSummary uses in the dialog.
        int resourceColor = priceGraphPrice.isCheapest() ? R.color.hipGreen : R.color.hipBlue;
        fare.setTextColor(androidx.core.content.ContextCompat.getColor(getViewContext(), resourceColor));

        returnDate.setText(DateFormats.DISPLAY_DATE_FORMAT.format(priceGraphPrice.getReturnDate()));
        // A duration of 0 shows the same-day text; a duration of 3 fills the day string with 3.
        day.setText(priceGraphPrice.getTripDuration() == 0 ? getString(R.string.price_graph_same_day)
                : getString(R.string.price_graph_day, priceGraphPrice.getTripDuration()));

        // Each selection installs a new listener bound to its index, replacing the previous one,
        // so a footer tap always refers to the latest selected price.
        stickyDateView.setOnClickListener(new FooterClickListener(this, index));
    }

    @Override
    public void showTripHeader(SimplifiedDestination origin, SimplifiedDestination destination, String departureDate) {
        TextView originCode = (TextView) findViewById(R.id.origin_code);
        TextView originName = (TextView) findViewById(R.id.origin_name);
        TextView destinationCode = (TextView) findViewById(R.id.destination_code);
        TextView destinationName = (TextView) findViewById(R.id.destination_name);
        TextView departureDateText = (TextView) findViewById(R.id.departure_date);

        originCode.setText(origin.getCode());
        originName.setText(origin.getName());

        destinationCode.setText(destination.getCode());
        destinationName.setText(destination.getName());

        departureDateText.setText(departureDate);
    }

    @Override
    public void setBarHighlighted(View view, boolean selected) {
        View fareBar = view.findViewById(R.id.fare_bar);
        TextView farePrice = (TextView) view
                .findViewById(R.id.fare_price);

        // The fare bar's tag must already hold a Boolean cheapest flag; a missing tag makes this
        // unboxing throw a NullPointerException.
        final boolean isCheapest = (Boolean) fareBar.getTag();
        // Four outcomes: cheapest and selected gives hipGreen, cheapest and unselected
        // lightHipGreen, otherwise the normal highlight or normal color.
        int priceColor;
        if (isCheapest) {
            priceColor = selected ? R.color.hipGreen : R.color.lightHipGreen;
        } else {
            priceColor = selected ? R.color.priceGraphNormalHighlightColor : R.color.priceGraphNormalColor;
        }
        // priceColor first holds a color resource id and is then overwritten with the resolved
        // color value that both views use.
        priceColor = androidx.core.content.ContextCompat.getColor(view.getContext(), priceColor);

        fareBar.setBackgroundColor(priceColor);
        farePrice.setTextColor(priceColor);
    }

    @Override
    public void showTripSummaryDialog(PriceGraphPrice price, FlightSearch search) {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps never stack dialogs.
        if (dalneLixDialog == null || !dalneLixDialog.isShowing()) {
            View content = LayoutInflater.from(this).inflate(R.layout.discover_price_graph_dialog, null);

            bindTripSummary(content, price);
            setUpSpinners(content, search);
            setUpSearchButton(content);
            setUpDalneLixButton(content);

            DialogBuilder dialog = new DialogBuilder(this);
            dialog.setView(content);
            dialog.setTitle(R.string.label_trip_summary);
            View titleView = dialog.getTitleView();

            TextView title = (TextView) titleView.findViewById(R.id.dialog_title);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
            // An anchor of 0 removes the RIGHT_OF rule, and -1 is RelativeLayout.TRUE, which
            // centers the title in the title bar.
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            title.setPadding(0, 0, 0, 0);
            title.setLayoutParams(params);

            ImageView icon = (ImageView) titleView.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.x_close_small);
            icon.setVisibility(View.VISIBLE);
            int padding = getResources().getDimensionPixelSize(R.dimen.discoverPriceGraphIconPaddingLeft);
            // The left padding is one unit and the other sides are two units; a dimension of 8 px
            // gives 8, 16, 16 and 16.
            icon.setPadding(padding, padding * 2, padding * 2, padding * 2);

            icon.setOnClickListener(new CloseDialogClickListener(this));

            dalneLixDialog = dialog.create();
            // The dismiss listener is attached before show so that every later close is reported
            // to it.
            dalneLixDialog.setOnDismissListener(new DialogDismissListener(this));
            dalneLixDialog.show();
        }
    }

    @Override
    public Context getViewContext() {
        // Returns the activity itself, which is used for color lookups here and can be used by the
        // presenter as a Context.
        return this;
    }

    @Override
    public void createDalneLix(String searchIden, String authToken) {
        // The action and the "method" extra both carry "create_dalnelix", and the search iden and
        // auth token travel as extras to NotificationService.
        Intent dalnelixIntent = new Intent(this, NotificationService.class);
        dalnelixIntent.setAction("create_dalnelix");
        dalnelixIntent.putExtra("search_iden", searchIden);
        dalnelixIntent.putExtra("method", "create_dalnelix");
        dalnelixIntent.putExtra("authtoken", authToken);
        startService(dalnelixIntent);
    }

    @Override
    public void requestSearchIden(FlightSearch flightSearch) {
        Intent intentService = new Intent(this, SearchService.class);
        intentService.putExtra("search", flightSearch);
        // This flag asks SearchService for only the search iden of flightSearch rather than a full
        // search.
        intentService.putExtra("SearchService.EXTRA.searchIdenOnly", true);
        startService(intentService);
    }

    private void bindTripSummary(View content, PriceGraphPrice price) {
        TextView originCode = (TextView) content.findViewById(R.id.origin_code);
        TextView originName = (TextView) content.findViewById(R.id.origin_name);
        TextView destinationCode = (TextView) content.findViewById(R.id.destination_code);
        TextView destinationName = (TextView) content.findViewById(R.id.destination_name);
        TextView dates = (TextView) content.findViewById(R.id.dates);
        TextView tripDuration = (TextView) content.findViewById(R.id.trip_duration);
        TextView priceView = (TextView) content.findViewById(R.id.price);

        originCode.setText(price.getOrigin().getCode());
        originName.setText(price.getOrigin().getName());
        destinationCode.setText(price.getDestination().getCode());
        destinationName.setText(price.getDestination().getName());
        // The two dates are formatted separately and joined with " - ", departure first and return
        // second.
        dates.setText(DateFormats.DISPLAY_DATE_FORMAT.format(price.getDepartureDate()) + " - "
                + DateFormats.DISPLAY_DATE_FORMAT.format(price.getReturnDate()));
        // A duration of 0 uses the summary's own same-day text; otherwise the count fills the
        // trip_duration string.
        tripDuration.setText(price.getTripDuration() == 0 ? getString(R.string.price_graph_summary_same_day)
                : getString(R.string.trip_duration, price.getTripDuration()));
        priceView.setText(price.getPrice());
        int resourceColor = price.isCheapest() ? R.color.hipGreen : R.color.hipBlue;
        priceView.setTextColor(androidx.core.content.ContextCompat.getColor(getViewContext(), resourceColor));
    }

    private void setUpSpinners(View dialogView, FlightSearch search) {
        Spinner numPersons = (Spinner) dialogView.findViewById(R.id.num_persons);
        Spinner economy = (Spinner) dialogView.findViewById(R.id.economy);

        setUpPeopleSpinner(numPersons, search);
        setUpCabinClassSpinner(economy, search);
    }

    private void setUpPeopleSpinner(Spinner spinner, FlightSearch search) {
        //Set up the peoples spinner.
        String[] data = getResources().getStringArray(R.array.people);
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<CharSequence>(this, R.layout.simple_navy_spinner_item, data);
        adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
        // The listener is attached before the adapter and holds the FlightSearch that the dialog
        // was opened for.
        spinner.setOnItemSelectedListener(new PeopleSelectedListener(this, search));
        spinner.setAdapter(adapter);
    }

    private void setUpCabinClassSpinner(Spinner spinner, FlightSearch search) {
        //Set up the cabin class spinner
        final String[] data = getResources().getStringArray(R.array.cabin_class);
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<CharSequence>(this,
                        R.layout.simple_navy_spinner_item,
                        data);
        adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
        // The cabin-class listener receives the same label array the adapter shows, so a selected
        // position can be matched to its label.
        spinner.setOnItemSelectedListener(new CabinClassSelectedListener(this, data, search));
        spinner.setAdapter(adapter);
    }

    private void setUpSearchButton(View dialogView) {
        Button button = (Button) dialogView.findViewById(R.id.search);
        button.setOnClickListener(new SearchClickListener(this));
    }

    private void setUpDalneLixButton(View dialogView) {
        ViewGroup addAlert = (ViewGroup) dialogView.findViewById(R.id.fare_alert_add);
        addAlert.setOnClickListener(new AddDalneLixClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK reaches the presenter; any other code or a
        // cancelled result is ignored.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onActivityResultOk();
            }
        }
    }

    /**
     * Shows or hides roundtrip price related stuff.
     *
     * @param showPrice whether a roundtrip price is available to show
     */
    private void showRoundTripPrice(boolean showPrice) {
        TextView roundTripLabel = (TextView) findViewById(R.id.roundtrip_label);
        TextView fare = (TextView) findViewById(R.id.fare);
        TextView searchForPrices = (TextView) findViewById(R.id.search_prices);

        // INVISIBLE rather than GONE keeps the hidden views' space, so the footer layout does not
        // shift between the two states.
        roundTripLabel.setVisibility(showPrice ? View.VISIBLE : View.INVISIBLE);
        fare.setVisibility(showPrice ? View.VISIBLE : View.INVISIBLE);

        searchForPrices.setVisibility(showPrice ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onServiceResult(int requestCode, Bundle data) {
        // This branch reads the "SearchService.EXTRA.searchIden" string from the result bundle and
        // passes it to the presenter.
        if (requestCode == 29029358) {
            String searchIden = data.getString("SearchService.EXTRA.searchIden");
            presenter.onSearchIdenReceived(searchIden);
        } else if (requestCode == 298375
                && dalneLixDialog != null) {
            // The views are looked up through the dialog's window; this branch runs only while a
            // dialog object exists.
            ViewGroup alertSection = (ViewGroup) dalneLixDialog.getWindow()
                    .findViewById(R.id.fare_alert_add);
            TextView alertStatus = (TextView) dalneLixDialog.getWindow()
                    .findViewById(R.id.fare_alert_status);
            // Each view is updated only if the lookup found it: the add-alert section is removed
            // and the status text reports the alert as added.
            if (alertSection != null) {
                alertSection.setVisibility(View.GONE);
            }
            if (alertStatus != null) {
                alertStatus.setText(R.string.toast_fare_alert_added);
            }
            // The presenter is told after the dialog has been updated.
            presenter.onDalneLixAdded();
        }
    }
}
