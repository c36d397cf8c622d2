/*
 * Relays an article-open event from the article list view model to the HelpCenterFragment, which
 * hands the article id to its Listener.
 */
package app.help;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import zendesk.support.Article;

public final class ArticleObserver<T> implements Observer<Article> {
    public final HelpCenterFragment fragment;

    public ArticleObserver(HelpCenterFragment helpCenterFragment) {
        this.fragment = helpCenterFragment;
    }

    /**
     * A null article or a null id throws NullPointerException rather than forwarding.
     */
    @Override
    public final void onChanged(Article article) {
        HelpCenterFragment fragment = this.fragment;
        Long articleId;
        if (article != null) {
            articleId = article.getId();
        } else {
            articleId = null;
        }
        if (articleId != null) {
            // The forwarder calls notifyArticleSelected, which does nothing while no listener is
            // attached.
            HelpCenterFragment.forwardArticleSelected(fragment, articleId.longValue());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
