package ads.mediation;

import com.google.ads.mediation.MediationServerParameters;

/**
 * Server parameters for a custom event: a label, a class name and an optional parameter.
 */
public final class CustomEventParameters extends MediationServerParameters {

  /**
   * Required, like className; parameter is the only optional one.
   */
  @Parameter(name = "label", required = true)
  public String label;

  @Parameter(name = "class_name", required = true)
  public String className;

  /**
   * Starts as null and stays null when the server omits it.
   */
  @Parameter(name = "parameter", required = false)
  public String parameter = null;
}
