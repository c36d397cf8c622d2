/*
 * Click listener that looks up the fragment's hotel results web view and passes the captured url
 * to its onUrl. The fragment and all five strings are fixed at construction, so each instance is
 * tied to one result.
 */
package app.hotels.results.bind;

import android.view.View;

import com.seltedex.android.hybrid_hotels.views.HotelResultsWebView;
import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment;

import app.ViewIds;

public final class HotelWebViewClickListener implements View.OnClickListener {
  public final HybridHotelResultsFragment fragment;
  public final String searchId;
  public final String url;
  public final String title;
  public final String hotelId;
  public final String sessionId;

  @Override
  public final void onClick(View view) {
    ((HotelResultsWebView)fragment.findViewById2(ViewIds.hotel_search_result_webview)).onUrl(url);
  }

  /**
   * The view is looked up again on every click, not in this constructor; the cast in onClick
   * throws if that view is not a HotelResultsWebView.
   */
  public HotelWebViewClickListener(HybridHotelResultsFragment fragment, String searchId, String url, String title, String hotelId, String sessionId) {
    this.fragment = fragment;
    this.searchId = searchId;
    this.url = url;
    this.title = title;
    this.hotelId = hotelId;
    this.sessionId = sessionId;
  }
}
