// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): the value of one ticket field in a new request.
package zendesk.support;

public class CustomField {
    private Long id;
    private String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }
}
