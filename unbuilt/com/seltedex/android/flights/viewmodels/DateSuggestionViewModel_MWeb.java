package com.seltedex.android.flights.viewmodels;

import com.seltedex.android.discover.viewmodels.WebViewViewModel;

import app.cache.itineraries.TripDates;
import app.flights.results.events.DateSuggestionEventHandler;
import app.flights.results.events.DateSuggestionPrimaryForwarder;
import app.flights.results.events.DateSuggestionRefreshCallback;
import app.flights.results.events.DateSuggestionSecondaryForwarder;
import f.d.f.Gson;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.ObservableValue;
import f.app.core.web.WebBridge;
import f.e.a.web.ScriptCallListener;
import f.e.a.web.event.EventMessage;
import f.app.core.web.event.WebJavascriptFunction;

/**
 * View model for displaying and managing web state for date suggestion modal.
 */
public class DateSuggestionViewModel_MWeb extends WebViewViewModel {

  /**
   * In-app events for the date suggestion modal
   */
  protected enum DateSuggestionEvent {
    USER_CONFIRMED_NEW_DATES
  }

  /**
   * Starts as null, so if onViewReady runs before setSuggestionsJson, null is passed to the page
   * function.
   */
  private ObservableValue<String> js = new ObservableValue<>(null);

  private ObservableValue<TripDates> suggestions = new ObservableValue<>(null);

  private Gson gson;

  /**
   * Public constructor.
   */
  public DateSuggestionViewModel_MWeb(ScriptCallListener webView) {
    this(new Gson(), null, webView);
  }

  /**
   * @param gson Initial Gson object.
   * @param bridgeData Initial bridge object.
   */
  public DateSuggestionViewModel_MWeb(
      Gson gson, WebBridge bridgeData, ScriptCallListener webView) {
    this.gson = gson;
    this.webView = webView;
    this.bridgeData.setValue(bridgeData, false);
    // Subscribing in the constructor means every later setSuggestionsJson call reaches
    // DateSuggestionRefreshCallback, including calls made before the view is ready.
    registerRefreshCallback();
  }

  public final void registerRefreshCallback() {
    js.subscribe(this, new DateSuggestionRefreshCallback(this));
  }

  @Override public void onViewReady() {
    // Sends whatever JSON js holds at this moment; later changes reach the page only through the
    // refresh callback.
    webView.onScriptCall(
        new WebJavascriptFunction(
            "window.HybridPages.showDateSuggestions",
            js.getValue()
        )
    );
  }

  public void observeEvents(ValueConsumer<WebBridge> consumer) {
    bridgeData.subscribe(this, new DateSuggestionPrimaryForwarder(this, consumer));
  }

  public void observeSuggestions(ValueConsumer<TripDates> consumer ) {
    suggestions.subscribe(this, new DateSuggestionSecondaryForwarder(this, consumer));
  }


  @Override
  public WebBridge getBridge() {
    WebBridge bridge = super.getBridge();
    // The event key is the enum constant's name, so renaming USER_CONFIRMED_NEW_DATES changes the
    // string the page must send.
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
    // Parses the message data into TripDates and publishes it, so suggestions observers see each
    // confirmed result.
    TripDates results = gson.fromJson(eventMessage.getData(), TripDates.class);
    suggestions.setValue(results);
  }


  public void setSuggestionsJson(String json) {
    js.setValue(json);
  }

}
