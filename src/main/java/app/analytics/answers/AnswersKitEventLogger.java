/*
 * Sends custom events to the Crashlytics Answers kit. The factories reject a null Answers
 * instance, and log builds the event from the builder and passes it to logCustom.
 */
package app.analytics.answers;

import android.util.Log;

import com.crashlytics.android.answers.Answers;

public class AnswersKitEventLogger implements EventLogger {

  public final Answers answers;

  public static AnswersKitEventLogger create() throws NoClassDefFoundError, IllegalStateException {
    return create(Answers.getInstance());
  }

  public static AnswersKitEventLogger create(Answers answers) throws IllegalStateException {
    if (answers == null) {
      throw new IllegalStateException("Answers must be initialized before logging kit events");
    }
    return new AnswersKitEventLogger(answers);
  }

  public AnswersKitEventLogger(Answers answers) {
    this.answers = answers;
  }

  @Override public void log(CustomEventBuilder eventBuilder) {
    // Any Throwable from building or sending is logged as a warning and swallowed, so callers
    // never see a logging failure.
    try {
      answers.logCustom(eventBuilder.build());
    } catch (Throwable t) {
      Log.w("AnswersKitEventLogger", "Unexpected error sending Answers event", t);
    }
  }
}
