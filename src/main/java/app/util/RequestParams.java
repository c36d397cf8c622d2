/*
 * Changes a Volley request in place after it is built. setUrl writes Volley's private mUrl field
 * through reflection. setQuery builds on it: it gives the query to a request that implements
 * QueryBody, or else appends it to the current URL. The query goes in as given, with no encoding.
 */
package app.util;

import com.android.volley.Request;

import java.lang.reflect.Field;

/**
 * Adds parameters to a Volley request after it is built, as SeltedexApplication.appendQuery does
 * for the user and visit parameters: a GET gets them on its URL, a request with a form body gets
 * them after its body.
 */
public final class RequestParams {

    /** A request whose form body takes extra parameters. */
    public interface QueryBody {
        void setQuery(String query);
    }

    /**
     * Looked up on the first setUrl call and reused by every later call.
     */
    private static Field urlField;

    private RequestParams() {
    }

    /** Points the request at another URL (Volley keeps the URL in a private field). */
    public static void setUrl(Request<?> request, String url) {
        try {
            if (urlField == null) {
                Field field = Request.class.getDeclaredField("mUrl");
                field.setAccessible(true);
                urlField = field;
            }
            urlField.set(request, url);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot set the URL of " + request, e);
        }
    }

    /** Sends the query in the body when the request has a form body, else on its URL. */
    public static void setQuery(Request<?> request, String query) {
        if (request instanceof QueryBody) {
            ((QueryBody) request).setQuery(query);
        } else {
            String url = request.getUrl();
            // The separator depends on the URL as it stands now: "/search" with "u=1" becomes
            // "/search?u=1", and "/search?a=2" becomes "/search?a=2&u=1". Calling twice appends
            // the query twice.
            setUrl(request, url + (url.contains("?") ? "&" : "?") + query);
        }
    }
}
