/*
 * Runnable posted by NpsSurveyHelper.schedulePrompt that, when the delay ends, shows the survey on
 * the application's current activity and starts the 60-day cooldown.
 */
package app.nps;

import android.app.Activity;
import android.content.SharedPreferences;

import com.seltedex.android.SeltedexApplication;

public final class ShowSurveyTask implements Runnable {

  public final String source;
  public final SharedPreferences preferences;

  public ShowSurveyTask(String source, SharedPreferences preferences) {
    this.source = source;
    this.preferences = preferences;
  }

  @Override
  public void run() {
    final Activity activity = ((SeltedexApplication) SeltedexApplication.instance
        .getApplicationContext()).getCurrentActivity();
    // With no current activity nothing is shown and the cooldown is not started, so the persisted
    // retry flag stays set for a later attempt.
    if (activity != null) {
      NpsSurveyHelper.showSurvey(source, activity);
      NpsSurveyHelper.startCooldown(preferences);
    }
  }

}
