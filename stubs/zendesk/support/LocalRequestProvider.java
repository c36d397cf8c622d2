// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): the request provider, answered from the local store; a created request is saved there and
// lists with the others.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's provider, which calls the Zendesk account over the network, this one reads and
 * writes only the local store.
 */
class LocalRequestProvider implements RequestProvider {
    private final LocalSupportStore store;

    LocalRequestProvider(LocalSupportStore store) {
        this.store = store;
    }

    @Override
    public void getAllRequests(ZendeskCallback<List<Request>> callback) {
        store.deliver(callback, new ArrayList<>(store.data().requests));
    }

    @Override
    public void getTicketFormsById(List<Long> ticketFormIds, ZendeskCallback<List<TicketForm>> callback) {
        List<TicketForm> result = new ArrayList<>();
        for (TicketForm form : store.data().ticketForms) {
            if (ticketFormIds == null || ticketFormIds.contains(form.id)) {
                result.add(form);
            }
        }
        store.deliver(callback, result);
    }

    @Override
    public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
        if (request == null || request.getDescription() == null || request.getDescription().trim().isEmpty()) {
            store.fail(callback, "A request needs a description");
            return;
        }
        Request created = store.addRequest(request);
        store.deliver(callback, created);
    }
}
