// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): a field of a ticket form.
package zendesk.support;

import java.util.Collections;
import java.util.List;

public class TicketField {
    private long id;
    private List<TicketFieldOption> options;

    public long getId() {
        return id;
    }

    public List<TicketFieldOption> getTicketFieldOptions() {
        return options == null ? Collections.<TicketFieldOption>emptyList() : options;
    }
}
