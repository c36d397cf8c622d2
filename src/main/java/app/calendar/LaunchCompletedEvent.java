package app.calendar;

/**
 * Posted on the EventBus once the answer of POST /api/launch has been handled.
 */
public class LaunchCompletedEvent {
}
