/*
 * Intercepts every link clicked in the help web view. A link containing "articles/" followed by
 * digits goes to the host's listener as that id; for example, ".../articles/42-x" gives 42. Any
 * other link opens through an ACTION_VIEW intent. Returning true stops the web view from loading
 * it.
 */
package app.help

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ArticleLinkClient(private val host: ArticleFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val regex = Regex("articles/(\\d+)")
        val match = regex.find(url)
        if (match != null) {
            // The article id is the number that follows "articles/" in the link
            host.listener?.onArticleClicked(match.groupValues[1].toLong())
        } else {
            host.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        }
        return true
    }
}
