/*
 * Loads one help-center article and exposes it as a ready HTML page. loadArticle starts the fetch,
 * and ArticleCallback formats the result with htmlTemplate and posts it to htmlContent for an
 * observer to display.
 */
package app.help.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import zendesk.support.ProviderStore;
import zendesk.support.Support;

public final class ArticleViewModel extends ViewModel {
    /**
     * The first %s takes the article title inside the h1, and the second takes the body. The
     * stylesheet is read from the app's assets.
     */
    public final String htmlTemplate = "<HTML><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/help_center_article_style.css\" /><HEAD></HEAD><body><h1>%s</h1>%s<br/><br/><br/></body></HTML>";
    public MutableLiveData<String> htmlContent = new MutableLiveData<>();

    public final void loadArticle(long articleId) {
        ProviderStore store = Support.INSTANCE.provider();
        // If Support has no provider, this throws a NullPointerException and no callback runs.
        if (store != null) {
            store.helpCenterProvider().getArticle(articleId, new ArticleCallback(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final String getHtmlTemplate() {
        return this.htmlTemplate;
    }

    public final MutableLiveData<String> getHtmlContent() {
        return this.htmlContent;
    }
}
