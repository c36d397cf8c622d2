/*
 * Analytics hooks for survey interactions, each tagged with the survey source; NpsSurveyAnalytics
 * implements them with AnalyticsHelper events.
 */
package app.nps;

public interface NpsSurveyTracker {

  void trackNoReviewClick(String source);

  void trackFeedback(String value, String source);

  void trackNoFeedback(String source);

  void trackSubmit(String value, String source);

  void trackClose(String source);

  void trackReviewClick(String source);

}
