package app.logging;

/**
 * Provides access to the Logger held by {@link LoggerHolder}.
 */
public class LogFacade {

  /**
   * Filled lazily by getLogger, and never again once it is non-null.
   */
  public static LoggerHolder loggerHolder;

  /**
   * Logs the message as an error if a Logger is available.
   * @see Logger#error
   */
  public static void logError(String message) {
    // A null logger drops the message without raising an error.
    Logger logger = getLogger();
    if (logger != null) {
      logger.error(message);
    }
  }

  /**
   * Returns null when neither a holder nor its delegate is set yet.
   */
  public static Logger getLogger() {
    // A holder that is still null is looked up again on every later call.
    if (loggerHolder == null) {
      loggerHolder = LoggerHolder.getInstance();
    }
    // Returns null when no holder exists yet, rather than failing on the lookup.
    return loggerHolder != null ? loggerHolder.getDelegate() : null;
  }
}
