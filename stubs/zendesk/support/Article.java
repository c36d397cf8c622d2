// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): a help center article.
package zendesk.support;

public class Article {
    Long id;
    Long sectionId;
    private String title;
    private String body;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
