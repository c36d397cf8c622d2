package analytics.containertag;

import f.d.h.a.t;

/**
 * Adds no members; it only ties the rule type to t.
 */
public interface RuleMarker extends t {

}
