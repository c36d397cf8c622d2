/*
 * Abstract data-binding class for the support request form. It exposes the category spinner,
 * labels, validating inputs and submit button. It also holds the CategoryViewModel whose request
 * and observable state the concrete binding renders and updates.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.help.viewmodel.CategoryViewModel;

import com.seltedex.android.ui.ValidatingEditText;

public abstract class RequestFormBinding extends ViewDataBinding {
  public final AppCompatSpinner categorySpinner;

  public final TextView categoryLabel;

  public final TextView descLabel;

  public final ValidatingEditText descriptionInput;

  public final ValidatingEditText emailInput;

  public final TextView descriptionLabel;

  public final ValidatingEditText subjectInput;

  public final TextView subjectLabel;

  public final AppCompatButton submitButton;

  /**
   * Form data read on every rebind and by the subject and description change listeners; it may be
   * null, in which case those listeners write nothing.
   */
  public CategoryViewModel mFormData;

  public RequestFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSpinner categorySpinner, TextView categoryLabel, TextView descLabel,
      ValidatingEditText descriptionInput, ValidatingEditText emailInput, TextView descriptionLabel,
      ValidatingEditText subjectInput, TextView subjectLabel, AppCompatButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categorySpinner = categorySpinner;
    this.categoryLabel = categoryLabel;
    this.descLabel = descLabel;
    this.descriptionInput = descriptionInput;
    this.emailInput = emailInput;
    this.descriptionLabel = descriptionLabel;
    this.subjectInput = subjectInput;
    this.subjectLabel = subjectLabel;
    this.submitButton = submitButton;
  }

  /**
   * RequestFormBindingImpl implements this by storing the model, setting its dirty bit and
   * requesting a rebind.
   */
  public abstract void setFormData(CategoryViewModel formData);
}
