package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import b.o.q_2;
import b.o.z;

import f.i.d.f_2;

import j.e.b.i_2;

import zendesk.support.Article;
import zendesk.support.ProviderStore;
import zendesk.support.Support;

/**
 * Holds one section's articles plus loading and error flags; progress starts shown until the first
 * callback.
 */
public final class ArticleListViewModel extends z {
    public String sectionName;
    public ObservableArrayList<Article> articles = new ObservableArrayList<>();
    public q_2<Article> openArticleEvent = new q_2<>();
    public ObservableBoolean progressVisible = new ObservableBoolean(true);


    public ObservableBoolean errorVisible = new ObservableBoolean(false);

    public final void setSectionName(String str) {
        i_2.b(str, "sectionName");
        this.sectionName = str;
    }

    public final ObservableArrayList<Article> getArticles2() {
        return articles;
    }

    public final ObservableBoolean getErrorVisible() {
        return errorVisible;
    }

    public final ObservableBoolean getProgressVisible() {
        return progressVisible;
    }

    /**
     * Throws if read before setSectionName has been called.
     */
    public final String getSectionName() {
        String str = this.sectionName;
        if (str != null) {
            return str;
        }
        i_2.c("sectionName");
        throw null;
    }

    public final q_2<Article> getOpenArticleEvent() {
        return this.openArticleEvent;
    }

    /**
     * Skips the network call when articles are already held, e.g. after the view is recreated.
     */
    public final void loadArticlesIfEmpty(long sectionId) {
        if (this.articles.isEmpty()) {
            loadArticles(sectionId);
        }
    }

    public final void loadArticles(long sectionId) {
        ProviderStore store = Support.INSTANCE.provider();
        if (store != null) {
            // Results arrive in ArticleListCallback, which clears and refills the list.
            store.helpCenterProvider().getArticles(Long.valueOf(sectionId), (f_2) new ArticleListCallback(this));
        } else {
            i_2.a();
            throw null;
        }
    }

    public final void openArticle(Article article) {
        i_2.b(article, "article");
        // Emitted as a one-off event rather than state, so observers react to each tap.
        this.openArticleEvent.b(article);
    }
}
