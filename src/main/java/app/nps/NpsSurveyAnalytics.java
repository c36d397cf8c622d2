/*
 * Sends each survey interaction to AnalyticsHelper as a fixed, named event tagged with the survey
 * source. The feedback and submit events also carry the score value, so they build an
 * EventProperties set instead of using the single key/value overload.
 */
package app.nps;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

public final class NpsSurveyAnalytics implements NpsSurveyTracker {

  @Override
  public void trackNoReviewClick(String source) {
    AnalyticsHelper.Companion.trackEvent("user_click_noreview", "source", source);
  }

  @Override
  public void trackNoFeedback(String source) {
    AnalyticsHelper.Companion.trackEvent("nps_survey_nofeedback", "source", source);
  }

  @Override
  public void trackClose(String source) {
    AnalyticsHelper.Companion.trackEvent("nps_survey_close", "source", source);
  }

  @Override
  public void trackReviewClick(String source) {
    AnalyticsHelper.Companion.trackEvent("user_click_review", "source", source);
  }

  @Override
  public void trackFeedback(String value, String source) {
    // A new property set is built for each call, so values from one event never carry over into
    // the next.
    EventProperties props = new EventProperties();
    props.setProperty("value", value);
    props.setProperty("source", source);
    AnalyticsHelper.Companion.trackEvent("nps_survey_feedback", props);
  }

  @Override
  public void trackSubmit(String value, String source) {
    EventProperties props = new EventProperties();
    props.setProperty("value", value);
    props.setProperty("source", source);
    AnalyticsHelper.Companion.trackEvent("nps_survey_submit", props);
  }

}
