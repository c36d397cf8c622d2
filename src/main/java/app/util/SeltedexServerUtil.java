/*
 * getHost returns ServerSettings.getAuthority unchanged, and the constructor only runs
 * ServerSettings' own; this class adds no state or logic.
 */
package app.util;

/**
 * The server that every request goes to: the stored scheme and authority (host, with a port when
 * one is set) of ServerSettings. getHost gives the host[:port] that its callers hand to
 * Uri.Builder.encodedAuthority.
 */
public class SeltedexServerUtil extends ServerSettings {

    public SeltedexServerUtil() {
        super();
    }

    public String getHost() {
        return getAuthority();
    }
}
