/*
 * Receives the result of a single-article fetch for ArticleViewModel. On success it fills the view
 * model's HTML template and posts the page to htmlContent. On error it only records an exception.
 */
package app.help.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import zendesk.support.Article;

public final class ArticleCallback extends ZendeskCallback<Article> {
    public final ArticleViewModel viewModel;

    @Override
    public void onError(ErrorResponse errorResponse) {
        // With a null errorResponse the message reads "Article WebView: null null", because string
        // concatenation turns each null into "null".
        NewRelicHelper.Companion.recordException(new Exception("Article WebView: " + (errorResponse != null ? errorResponse.getReason() : null)
                + " " + (errorResponse != null ? errorResponse.getResponseBody() : null)));
    }

    @Override
    public void onSuccess(Article article) {
        MutableLiveData<String> htmlContent = this.viewModel.getHtmlContent();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;

        // The template has two %s slots, filled with title then body. For example, title "Reset"
        // and body "<p>Tap here</p>" give "<h1>Reset</h1><p>Tap here</p>" inside the page. A null
        // article puts "null" in both slots.
        String str = this.viewModel.getHtmlTemplate();
        Object[] objArr = new Object[2];
        objArr[0] = article != null ? article.getTitle() : null;
        objArr[1] = article != null ? article.getBody() : null;
        String format = String.format(str, Arrays.copyOf(objArr, 2));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(format, *args)");
        // postValue may be called from any thread and delivers on the main thread, so the network
        // callback thread does not matter.
        htmlContent.postValue(format);
    }

    public ArticleCallback(ArticleViewModel articleViewModel) {
        this.viewModel = articleViewModel;
    }
}
