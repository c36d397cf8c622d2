package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import f.i.d.a_2;
import f.i.d.f_2;

import j.e.b.i_2;

import java.util.List;

import zendesk.support.Article;

/**
 * Receives the article list for a section and moves the view model out of its loading state.
 */
public final class ArticleListCallback extends f_2<List<? extends Article>> {
    public final ArticleListViewModel viewModel;

    @Override
    public void onError(a_2 errorResponse) {
        // Null details are recorded as "null null" rather than skipped.
        NewRelicHelper.tracker.recordException(new Exception("Article List: " + (errorResponse != null ? errorResponse.b() : null)
                + " " + (errorResponse != null ? errorResponse.d() : null)));
        this.viewModel.getErrorVisible().set(true);
        this.viewModel.getProgressVisible().set(false);
    }

    @Override
    public void onSuccess(List<? extends Article> list) {
        // Clears before adding so a reload replaces the rows instead of appending duplicates.
        this.viewModel.getArticles2().clear();
        ObservableArrayList<Article> articles2 = this.viewModel.getArticles2();
        if (list != null) {
            articles2.addAll(list);
            this.viewModel.getProgressVisible().set(false);
            this.viewModel.getErrorVisible().set(false);
            return;
        }
        i_2.a();
        throw null;
    }

    public ArticleListCallback(ArticleListViewModel articleListViewModel) {
        this.viewModel = articleListViewModel;
    }
}
