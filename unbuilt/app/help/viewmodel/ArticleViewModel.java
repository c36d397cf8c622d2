package app.help.viewmodel;

import b.o.q_2;
import b.o.z;

import j.e.b.i_2;

import zendesk.support.ProviderStore;
import zendesk.support.Support;

/**
 * Loads one article and exposes it as a ready HTML page.
 */
public final class ArticleViewModel extends z {
    /**
     * The stylesheet path points into the app's bundled assets; the two %s placeholders are filled
     * in title-then-body order.
     */
    public final String htmlTemplate = "<HTML><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/help_center_article_style.css\" /><HEAD></HEAD><body><h1>%s</h1>%s<br/><br/><br/></body></HTML>";
    public q_2<String> htmlContent = new q_2<>();

    public final void loadArticle(long articleId) {
        ProviderStore store = Support.INSTANCE.provider();
        if (store != null) {
            store.helpCenterProvider().getArticle(articleId, new ArticleCallback(this));
        } else {
            i_2.a();
            throw null;
        }
    }

    public final String getHtmlTemplate() {
        return this.htmlTemplate;
    }

    public final q_2<String> getHtmlContent() {
        return this.htmlContent;
    }
}
