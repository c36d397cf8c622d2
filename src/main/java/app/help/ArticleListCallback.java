/*
 * Keeps the HelpCenterFragment's ArticleAdapter in step with the view model's observable article
 * list. Only insertions are acted on: each one replaces the adapter's entire list with a snapshot
 * of the current contents. Changes, moves and removals are ignored, so the adapter can fall out of
 * step after them.
 */
package app.help;

import androidx.databinding.ObservableList;

import app.help.adapter.ArticleAdapter;

import java.util.List;

import zendesk.support.Article;

public final class ArticleListCallback extends ObservableList.OnListChangedCallback<ObservableList<Article>> {
    public final HelpCenterFragment fragment;

    public ArticleListCallback(HelpCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The entire list is copied, not just start..start+count, so the adapter never holds the live
     * observable list; a null sender passes null to setArticles. getArticleAdapter throws unless
     * the fragment was created in article mode.
     */
    @Override
    public void onItemRangeInserted(ObservableList<Article> sender, int start, int count) {
        ArticleAdapter articleAdapter = this.fragment.getArticleAdapter();
        List<Article> list = null;
        if (sender != null) {
            list = kotlin.collections.CollectionsKt.toList((Iterable) sender);
        }
        articleAdapter.setArticles(list);
    }

    @Override
    public void onChanged(ObservableList<Article> sender) {
    }

    @Override
    public void onItemRangeChanged(ObservableList<Article> sender, int start, int count) {
    }

    @Override
    public void onItemRangeMoved(ObservableList<Article> sender, int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void onItemRangeRemoved(ObservableList<Article> sender, int start, int count) {
    }
}
