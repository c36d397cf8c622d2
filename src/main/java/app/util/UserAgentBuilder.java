/*
 * Returns flightResultsCacheDir, a slash, and the lowercase hex MD5 of the input's UTF-8 bytes, so
 * equal inputs always map to the same path.
 */
package app.util;

import app.CachePaths;

public class UserAgentBuilder {

    public static String buildAgent(String userAgent) {
        String extra = com.google.common.hash.Hashing.md5().hashString(userAgent, com.google.common.base.Charsets.UTF_8).toString();
        return CachePaths.flightResultsCacheDir + "/" + extra;
    }
}
