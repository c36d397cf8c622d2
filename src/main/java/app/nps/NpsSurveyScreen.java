/*
 * Operations a survey view exposes for switching between the prompt, the feedback form, the
 * confirmation and closing.
 */
package app.nps;

public interface NpsSurveyScreen {

  void showConfirmation();

  void dismiss();

  void showFeedbackForm();

  void showPrompt();

}
