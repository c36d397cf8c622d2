/*
 * Web client that enables the accept-terms button, found through the activity's cached view
 * lookup, whenever the WebView finishes loading a page.
 */
package app.tos;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.seltedex.android.tos.TOSActivity;

import app.ViewIds;

public final class TosWebViewClient extends WebViewClient {

    public final TOSActivity activity;

    @Override
    public void onPageFinished(WebView view, String url) {
        Button button = (Button) activity._$_findCachedViewById(ViewIds.btn_accept_tos);
        // This runs on every finished page, and nothing here ever disables the button again.
        button.setEnabled(true);
    }

    public TosWebViewClient(TOSActivity activity) {
        this.activity = activity;
    }
}
