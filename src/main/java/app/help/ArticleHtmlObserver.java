/*
 * Loads each HTML string from the article view model into the fragment's article WebView.
 */
package app.help;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import app.ViewIds;

public final class ArticleHtmlObserver<T> implements Observer<String> {
    public final ArticleFragment fragment;

    public ArticleHtmlObserver(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The content is loaded as UTF-8 text/html against a fixed base URL, so relative links resolve
     * against that host, and no history URL is recorded.
     */
    @Override
    public final void onChanged(String htmlContent) {
        ((WebView) this.fragment._$_findCachedViewById(ViewIds.article_view)).loadDataWithBaseURL("https://help.example", htmlContent, "text/html", "UTF-8", (String) null);
    }
}
