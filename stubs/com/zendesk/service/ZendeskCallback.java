// Stand-in for the Zendesk SDK's com.zendesk.service.ZendeskCallback (Zendesk Support SDK v2, not
// served): receives the result of a provider call.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
