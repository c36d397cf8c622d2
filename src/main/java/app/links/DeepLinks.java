/*
 * Empty class with no fields, constructors or methods beyond the defaults.
 */
package app.links;

public class DeepLinks {
}
