/*
 * A Runnable that logs a script under the web view's TAG, prefixed with the view's runtime class
 * name, then evaluates the script on that view. The result is discarded through
 * NoOpStringCallback.
 */
package f.e.a.web;

import com.seltedex.android.web.BaseWebView;

import app.util.Logger;

public final class ScriptRunnable implements Runnable {

  public final BaseWebView webView;
  public final String script;

  public ScriptRunnable(BaseWebView webView, String script) {
    this.webView = webView;
    this.script = script;
  }

  @Override
  public final void run() {
    final String simpleName = webView.getClass().getSimpleName();
    Logger.log(webView.getTAG(),simpleName + ": script=" + script);

    webView.evaluateJavascript(script, NoOpStringCallback.INSTANCE);
  }

}
