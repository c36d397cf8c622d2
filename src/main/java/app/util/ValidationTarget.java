/*
 * Lets FieldValidator.validateRule force a view into its error state and request a re-check.
 */
package app.util;

public interface ValidationTarget {
    void setForceError(boolean b);

    void revalidate();
}
