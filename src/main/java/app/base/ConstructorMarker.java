/*
 * Empty public class; only the implicit no-argument constructor exists.
 */
package app.base;

public class ConstructorMarker {
}
