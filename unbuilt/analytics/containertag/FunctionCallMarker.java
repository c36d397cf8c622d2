package analytics.containertag;

import f.d.h.a.t;

/**
 * Adds no members; it only ties the function call type to t.
 */
public interface FunctionCallMarker extends t {

}
