/*
 * Shows a dialog body for choosing a home airport. The constructor inflates the layout into this
 * view. Once a view model is supplied, the view wires its buttons and autocomplete airport field
 * and registers four callbacks with the view model. Those callbacks and listeners all hold this
 * view and act on it through its public methods, such as applyAirport, setPermissionDescription
 * and setLoadingVisible. The viewModel field starts null, so setViewModel must come before
 * detaching or before any method that uses it. On detach the view model is paused and then
 * destroyed.
 */
package com.seltedex.android.discover.views.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.HomeAirport;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.presenter.DestinationView;
import app.discover.departure.AirportItemClickListener;
import app.discover.departure.AirportSuggestionAdapter;
import app.discover.departure.AirportTextWatcher;
import app.discover.departure.HomeLocationErrorCallback;
import app.discover.departure.HomeLocationPermissionCallback;
import app.discover.departure.HomeLocationRetryCallback;
import app.discover.departure.HomeLocationStatusCallback;
import app.discover.departure.NegativeActionClickListener;
import app.discover.departure.PositiveActionClickListener;

public class HomeLocationCaptureDialogView extends FrameLayout {

    public View rootView;
    public DestinationView viewModel;
    public AutocorrectAdapter airportAdapter;

    /**
     * The layout is inflated here so that rootView is set before setViewModel looks up child
     * views.
     */
    public HomeLocationCaptureDialogView(Context context) {
        super(context);
        inflateLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view model is paused and then destroyed, in that order, each time this view is
        // detached.
        viewModel.onPause();
        viewModel.onDestroy();
    }

    public void setIsLocationPermissionGranted(boolean isGranted) {
        // The permission flag is passed straight to the view model's refreshing state.
        viewModel.setRefreshing(isGranted);
    }

    public void setViewModel(DestinationView viewModel) {
        this.viewModel = viewModel;
        // Views are set up before binding, so the buttons and airport adapter already exist if a
        // callback runs during binding.
        setUpViews();
        bindViewModel();
    }

    public final void setUpViews() {
        setUpButtons();
        setUpAirportField();
    }

    public final void bindViewModel() {
        // Each callback holds this view; when each one is invoked is up to the view model.
        viewModel.observeSignal(new HomeLocationPermissionCallback(this));
        viewModel.fetchHomeAirport(new HomeLocationErrorCallback(this));
        viewModel.fetchFavoriteState(new HomeLocationRetryCallback(this));
        viewModel.fetchListings(new HomeLocationStatusCallback(this));
    }

    public final void inflateLayout() {
        rootView = inflate(getContext(), R.layout.dialog_home_location_permission, this);
    }

    public final void setUpAirportField() {
        AutoCompleteTextView airportField = (AutoCompleteTextView) rootView.findViewById(R.id.home_airport);

        airportField.addTextChangedListener(new AirportTextWatcher(this));
        // The adapter also holds this view and is given two column names; the same instance is
        // kept in airportAdapter.
        airportAdapter = new AirportSuggestionAdapter(this, getContext(),
                new String[]{"citycode", "station"});
        airportField.setAdapter(airportAdapter);
        airportField.setOnItemClickListener(new AirportItemClickListener(this));
    }

    public final void applyAirport(HomeAirport airport, boolean isDiscoveringLocation) {
        AutoCompleteTextView airportEditText = (AutoCompleteTextView) rootView.findViewById(R.id.home_airport);
        // Focus is turned off while the text is set and restored afterwards.
        airportEditText.setFocusable(false);
        airportEditText.setFocusableInTouchMode(false);
        // The code is written into the field only when an airport is present and location
        // discovery is not running; otherwise the current text stays.
        if (airport != null && !isDiscoveringLocation) {
            airportEditText.setText(airport.getCode());
        }
        // The loading panel is hidden in every case, even when no text was written.
        setLoadingVisible(false);
        airportEditText.setFocusable(true);
        airportEditText.setFocusableInTouchMode(true);
        // During discovery the positive button is hidden and the negative actions are shown
        // instead.
        setPositiveActionVisible(!isDiscoveringLocation);
    }

    public final void setPermissionDescription(boolean isGranted) {
        // Chooses the positive or negative description string from the permission flag.
        int descriptionRes = isGranted
                ? R.string.discover_home_location_description_positive
                : R.string.discover_home_location_description_negative;
        setDescriptionText(descriptionRes);
    }

    public final void setPositiveActionVisible(boolean isVisible) {
        Button positiveAction = (Button) rootView.findViewById(R.id.action_positive);
        ViewGroup negativeActionContainer = (ViewGroup) rootView.findViewById(R.id.negative_action_container);

        // After each call exactly one of the positive button and the negative action container is
        // visible.
        if (!isVisible) {
            negativeActionContainer.setVisibility(View.VISIBLE);
            positiveAction.setVisibility(View.GONE);
        } else {
            negativeActionContainer.setVisibility(View.GONE);
            positiveAction.setVisibility(View.VISIBLE);
        }
    }

    public final void setUpButtons() {
        Button positiveButton = (Button) rootView.findViewById(R.id.action_positive);
        Button negativeButton = (Button) rootView.findViewById(R.id.action_negative);

        positiveButton.setOnClickListener(new PositiveActionClickListener(this));
        negativeButton.setOnClickListener(new NegativeActionClickListener(this));
    }

    public final void setDescriptionText(int resId) {
        TextView description = (TextView) rootView.findViewById(R.id.description);
        description.setText(resId);
    }

    public final void setLoadingVisible(boolean isVisible) {
        ViewGroup loadingContainer = (ViewGroup) rootView.findViewById(R.id.loading_container);
        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        loadingContainer.setVisibility(isVisible ? VISIBLE : GONE);
        // The content container is made visible on every call, so content shows whether or not the
        // loading panel does.
        contentContainer.setVisibility(VISIBLE);
    }
}
