/*
 * Receives the article list fetched for a section and writes it into ArticleListViewModel. On
 * success it replaces the observable list and hides both progress and error. On error it records
 * an exception, shows the error and hides progress.
 */
package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import zendesk.support.Article;

public final class ArticleListCallback extends ZendeskCallback<List<? extends Article>> {
    public final ArticleListViewModel viewModel;

    @Override
    public void onError(ErrorResponse errorResponse) {
        NewRelicHelper.Companion.recordException(new Exception("Article List: " + (errorResponse != null ? errorResponse.getReason() : null)
                + " " + (errorResponse != null ? errorResponse.getResponseBody() : null)));
        this.viewModel.getErrorVisible().set(true);
        this.viewModel.getProgressVisible().set(false);
    }

    @Override
    public void onSuccess(List<? extends Article> list) {
        // The clear comes before the null check, so a null result leaves the list empty and then
        // throws.
        this.viewModel.getArticles2().clear();
        ObservableArrayList<Article> articles2 = this.viewModel.getArticles2();
        if (list != null) {
            // Because the list is cleared first, addAll on the observable list replaces the
            // contents instead of appending to an earlier fetch.
            articles2.addAll(list);
            this.viewModel.getProgressVisible().set(false);
            this.viewModel.getErrorVisible().set(false);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public ArticleListCallback(ArticleListViewModel articleListViewModel) {
        this.viewModel = articleListViewModel;
    }
}
