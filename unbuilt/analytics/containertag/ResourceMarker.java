package analytics.containertag;

import f.d.h.a.t;

/**
 * Adds no members; it only ties the resource type to t.
 */
public interface ResourceMarker extends t {

}
