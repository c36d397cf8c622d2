/*
 * Deprecated contract with one method, destroy, taking nothing and returning nothing.
 */
package ads.mediation;

@Deprecated
public interface Destroyable {
  void destroy();
}
