package app.analytics.answers;

import android.util.Log;

/**
 * LOGGER is resolved once, at class load, and is never null. It falls back to NoOpEventLogger
 * whenever Answers cannot be created.
 */
public class OptionalEventLogger {

  public static final EventLogger LOGGER;

  static {
    EventLogger logger;
    try {
      logger = AnswersKitEventLogger.create();
    } catch (NoClassDefFoundError | IllegalStateException e) {
      // Answers is missing from the build or not initialized.
      logger = null;
    } catch (Throwable t) {
      // We weren't expecting other types of Throwables to be thrown here.
      Log.w("AnswersOptionalLogger", "Unexpected error creating AnswersKitEventLogger", t);
      logger = null;
    }
    if (logger == null) {
      logger = NoOpEventLogger.create();
    }
    LOGGER = logger;
  }

  public static EventLogger getLogger() {
    return LOGGER;
  }
}
