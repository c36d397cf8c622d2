/*
 * Copies a Volley error's message into a plain Exception; the error must not be null.
 */
package app.network.errors;

import com.android.volley.VolleyError;

public final class VolleyErrors {

    public static final Exception toException(VolleyError error) {
        return new Exception(error.getMessage());
    }

}
