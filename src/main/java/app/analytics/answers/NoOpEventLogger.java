/*
 * EventLogger that discards every event; create returns a fresh instance.
 */
package app.analytics.answers;

public class NoOpEventLogger implements EventLogger {

  public static EventLogger create() {
    return new NoOpEventLogger();
  }

  @Override public void log(CustomEventBuilder eventBuilder) {
    // no-op
  }
}
