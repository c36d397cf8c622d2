/*
 * Declares an empty public class with nothing beyond what Object provides.
 */
package analytics.containertag;

public class ContainerTagHelper {

}
