// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): a help center section of a category.
package zendesk.support;

public class Section {
    Long id;
    Long categoryId;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
