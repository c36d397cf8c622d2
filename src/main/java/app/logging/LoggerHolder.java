/*
 * Keeps one static shared instance, read under the class lock by getInstance, which carries a
 * settable Logger delegate.
 */
package app.logging;

/**
 * Holds the shared Logger instance.
 */
public class LoggerHolder extends LoggerBase {

  public static LoggerHolder instance;

  public Logger getDelegate() {
    return delegate;
  }

  public Logger delegate;

  public static LoggerHolder getInstance() {
    synchronized (LoggerHolder.class) {
      return instance;
    }
  }
}
