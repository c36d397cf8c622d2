/*
 * Web view that creates its view model as soon as it is constructed, subscribes two listener
 * objects built around itself to the view model's event and suggestion streams, and passes any
 * suggestions JSON given to setData straight to the view model. The caller's selection listener is
 * only stored here, and the static getListener hands it to code outside the view.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.seltedex.android.flights.viewmodels.DateSuggestionViewModel_MWeb;
import com.seltedex.android.web.HipWebView;

import app.cache.itineraries.TripDates;
import app.flights.listeners.DateWebConfigListener;

/**
 * Web view that shows date suggestions.
 */
public class DateSuggestionView_MWeb extends HipWebView {

	public static interface DateSuggestionListener {
		void onSuggestionSelected(TripDates tripDates);
	}

	private DateSuggestionViewModel_MWeb viewModel;

	private DateSuggestionListener listener;

	public DateSuggestionView_MWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewModel();
	}

	public static DateSuggestionListener getListener(DateSuggestionView_MWeb view) {
		return view.listener;
	}

	public final void initViewModel() {
		viewModel = new DateSuggestionViewModel_MWeb(this);
		viewModel.observeEvents(new DateWebConfigListener(this));
		// This is the app.flights.listeners class of the same simple name, not the nested
		// DateSuggestionListener interface declared above.
		viewModel.observeSuggestions(new app.flights.listeners.DateSuggestionListener(this));
	}

	public void release() {
		if (viewModel != null) {
			viewModel.refresh();
		}
	}

	public void setData(final String dateSuggestionsJSON) {
		viewModel.setSuggestionsJson(dateSuggestionsJSON);
	}

	public void setListener(DateSuggestionListener listener) {
		this.listener = listener;
	}
}
