/*
 * Holds the intent-extra key for the survey source; NpsSurveyHelper writes the same literal.
 */
package app.nps;

public final class NpsExtras {

  public static final NpsExtras INSTANCE;
  public static String extraSourceKey;

  static {
    extraSourceKey = "NPSSurveyActivity.Extra.Source";
    INSTANCE = new NpsExtras();
    extraSourceKey = "NPSSurveyActivity.Extra.Source";
  }


}
