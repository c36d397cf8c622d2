/*
 * Connects a date-suggestion web page to native observers. It holds the JSON payload sent to the
 * page and the `TripDates` the page sends back. The constructor stores the Gson and script
 * listener, seeds the inherited `bridgeData`, and subscribes `DateSuggestionRefreshCallback` to
 * the JSON value. `onViewReady` pushes the current JSON to `showDateSuggestions`. The overridden
 * `getBridge` wires the page's confirmation event to `DateSuggestionEventHandler`, and
 * `handleSuggestionsResponse` parses replies into `suggestions` for `observeSuggestions`
 * subscribers.
 */
package com.seltedex.android.flights.viewmodels;

import com.seltedex.android.discover.viewmodels.WebViewViewModel;

import app.cache.itineraries.TripDates;
import app.flights.results.events.DateSuggestionEventHandler;
import app.flights.results.events.DateSuggestionPrimaryForwarder;
import app.flights.results.events.DateSuggestionRefreshCallback;
import app.flights.results.events.DateSuggestionSecondaryForwarder;
import com.google.gson.Gson;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.ObservableValue;
import f.e.a.web.HipBridge;
import f.e.a.web.ScriptCallListener;
import f.e.a.web.event.EventMessage;
import f.e.a.web.event.HipWebJavascriptFunction;

/**
 * View model for displaying and managing web state for date suggestion modal.
 */
public class DateSuggestionViewModel_MWeb extends WebViewViewModel {

  /**
   * In-app events for the date suggestion modal
   */
  protected enum DateSuggestionEvent {
    /**
     * The only constant; its `name()` is the event key registered in `getBridge`, so the page must
     * send exactly this string.
     */
    USER_CONFIRMED_NEW_DATES
  }

  /**
   * Raw JSON for the page. It starts null, so `onViewReady` before `setSuggestionsJson` passes
   * null as the script argument.
   */
  private ObservableValue<String> js = new ObservableValue<>(null);

  /**
   * Latest parsed reply; null until the first `handleSuggestionsResponse`.
   */
  private ObservableValue<TripDates> suggestions = new ObservableValue<>(null);

  private Gson gson;

  /**
   * Public constructor.
   */
  public DateSuggestionViewModel_MWeb(ScriptCallListener webView) {
    // Delegates with a fresh Gson and a null bridge value.
    this(new Gson(), null, webView);
  }

  /**
   * @param gson Initial Gson object.
   * @param bridgeData Initial bridge object.
   */
  public DateSuggestionViewModel_MWeb(
      Gson gson, HipBridge bridgeData, ScriptCallListener webView) {
    this.gson = gson;
    this.webView = webView;
    this.bridgeData.setValue(bridgeData, false);
    // Subscribing here means every later `setSuggestionsJson` reaches
    // `DateSuggestionRefreshCallback`; the method is final, so a subclass cannot override this
    // constructor-time call.
    registerRefreshCallback();
  }

  public final void registerRefreshCallback() {
    js.subscribe(this, new DateSuggestionRefreshCallback(this));
  }

  /**
   * Reads `js` at call time, so the page gets whatever JSON was last set, or null.
   */
  @Override public void onViewReady() {
    webView.onScriptCall(
        new HipWebJavascriptFunction(
            "window.HybridPages.showDateSuggestions",
            js.getValue()
        )
    );
  }

  public void observeEvents(ValueConsumer<HipBridge> consumer) {
    bridgeData.subscribe(this, new DateSuggestionPrimaryForwarder(this, consumer));
  }

  public void observeSuggestions(ValueConsumer<TripDates> consumer ) {
    suggestions.subscribe(this, new DateSuggestionSecondaryForwarder(this, consumer));
  }


  @Override
  public HipBridge getBridge() {
    HipBridge bridge = super.getBridge();
    // Registers on the bridge returned by super on every call; each handler is built around this
    // view model.
    bridge.registerEvent(
        DateSuggestionEvent.USER_CONFIRMED_NEW_DATES.name(),
        new DateSuggestionEventHandler(this)
    );
    return bridge;
  }


  /**
   * Handles the date suggestions sent from Javascript.
   *
   * @param eventMessage Data in JSON format.
   */
  public void handleSuggestionsResponse(EventMessage eventMessage) {
    // If the data does not match `TripDates`, Gson throws before `suggestions` is touched, so
    // subscribers see no change.
    TripDates results = gson.fromJson(eventMessage.getData(), TripDates.class);
    suggestions.setValue(results);
  }


  public void setSuggestionsJson(String json) {
    js.setValue(json);
  }

  public static ObservableValue<HipBridge> getWebState(DateSuggestionViewModel_MWeb viewModel) {
    return viewModel.bridgeData;
  }

  /**
   * Returns the same `bridgeData` as `getWebState`.
   */
  public static ObservableValue<HipBridge> getWebDateState(DateSuggestionViewModel_MWeb viewModel) {
    return viewModel.bridgeData;
  }

  public static ObservableValue<TripDates> getSuggestionsState(DateSuggestionViewModel_MWeb viewModel) {
    return viewModel.suggestions;
  }

}
