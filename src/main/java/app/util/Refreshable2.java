/*
 * Single callback for objects that reload their own content on request.
 */
package app.util;

public interface Refreshable2 {
    void refresh();
}
