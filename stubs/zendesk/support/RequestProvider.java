// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): lists and creates the user's support requests and reads ticket forms.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.List;

public interface RequestProvider {
    void getAllRequests(ZendeskCallback<List<Request>> callback);

    void getTicketFormsById(List<Long> ticketFormIds, ZendeskCallback<List<TicketForm>> callback);

    void createRequest(CreateRequest request, ZendeskCallback<Request> callback);
}
