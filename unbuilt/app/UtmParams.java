package app;

import f.d.d.b.y;

import java.util.List;

/**
 * Holds the query parameter names treated as UTM campaign fields.
 */
public abstract class UtmParams {

    // UTM campaign query parameters
    public static final List<String> utmParams = y.a(new String[]{
        "utm_source",
        "utm_medium",
        "utm_keyword",
        "utm_content",
        "utm_campaign"
    });
}
