// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): one choice of a ticket field.
package zendesk.support;

public class TicketFieldOption {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
