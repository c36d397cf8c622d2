/*
 * Decides whether the NPS survey should be shown and shows it after a delay. scheduleSurvey checks
 * shouldPrompt against SharedPreferences and the in-memory promptScheduled flag. schedulePrompt
 * marks the prompt as pending in memory and in prefs, then posts a ShowSurveyTask, which launches
 * NPSSurveyActivity and calls startCooldown to push the next allowed prompt 60 days out and clear
 * the pending state. isDue consults only the second-launch flag.
 */
package app.nps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import app.analytics.events.AnalyticsHelper;
import app.experiments.TravelLinksKt;
import app.util.ScreenUtils;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.ui.nps.NPSSurveyActivity;

/**
 * Schedules and shows the NPS survey, with a cooldown period between prompts.
 */
public final class NpsSurveyHelper {

  public static void showSurvey(String source, Activity activity) {
    launchSurveyActivity(source, activity);
  }

  public static void launchSurveyActivity(String source, Activity activity) {
    Intent intent = new Intent(activity, NPSSurveyActivity.class);
    // Same literal as NpsExtras.extraSourceKey, so the two must change together.
    intent.putExtra("NPSSurveyActivity.Extra.Source", source);
    activity.startActivity(intent);
    // Tracked once the launch has been requested, not when the screen actually appears.
    AnalyticsHelper.Companion.trackEvent("nps_survey_show");
  }

  private static final int MILLI_TO_HOURS = 1 * 60 * 60 * 1000;
  /**
   * Stores the absolute epoch time in milliseconds before which the survey is not due, not the
   * time of the last prompt.
   */
  private static final String LAST_RATING_PROMPT_TIME = "timeToPrompt";
  /**
   * Set when a prompt is scheduled and cleared when one is shown, so a prompt whose task never ran
   * is retried at the next check, bypassing isDue.
   */
  private static final String RETRY_ON_LAUNCH = "retryOnLaunch";
  private static final String FIRST_LAUNCH_IN_COOLDOWN_PERIOD = "is-first-launch-in-cooldown_period";
  private static final String SECOND_LAUNCH_IN_COOLDOWN_PERIOD = "is-second-launch-in-cooldown_period";

  /**
   * Guards against scheduling twice in one process; it starts false after a restart, while
   * RETRY_ON_LAUNCH persists.
   */
  public static boolean promptScheduled;

  public static boolean shouldPrompt(SharedPreferences prefs,
                                     boolean promptScheduled) {
    // When isConcurLinkedPrefs reports true, the survey is never prompted, whatever the retry or
    // cooldown state.
    if (TravelLinksKt.isConcurLinkedPrefs(prefs)) {
      return false;
    }

    final boolean retryOnLaunch = prefs.getBoolean(RETRY_ON_LAUNCH, false);
    // Example: promptScheduled false with retryOnLaunch true gives true without checking the
    // cooldown; promptScheduled true gives false in every case.
    return !promptScheduled && (retryOnLaunch || isDue(prefs));
  }

  public static boolean isDue(SharedPreferences prefs) {
    // Due only outside the cooldown and with the second-launch flag set; while that flag is unset
    // (default false), it is never due.
    if (isInCooldown(prefs)) {
      return false;
    } else if (isSecondLaunchInCooldown(prefs)) {
      return true;
    }
    return false;
  }

  public static boolean isInCooldown(SharedPreferences prefs) {
    // A missing key defaults to 0, so a fresh install is never in cooldown.
    return prefs.getLong(LAST_RATING_PROMPT_TIME, 0) > System.currentTimeMillis();
  }

  public static boolean isSecondLaunchInCooldown(SharedPreferences prefs) {
    return prefs.getBoolean(SECOND_LAUNCH_IN_COOLDOWN_PERIOD, false);
  }

  public static boolean isFirstLaunchInCooldown(SharedPreferences prefs) {
    // Defaults to true when unset, unlike the second-launch flag, which defaults to false.
    return prefs.getBoolean(FIRST_LAUNCH_IN_COOLDOWN_PERIOD, true);
  }

  public static void setSecondLaunchInCooldown(SharedPreferences.Editor editor, boolean value) {
    editor.putBoolean(SECOND_LAUNCH_IN_COOLDOWN_PERIOD, value).apply();
  }

  public static void setFirstLaunchInCooldown(SharedPreferences.Editor editor, boolean value) {
    editor.putBoolean(FIRST_LAUNCH_IN_COOLDOWN_PERIOD, value).apply();
  }

  public static void startCooldown(SharedPreferences prefs) {
    // 60 days
    final long cooldownInMs = 60L * 24 * MILLI_TO_HOURS;
    // cooldownInMs is 60 * 24 * 3,600,000 = 5,184,000,000 ms; the leading 60L keeps the product in
    // long, since it exceeds the int range.
    long timeToPrompt = System.currentTimeMillis() + cooldownInMs;
    prefs.edit().putLong(LAST_RATING_PROMPT_TIME, timeToPrompt).apply();
    prefs.edit().putBoolean(RETRY_ON_LAUNCH, false).apply();
    // Clearing the in-memory flag lets a later check pass its first condition, although the new
    // cooldown then blocks the prompt unless a retry is pending.
    promptScheduled = false;
  }

  public static void scheduleSurvey(String source, long delayMs) {
    // Under Espresso nothing is scheduled, so UI tests never have the survey activity launched
    // over them.
    if (ScreenUtils.isEspressoRunning()) {
      return;
    }

    final SharedPreferences prefs = SeltedexApplication.getPrefs();
    if (NpsSurveyHelper.shouldPrompt(prefs, NpsSurveyHelper.promptScheduled)) {
      schedulePrompt(source, prefs, delayMs);
    }
  }

  public static void schedulePrompt(String source, SharedPreferences prefs, long delayMs) {
    // The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
    // that has one, such as the main thread.
    final Handler handler = new Handler();
    // The retry flag is persisted before the delay, so if the task never runs (for example because
    // the process ends first), the next check still prompts.
    prefs.edit().putBoolean(RETRY_ON_LAUNCH, true).apply();
    NpsSurveyHelper.promptScheduled = true;
    handler.postDelayed(new ShowSurveyTask(source, prefs), delayMs);
  }

}
