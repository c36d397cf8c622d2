/*
 * Declares an empty public class adding nothing to Object.
 */
package analytics.midtier.types;

public class TypeSystemHelper {

}
