package analytics.containertag;

import f.d.h.a.t;

/**
 * Adds no members; it only ties the cache option type to t.
 */
public interface CacheOptionMarker extends t {

}
