package app.util;

import android.net.Uri;

/**
 * The server that every request goes to: the stored scheme and authority (host, with a port when
 * one is set) of ServerSettings, and the host alone.
 */
public class SeltedexServerUtil extends ServerSettings {

    public SeltedexServerUtil() {
        super();
    }

    public String getHost() {
        return Uri.parse(getScheme() + "://" + getAuthority()).getHost();
    }
}
