/*
 * Web-page event listener that calls onViewReady on the given WebViewViewModel for every event,
 * ignoring the event's contents.
 */
package app.discover.airports;

import com.seltedex.android.discover.viewmodels.WebViewViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class WebViewCloseHandler implements HipJSEventHandler.EventListener{
  public final WebViewViewModel viewModel;

  public WebViewCloseHandler(WebViewViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onEvent(EventMessage eventData) {
    viewModel.onViewReady();
  }
}
