package analytics.containertag;

import f.d.h.a.t;

/**
 * Adds no members; it only ties the property type to t.
 */
public interface PropertyMarker extends t {

}
