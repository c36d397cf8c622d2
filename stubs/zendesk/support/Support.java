// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): the entry point that hands out the providers, which all read and write the local store.
package zendesk.support;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;
    private LocalSupportStore providerStoreData;

    /**
     * The SDK returns null here until Support.INSTANCE.init has run; this stub needs no init.
     */
    public synchronized ProviderStore provider() {
        if (providerStore == null || providerStoreData != LocalSupportStore.get()) {
            final LocalSupportStore store = LocalSupportStore.get();
            providerStoreData = store;
            final HelpCenterProvider helpCenter = new LocalHelpCenterProvider(store);
            final RequestProvider requests = new LocalRequestProvider(store);
            providerStore = new ProviderStore() {
                @Override
                public HelpCenterProvider helpCenterProvider() {
                    return helpCenter;
                }

                @Override
                public RequestProvider requestProvider() {
                    return requests;
                }
            };
        }
        return providerStore;
    }
}
