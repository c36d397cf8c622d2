// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): the help center provider, answered from the local store.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's provider, which fetches help center content from the Zendesk account over the
 * network, this one only filters the local store's lists.
 */
class LocalHelpCenterProvider implements HelpCenterProvider {
    private final LocalSupportStore store;

    LocalHelpCenterProvider(LocalSupportStore store) {
        this.store = store;
    }

    @Override
    public void getSections(Long categoryId, ZendeskCallback<List<Section>> callback) {
        List<Section> result = new ArrayList<>();
        for (Section section : store.data().sections) {
            if (categoryId == null || categoryId.equals(section.categoryId)) {
                result.add(section);
            }
        }
        store.deliver(callback, result);
    }

    @Override
    public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
        List<Article> result = new ArrayList<>();
        for (Article article : store.data().articles) {
            if (sectionId == null || sectionId.equals(article.sectionId)) {
                result.add(article);
            }
        }
        store.deliver(callback, result);
    }

    @Override
    public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
        for (Article article : store.data().articles) {
            if (article.id != null && article.id.equals(articleId)) {
                store.deliver(callback, article);
                return;
            }
        }
        store.fail(callback, "Article " + articleId + " not found");
    }
}
