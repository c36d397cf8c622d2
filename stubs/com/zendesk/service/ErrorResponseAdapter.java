// Stand-in for the Zendesk SDK's plain ErrorResponse (Zendesk Support SDK v2, not served).
package com.zendesk.service;

public class ErrorResponseAdapter implements ErrorResponse {
    private final String reason;
    private final String responseBody;

    public ErrorResponseAdapter(String reason, String responseBody) {
        this.reason = reason;
        this.responseBody = responseBody;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public String getResponseBody() {
        return responseBody;
    }
}
