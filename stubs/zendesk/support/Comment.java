// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): a comment on a support request.
package zendesk.support;

public class Comment {
    private String body;
    private long createdAt;

    Comment(String body, long createdAt) {
        this.body = body;
        this.createdAt = createdAt;
    }

    public String getBody() {
        return body;
    }
}
