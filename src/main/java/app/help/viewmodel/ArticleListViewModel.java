/*
 * Holds the article list for one help-center section, together with the progress and error flags
 * that the layout binds to. loadArticles starts an asynchronous fetch whose ArticleListCallback
 * fills the list and updates the flags. openArticle posts the tapped article on a LiveData event
 * for a screen to observe.
 */
package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;

import zendesk.support.Article;
import zendesk.support.ProviderStore;
import zendesk.support.Support;

public final class ArticleListViewModel extends ViewModel {
    public String sectionName;
    public ObservableArrayList<Article> articles = new ObservableArrayList<>();
    public MutableLiveData<Article> openArticleEvent = new MutableLiveData<>();
    /**
     * Starts as true, so the spinner shows until the first callback turns it off.
     */
    public ObservableBoolean progressVisible = new ObservableBoolean(true);


    public ObservableBoolean errorVisible = new ObservableBoolean(false);

    public final void setSectionName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "sectionName");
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
     * Throws if setSectionName has not been called first, so set the name before anything reads
     * it.
     */
    public final String getSectionName() {
        String str = this.sectionName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sectionName");
        throw null;
    }

    public final MutableLiveData<Article> getOpenArticleEvent() {
        return this.openArticleEvent;
    }

    /**
     * Skips the fetch when articles are already held, for example when the view model survives a
     * configuration change. A section that returned zero articles stays empty, so every call
     * fetches again.
     */
    public final void loadArticlesIfEmpty(long sectionId) {
        if (this.articles.isEmpty()) {
            loadArticles(sectionId);
        }
    }

    public final void loadArticles(long sectionId) {
        ProviderStore store = Support.INSTANCE.provider();
        // With no Support provider this throws a NullPointerException instead of reporting through
        // the error flag.
        if (store != null) {
            store.helpCenterProvider().getArticles(Long.valueOf(sectionId), (ZendeskCallback) new ArticleListCallback(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void openArticle(Article article) {
        Intrinsics.checkParameterIsNotNull(article, "article");
        // postValue delivers on the main thread. If it is posted twice before delivery, observers
        // receive only the later article.
        this.openArticleEvent.postValue(article);
    }
}
