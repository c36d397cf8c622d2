// Stand-in for the Zendesk SDK's com.zendesk.service.ErrorResponse (Zendesk Support SDK v2, not
// served): why a provider call failed.
package com.zendesk.service;

/**
 * Two getters only; the SDK's interface also offers getStatus and isNetworkError.
 */
public interface ErrorResponse {
    String getReason();

    String getResponseBody();
}
