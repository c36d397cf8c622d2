/*
 * Lets the user edit the shared Filters.get() state from one dialog. Listener objects built in
 * initListeners receive view changes, and refreshFilterViews reads Filters back into the views on
 * every resume. setResultsFragment must run before the dialog is created, because creation,
 * initListeners and bindViews all read resultsFragment. onCreateDialog builds the listeners, binds
 * views to them, then fills the property-type, chain and amenity groups from the fragment's hotels
 * and price data. Dismissing or cancelling posts the star, property-type and chain selections to
 * the server, then tells the fragment the dialog closed.
 */
package app.hotels.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.util.AddressAdapter;
import app.util.AppDateFormats;
import app.util.Refreshable;
import app.util.Refreshable2;
import app.util.ScreenUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.Constants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.HotelV4Kt;
import com.seltedex.android.hotels.data.PricesResponse;
import com.seltedex.android.hotels.data.filters.AmenitiesFilter;
import com.seltedex.android.hotels.data.filters.DistanceFromPOIFilter;
import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.ui.FilterUserReviewView;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.hotels.ui.PriceFilterView;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.StarRatingSelectorView;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.net.http.VolleyCallbacks;
import net.request.StringBodyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotelFilterDialog extends DialogFragment implements Refreshable, Refreshable2 {
    public HotelResultsFragment resultsFragment;

    public TextView priceValueView;
    public TextView starRatingValueView;
    public TextView reviewRatingValueView;
    public StarRatingSelectorView starRatingSelector;
    public FilterUserReviewView userReviewView;
    public PriceFilterView priceFilterView;

    public Spinner distanceUnitSpinner;
    public Spinner distanceNumericSpinner;
    public View poiClearView;

    public AutoCompleteTextView addressInput;

    public TextView headerCountView;

    public AddressAdapter addressAdapter;

    public Activity activity;
    /**
     * Stays null until a price response carrying a currency is found. While it is null,
     * formatPriceRange returns an empty string for any price below the full range.
     */
    public Currency currency = null;

    public FilterCheckGroup<BaseHotel> propertyTypesList;
    /**
     * Property type names gathered from the hotel list in onCreateDialog, de-duplicated and sorted
     * alphabetically.
     */
    public ArrayList<String> propertyTypeNames;

    public FilterCheckGroup<BaseHotel> chainsList;
    public ArrayList<String> chainNames;

    public FilterCheckGroup<BaseHotel> amenitiesList;

    public StarRatingSelectorView.StarRatingChangedListener starRatingListener;
    public View.OnClickListener resetClickListener;
    public View.OnClickListener doneClickListener;
    public FilterUserReviewView.ReviewFilterListener reviewRatingListener;
    public PriceFilterView.PriceFilterListener priceFilterListener;

    /**
     * Created in bindViews and handed to the listener classes through getPricesCallback, so it is
     * null until bindViews has run.
     */
    public VolleyCallbacks.ParsedResultCallback<JSONObject> pricesCallback;

    public VolleyCallbacks.ErrorListener errorListener;

    // Accessors used by the dialog's listener classes
    public static PriceFilterView getPriceFilterView(HotelFilterDialog dialog) {
        return dialog.priceFilterView;
    }

    public static Currency getCurrency(HotelFilterDialog dialog) {
        return dialog.currency;
    }

    public static void refreshReviewRatingLabel(HotelFilterDialog dialog) {
        dialog.updateReviewRatingLabel();
    }

    public static TextView getPriceValueView(HotelFilterDialog dialog) {
        return dialog.priceValueView;
    }

    public static HotelResultsFragment getResultsFragment(HotelFilterDialog dialog) {
        return dialog.resultsFragment;
    }

    public static AddressAdapter getAddressAdapter(HotelFilterDialog dialog) {
        return dialog.addressAdapter;
    }

    public static AutoCompleteTextView getAddressInput(HotelFilterDialog dialog) {
        return dialog.addressInput;
    }

    public static Activity getHostActivity(HotelFilterDialog dialog) {
        return dialog.activity;
    }

    public static VolleyCallbacks.ParsedResultCallback<JSONObject> getPricesCallback(HotelFilterDialog dialog) {
        return dialog.pricesCallback;
    }

    public static VolleyCallbacks.ErrorListener getErrorListener(HotelFilterDialog dialog) {
        return dialog.errorListener;
    }

    public static View getPoiClearView(HotelFilterDialog dialog) {
        return dialog.poiClearView;
    }

    public static void refreshStarLabel(HotelFilterDialog dialog) {
        dialog.updateStarLabel();
    }

    public static void applyReviewRatingLabel(HotelFilterDialog dialog, int rating) {
        dialog.setReviewRatingLabel(rating);
    }

    public static String formatPriceLabel(HotelFilterDialog dialog, double filterPercent, double maxPrice) {
        return dialog.formatPriceRange(filterPercent, maxPrice);
    }

    /**
     * Labels the stored minimum star count: 0 reads "Any", 5 reads "5 stars", and for example 3
     * reads "3+ stars".
     */
    public final void updateStarLabel() {
        final int minimum = Filters.get().industryStarsFilter.minimum;
        final String starLabel;
        if (minimum == 0) {
            starLabel = "Any";
        } else if (minimum == 5) {
            starLabel = "5 stars";
        } else {
            starLabel = minimum + "+ stars";
        }
        starRatingValueView.setText(starLabel);
    }

    @Override
    public void dismiss() {
        // The selections are posted and the fragment notified before the base class closes the
        // dialog.
        sendFilterState();
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by back press or an outside tap reaches onCancel rather than dismiss, so this
        // path sends the filter state too.
        sendFilterState();
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog;
        // activity must be set before initListeners, which builds the address adapter from it.
        activity = getActivity();
        final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View v = inflater.inflate(R.layout.dialog_hotels_filters, null);

        // Listeners are created before bindViews because bindViews attaches them to the views. In
        // the other order the views would receive null listeners.
        initListeners();

        bindViews(v);

        // A null hotel list is treated as empty. The fragment's list is copied before conversion,
        // so later changes to it do not affect this dialog's list.
        List<HotelV4> hotels = resultsFragment.hotels;
        List<BaseHotel> hotelsList;
        if (hotels == null) {
            hotelsList = HotelV4Kt.getBaseHotels(new ArrayList<HotelV4>());
        } else {
            hotelsList = HotelV4Kt.getBaseHotels(new ArrayList<HotelV4>(hotels));
        }
        final Map<String, PricesResponse> priceResponses = resultsFragment.priceResponses;
        // Without price data the dialog is only a titled shell with no content view, even though
        // the views above were already bound.
        if (hotelsList == null || priceResponses == null) {
            final CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(activity);
            builder.setTitleResource(R.string.label_filters);
            dialog = builder.create();
            return dialog;
        }

        // The price filter is given the current hotels and their price responses each time the
        // dialog is built.
        Filters.get().priceFilter.setHotelsAndPriceMap(hotelsList, priceResponses);

        // Counted only on first creation, so a dialog recreated from saved state is not tracked a
        // second time.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("hotels_filterviewed");
        }

        final CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(activity);
        builder.setTitleResource(R.string.label_filters);
        builder.setView(v);

        v.findViewById(R.id.dialog_done).setOnClickListener(doneClickListener);
        v.findViewById(R.id.dialog_reset).setOnClickListener(resetClickListener);

        dialog = builder.create();

        // Populate filters that depend on hotel list:
        final Set<String> propertyTypes = new HashSet<String>();
        final Set<String> chains = new HashSet<String>();
        // Sets drop duplicates across hotels. For example, hotels listing "Inn", "Hotel" and "Inn"
        // give two names, which become ["Hotel", "Inn"] after sorting.
        for (final BaseHotel hotel : hotelsList) {
            for (final String propertyType : hotel.getPropertyTypes()) {
                propertyTypes.add(propertyType);
            }
            for (final String chain : hotel.getChains()) {
                chains.add(chain);
            }
        }

        chainNames = new ArrayList<String>(chains.size());
        chainNames.addAll(chains);
        // Sorting uses natural String order, so uppercase names come before lowercase ones.
        Collections.sort(chainNames);

        propertyTypeNames = new ArrayList<String>(propertyTypes.size());
        propertyTypeNames.addAll(propertyTypes);
        Collections.sort(propertyTypeNames);

        propertyTypesList.setTrackingParameters(
                "hotels_filterselected", "property_type");
        // Each group gets its whitelist from Filters, the same list refreshFilterViews later uses
        // to restore the checked items.
        propertyTypesList.setWhitelistFilter(Filters.get().propertyTypesFilter);
        propertyTypesList.setItems(propertyTypeNames, true);
        propertyTypesList.setDialogFragment(this);

        chainsList.setTrackingParameters(
                "hotels_filterselected", "property_chains");
        chainsList.setWhitelistFilter(Filters.get().chainsFilter);
        chainsList.setItems(chainNames, true);
        chainsList.setDialogFragment(this);

        amenitiesList.setTrackingParametersWithValue(
                "hotels_filterselected", "amenities",
                "amenity_type");
        amenitiesList.setWhitelistFilter(Filters.get().amenitiesFilter);
        // Amenity options come from the fixed AmenitiesFilter arrays, not from values gathered
        // from the hotels.
        amenitiesList.setCollectionIcons(AmenitiesFilter.AMENITIES_OPTIONS_ICONS);
        amenitiesList.setItems(Arrays.asList(AmenitiesFilter.AMENITIES_OPTIONS), true);
        amenitiesList.setDialogFragment(this);

        ScreenUtils.applyDialogSizing(dialog);

        // The header starts with the fragment's current filtered count. Later changes go through
        // updateResultCount.
        int hotelCount = resultsFragment.filteredHotels.size();
        headerCountView.setText(formatHotelCount(activity, hotelCount));

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are reloaded from Filters on every resume, so the dialog matches the shared state,
        // and then the count is refreshed.
        refreshFilterViews();
        updateResultsCount();
    }

    @Override
    public void refresh() {
        // Re-runs the fragment's filter over all hotels with the current Filters and shows the
        // size of the returned list. The fragment's filteredHotels field is not assigned here.
        final HotelResultsFragment hrf = resultsFragment;
        List<HotelV4> filteredHotels = hrf.filterHotels(hrf.hotels, Filters.get());
        updateResultCount(filteredHotels);
    }

    public final void initListeners() {
        starRatingListener = new StarRatingFilterListener(this);
        reviewRatingListener = new ReviewFilterListener(this);
        priceFilterListener = new PriceFilterListener(this);
        resetClickListener = new FilterResetListener(this);
        doneClickListener = new DismissClickListener(this);

        // The adapter carries the fragment's address request parameters, so suggestions are
        // requested with the same settings as the results screen.
        addressAdapter = new AddressAdapter(activity);
        addressAdapter.addRequestParams(resultsFragment.addressParams);
    }

    public final void sendFilterState() {
        // Only stars, property types and chains are sent. Price, review, amenity and distance
        // choices are not part of this payload.
        final JSONArray stars = Filters.get().industryStarsFilter.getStarsJSONArray();
        final JSONArray propTypes = Filters.get().propertyTypesFilter.getPropertyJSONArray();
        final JSONArray chains = Filters.get().chainsFilter.getChainsJSONArray();

        final JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("stars", stars);
            jsonObj.put("prop_types", propTypes);
            jsonObj.put("chains", chains);
        } catch (final JSONException jEx) {
            // A JSON failure is recorded, but the post still goes out with whatever keys were
            // added before it.
            NewRelicHelper.Companion.recordException(jEx);
        }

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The filters JSON travels as one form field next to the recent search id. postFilterState
        // encodes both in UTF-8.
        params.add(new BasicNameValuePair("filters", JSONObjectInstrumentation.toString(jsonObj)));
        params.add(new BasicNameValuePair("recent_search_id", resultsFragment.getRecentSearchId()));

        postFilterState(params);

        // The fragment is notified once the post is queued, not once it completes.
        resultsFragment.onFiltersDialogClosed();
    }

    public void clearFilters() {
        // Clearing the shared state, then telling the fragment, then refreshing the views leaves
        // the dialog showing the cleared values.
        Filters.get().clear();
        resultsFragment.onFiltersCleared();

        refreshFilterViews();
    }

    public final void refreshFilterViews() {
        updateStarRatingViews();
        updateReviewRatingFilter();
        userReviewView.setUserReviewFilter(Filters.get().reviewRatingFilter.getMinReviewRating());

        updatePriceFilter();

        updateDistanceViews();

        // Each check group is restored from the whitelist it was given in onCreateDialog.
        propertyTypesList.setChecked(Filters.get().propertyTypesFilter.whiteList);
        amenitiesList.setChecked(Filters.get().amenitiesFilter.whiteList);
        chainsList.setChecked(Filters.get().chainsFilter.whiteList);
    }

    public final void updateDistanceViews() {
        final DistanceFromPOIFilter filter = Filters.get().distanceFromPOIFilter;

        addressInput.setText(filter.getLocationInput());

        final Constants.DistanceUnit distanceUnit = filter.getDistanceUnit();
        // Spinner positions assume miles at index 0 and kilometres at index 1. Any other unit
        // leaves the selection unchanged.
        if (distanceUnit == Constants.DistanceUnit.MI) {
            distanceUnitSpinner.setSelection(0);
        } else if (distanceUnit == Constants.DistanceUnit.KM) {
            distanceUnitSpinner.setSelection(1);
        }

        final int distanceRadius = filter.getDistanceRadius();
        // Radii 1 to 15 map to positions 0 to 14, so for example 5 selects position 4. A value of
        // 0, a negative value or anything above 15 leaves the spinner unchanged.
        if (distanceRadius > 0 && distanceRadius <= 15) {
            distanceNumericSpinner.setSelection(distanceRadius - 1);
        }
    }

    public final void updatePriceFilter() {
        // The stored ceiling goes straight to the view's percentage setter with no conversion.
        priceFilterView.setPriceFilterPercentage(Filters.get().priceFilter.getPriceCeiling());
    }

    public final void updateResultsCount() {
        // Shows the size of the fragment's current filtered list, unlike refresh, which recomputes
        // that list first.
        updateResultCount(resultsFragment.filteredHotels);
    }

    public final void updateReviewRatingLabel() {
        setReviewRatingLabel(
            Filters.get().reviewRatingFilter.getMinReviewRating());
    }

    public final void updateReviewRatingFilter() {
        final int filterRating = Filters.get().reviewRatingFilter.getMinReviewRating();
        userReviewView.setUserReviewFilter(filterRating);
        updateReviewRatingLabel();
    }

    public final void updateStarRatingViews() {
        updateStarLabel();
        starRatingSelector.setStarRating(Filters.get().industryStarsFilter.minimum);
    }

    /**
     * 0 reads "Any", 10 reads "10", and for example 7 reads "7 & Up".
     */
    public final void setReviewRatingLabel(final int rating) {
        final String ratingLabel;
        if (rating == 0) {
            ratingLabel = "Any";
        } else if (rating == 10) {
            ratingLabel = "10";
        } else {
            ratingLabel = rating + " & Up";
        }
        reviewRatingValueView.setText(ratingLabel);
    }

    public void updateResultCount(final List<HotelV4> hotels) {
        // With no dialog yet, or none any more, there is nothing to update. The header view is
        // looked up again if bindViews has not set it.
        if (getDialog() != null) {
            if (headerCountView == null) headerCountView = (TextView) getDialog().findViewById(R.id.filter_header_count);

            final int newHotelCount = hotels.size();
            headerCountView.setText(formatHotelCount(activity, newHotelCount));
        }
    }

    public static String formatHotelCount(final Context ctx, final int hotelCount) {
        // The count serves both as the plural selector and as the format argument. For example, 1
        // picks the singular form and 12 picks the plural with 12 filled in.
        return ctx.getResources().getQuantityString(R.plurals.num_hotels, hotelCount, hotelCount);
    }

    public static void postFilterState(final List<NameValuePair> params) {
        // The body is the parameters form-encoded in UTF-8. No response or error handler is given
        // here, so the outcome is not reported back.
        final StringBodyRequest postReq = new StringBodyRequest(
                2,
                UrlConstants.baseUrl + "/api/hotel_state/v1",
                URLEncodedUtils.format(params, "UTF-8"));

        SeltedexApplication.cacheManager.add(postReq);
    }

    public final void bindViews(final View v) {
        headerCountView = (TextView) v.findViewById(R.id.filter_header_count);

        priceValueView = (TextView) v.findViewById(R.id.price_filter_value);

        starRatingValueView = (TextView) v.findViewById(R.id.star_rating_value);
        starRatingSelector = (StarRatingSelectorView) v.findViewById(R.id.filter_stars);
        starRatingSelector.setStarRatingChangedListener(starRatingListener);

        reviewRatingValueView = (TextView) v.findViewById(R.id.review_rating_value);
        userReviewView = (FilterUserReviewView) v.findViewById(R.id.filter_user_review_view);
        userReviewView.setOnUserReviewChangedListener(reviewRatingListener);

        // Currency is taken from the fragment's prices before the price view is wired, so price
        // labels can use it. A null hotel list leaves currency as it was.
        List<HotelV4> listHotels = resultsFragment.hotels;
        if (listHotels != null) {
            List<BaseHotel> bhList = HotelV4Kt.getBaseHotels(new ArrayList<HotelV4>(listHotels));
            updateCurrencyFromPrices(bhList, resultsFragment.priceResponses);
        }

        priceFilterView = (PriceFilterView) v.findViewById(R.id.price_filter_view);
        priceFilterView.getViewTreeObserver().addOnGlobalLayoutListener(new HotelsLayoutListener(this));
        priceFilterView.setOnPriceFilterChangedListener(priceFilterListener);

        propertyTypesList = (FilterCheckGroup) v.findViewById(R.id.property_types_list);

        chainsList = (FilterCheckGroup) v.findViewById(R.id.chains_list);

        addressInput = (AutoCompleteTextView) v.findViewById(R.id.filter_address_line);
        addressInput.setAdapter(addressAdapter);
        addressInput.setOnItemClickListener(new LocationSuggestionClickListener(this));

        poiClearView = v.findViewById(R.id.poi_filter_clear);
        poiClearView.setOnClickListener(new ClearLocationClickListener(this));

        distanceNumericSpinner = (Spinner) v.findViewById(R.id.poi_distance_numeric_spinner);
        distanceUnitSpinner = (Spinner) v.findViewById(R.id.poi_distancc_unit_spinner);

        distanceUnitSpinner.setOnItemSelectedListener(
                new DistanceUnitSelectedListener(this));
        distanceNumericSpinner.setOnItemSelectedListener(
                new DistanceRadiusSelectedListener(this));
        addressInput.addTextChangedListener(new LocationInputWatcher(this));

        // Both are created here and read by the listener classes through getPricesCallback and
        // getErrorListener.
        pricesCallback = new PoiLocationListener(this);
        errorListener = new VolleyErrorLogger(this);

        amenitiesList = (FilterCheckGroup) v.findViewById(R.id.amenities_list);
    }

    public void setResultsFragment(HotelResultsFragment newFragment) {
        resultsFragment = newFragment;
        // activity is taken from the fragment here and then reassigned from getActivity() in
        // onCreateDialog.
        activity = resultsFragment.getActivity();
    }

    public void updateCurrencyFromPrices(final List<BaseHotel> hotels, final Map<String, PricesResponse> priceResponses) {
        // Null or empty input leaves currency unchanged.
        if (hotels == null || priceResponses == null || hotels.isEmpty() || priceResponses.isEmpty()) {
            return;
        }

        // The first hotel in list order whose price response has a currency sets it. For example,
        // if hotel one has no response and hotel two is priced in euros, currency becomes euros.
        // If no hotel qualifies, currency is unchanged.
        for (BaseHotel hotel : hotels) {
            final PricesResponse response = priceResponses.get(hotel.getId());
            if (response != null && response.getPrice() != null && response.getPrice().getCurrency() != null) {
                currency = response.getPrice().getCurrency();
                return;
            }
        }
    }

    public final String formatPriceRange(final double filterPercent, final double maxPrice) {
        final String priceLabel;

        // Only exactly 1 counts as no limit, so 0.999 still produces an "Under" label.
        if (filterPercent == 1) {
            priceLabel = "Any";
        } else {
            if (currency == null) return "";

            // For example, a maxPrice of 400 and a filterPercent of 0.25 give 100, shown as "Under
            // " followed by 100 rounded and formatted in the dialog's currency.
            final double priceThreshold = maxPrice * filterPercent;
            priceLabel = "Under " + AppDateFormats.formatPriceRounded(currency, priceThreshold, true);
        }

        return priceLabel;
    }
}
