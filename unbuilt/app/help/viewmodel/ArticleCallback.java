package app.help.viewmodel;

import b.o.q_2;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import f.i.d.a_2;
import f.i.d.f_2;

import j.e.b.i_2;
import j.e.b.l_2;

import java.util.Arrays;

import zendesk.support.Article;

/**
 * Fills the article page's HTML once the article arrives.
 */
public final class ArticleCallback extends f_2<Article> {
    public final ArticleViewModel viewModel;

    @Override
    public void onError(a_2 errorResponse) {
        // Errors are only recorded; the HTML content is left unset.
        NewRelicHelper.tracker.recordException(new Exception("Article WebView: " + (errorResponse != null ? errorResponse.b() : null)
                + " " + (errorResponse != null ? errorResponse.d() : null)));
    }

    @Override
    public void onSuccess(Article article) {
        q_2<String> htmlContent = this.viewModel.getHtmlContent();
        l_2 stringCompanion = l_2.a;

        String str = this.viewModel.getHtmlTemplate();
        Object[] objArr = new Object[2];
        objArr[0] = article != null ? article.getTitle() : null;
        objArr[1] = article != null ? article.getBody() : null;
        // The template's first %s receives the title and the second the body, e.g. title "Refunds"
        // becomes the h1 heading.
        String format = String.format(str, Arrays.copyOf(objArr, 2));
        i_2.a((Object) format, "java.lang.String.format(format, *args)");
        htmlContent.b(format);
    }

    public ArticleCallback(ArticleViewModel articleViewModel) {
        this.viewModel = articleViewModel;
    }
}
