/*
 * A StringBodyRequest that reports IMMEDIATE priority to Volley, so the queue dispatches it ahead
 * of lower-priority requests.
 */
package app.hotels.booking;

import com.android.volley.Request;

import net.request.StringBodyRequest;

public final class ImmediateRequest extends StringBodyRequest {

    public ImmediateRequest(int method, String url, String body) {
        super(method, url, body);
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }
}
