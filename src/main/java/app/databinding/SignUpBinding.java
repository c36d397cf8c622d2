/*
 * Abstract data-binding class for the sign-up screen. It holds the accept button, shadow view,
 * header and legal labels, country spinner, and the email opt-in checkbox with its label. It also
 * holds the opt-in flag and sign-up option, whose setters a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.seltedex.android.accounts.ui.SignInActivity;

public abstract class SignUpBinding extends ViewDataBinding {
  public final Button acceptButton;

  public final View shadowView;

  public final TextView headerLabel;

  public final TextView legalLabel;

  public final Spinner countrySpinner;

  public final AppCompatCheckBox emailCheckBox;

  public final TextView sendEmailsLabel;

  /**
   * Opt-in value as set; it may be null, which SignUpBindingImpl treats as not opted in.
   */
  public Boolean mOptIn;

  public SignInActivity.SignUpOption mSignUpOption;

  public SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton, View shadowView, TextView headerLabel, TextView legalLabel,
      Spinner countrySpinner, AppCompatCheckBox emailCheckBox, TextView sendEmailsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.shadowView = shadowView;
    this.headerLabel = headerLabel;
    this.legalLabel = legalLabel;
    this.countrySpinner = countrySpinner;
    this.emailCheckBox = emailCheckBox;
    this.sendEmailsLabel = sendEmailsLabel;
  }

  public abstract void setOptIn(Boolean optIn);

  public abstract void setSignUpOption(SignInActivity.SignUpOption signUpOption);
}
