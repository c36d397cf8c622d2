package ads.mediation;

import com.google.ads.mediation.MediationServerParameters;

/**
 * Server parameters for a custom event: a label, a class name and an optional parameter.
 */
public final class CustomEventParameters extends MediationServerParameters {

  /**
   * Required, like className; parameter is the only optional one.
   */
  @a_2(name = "label", required = true)
  public String label;

  @a_2(name = "class_name", required = true)
  public String className;

  /**
   * Starts as null and stays null when the server omits it.
   */
  @a_2(name = "parameter", required = false)
  public String parameter = null;
}
