/*
 * Holds the five UTM query parameter names in a mutable list that Guava's Lists.newArrayList
 * builds.
 */
package app;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class UtmParams {

    // UTM campaign query parameters
    public static final List<String> KEYS = Lists.newArrayList(new String[]{
        "utm_source",
        "utm_medium",
        "utm_keyword",
        "utm_content",
        "utm_campaign"
    });
}
