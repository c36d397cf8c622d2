// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): reads the help center's sections and articles.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.List;

public interface HelpCenterProvider {
    void getSections(Long categoryId, ZendeskCallback<List<Section>> callback);

    void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback);

    void getArticle(Long articleId, ZendeskCallback<Article> callback);
}
