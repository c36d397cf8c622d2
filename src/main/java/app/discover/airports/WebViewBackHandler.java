/*
 * Web-page event listener that reloads the given WebViewViewModel on every event, ignoring the
 * event's contents.
 */
package app.discover.airports;

import com.seltedex.android.discover.viewmodels.WebViewViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class WebViewBackHandler implements HipJSEventHandler.EventListener{

  public final WebViewViewModel viewModel;

  public WebViewBackHandler(WebViewViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onEvent(EventMessage eventData) {
    viewModel.reload();
  }
}
