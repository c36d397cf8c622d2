// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): a ticket form and its fields.
package zendesk.support;

import java.util.Collections;
import java.util.List;

public class TicketForm {
    long id;
    private List<TicketField> ticketFields;

    public List<TicketField> getTicketFields() {
        return ticketFields == null ? Collections.<TicketField>emptyList() : ticketFields;
    }
}
