// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): a support request (ticket) with its comments.
package zendesk.support;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Request {
    private String id;
    private String subject;
    private String description;
    private long createdAt;
    private long updatedAt;
    private List<String> tags;
    private List<CustomField> customFields;
    private List<Comment> comments = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public Date getUpdatedAt() {
        return new Date(updatedAt);
    }

    /** The newest comment, or null for a request without comments. */
    public Comment getLastComment() {
        return comments == null || comments.isEmpty() ? null : comments.get(comments.size() - 1);
    }

    static Request create(String id, CreateRequest from, long now) {
        Request request = new Request();
        request.id = id;
        request.subject = from.getSubject();
        request.description = from.getDescription();
        request.createdAt = now;
        request.updatedAt = now;
        request.tags = from.getTags() == null ? null : new ArrayList<>(from.getTags());
        request.customFields = from.getCustomFields() == null ? null : new ArrayList<>(from.getCustomFields());
        if (from.getDescription() != null) {
            request.comments.add(new Comment(from.getDescription(), now));
        }
        return request;
    }
}
