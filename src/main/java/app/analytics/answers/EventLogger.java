/*
 * Contract for loggers that accept a CustomEventBuilder to record.
 */
package app.analytics.answers;

public interface EventLogger {
  void log(CustomEventBuilder eventBuilder);
}
