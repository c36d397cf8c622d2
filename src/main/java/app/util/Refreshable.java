package app.util;

/**
 * Implemented by components that can be refreshed.
 */
public interface Refreshable {
  public void refresh();
}
