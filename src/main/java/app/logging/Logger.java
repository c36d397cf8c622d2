/*
 * Single-method contract through which error messages are reported.
 */
package app.logging;

/**
 * Logging interface.
 */
public interface Logger {
  public void error(String message);
}
