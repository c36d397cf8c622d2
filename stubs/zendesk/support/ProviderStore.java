// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): the providers of help center content and of support requests.
package zendesk.support;

public interface ProviderStore {
    HelpCenterProvider helpCenterProvider();

    RequestProvider requestProvider();
}
