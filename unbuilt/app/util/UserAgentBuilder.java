package app.util;

import app.CachePaths;

public class UserAgentBuilder {

    public static String buildAgent(String userAgent) {
        String extra = f.d.d.c.f_2.a().a(userAgent, f.d.d.a.c_2.c).toString();
        return CachePaths.flightResultsCacheDir + "/" + extra;
    }
}
