/*
 * Concrete binding for the support request form. Setting the form data, or a change in one of its
 * three observables (category list, loading flag, submit-enabled flag), sets a bit in dirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits and, per mask, re-reads
 * the model, re-registers the observables and pushes values into the spinner, text inputs and
 * visibility adapters. Edits in the subject and description inputs flow the other way, through the
 * two inverse-binding listeners that write into the model's CreateRequest.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.help.ViewBindingAdapters;
import app.help.viewmodel.CategoryViewModel;

import com.seltedex.android.R;
import com.seltedex.android.ui.ValidatingEditText;

import zendesk.support.CreateRequest;

public class RequestFormBindingImpl extends RequestFormBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Layout views that have ids but no binding expressions, mapped to slots 7 to 10 of the bindings
   * array.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.categories_label, 7);
    sViewsWithIds.put(R.id.subject_label, 8);
    sViewsWithIds.put(R.id.desc_label, 9);
    sViewsWithIds.put(R.id.submit_button, 10);
  }

  /**
   * One listener per input, attached as text watchers during a full rebind.
   */
  public InverseBindingListener descriptionChangedListener = new DescriptionChangedListener(this);
  public InverseBindingListener subjectChangedListener = new SubjectChangedListener(this);
  // bits 0-2: observed fields, bit 3: form data, bit 4: full rebind
  public long dirtyFlags = -1;
  public final LinearLayout rootLayout;
  public final ConstraintLayout contentLayout;
  public RequestFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an 11-slot array: slots 0 to 6 hold the tagged bound views and slots 7 to
    // 10 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public RequestFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of local observable slots, matching registration ids 0 to 2 used in
    // executeBindings and onFieldChange.
    super(bindingComponent, root, 3
        , (AppCompatSpinner) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (ValidatingEditText) bindings[6]
        , (ValidatingEditText) bindings[3]
        , (TextView) bindings[2]
        , (ValidatingEditText) bindings[5]
        , (TextView) bindings[8]
        , (AppCompatButton) bindings[10]
        );
    this.categorySpinner.setTag(null);
    this.descriptionInput.setTag(null);
    this.emailInput.setTag(null);
    this.descriptionLabel.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (ConstraintLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.subjectInput.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This replaces the flags rather than ORing into them. Bit 4 alone is enough, because every
      // mask tested in executeBindings includes 0x10, so every binding runs.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 17 is the form-data variable id; any other id returns false to report that this layout has
    // no such variable.
    if (17 == variableId) {
      setFormData((CategoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFormData(CategoryViewModel FormData) {
    this.mFormData = FormData;
    synchronized(this) {
      // Bit 3 makes the next pass re-read the categories, loading flag, request and submit-enabled
      // state from the new model.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 for categories, 1 for loading, 2
    // for submit-enabled; a true result means a dirty bit was set.
    switch (localFieldId) {
      case 0 :
        return onChangeCategories((ObservableArrayList<CategoryViewModel.CategoryOption>) object, fieldId);
      case 1 :
        return onChangeLoading((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeSubmitEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeCategories(ObservableArrayList<CategoryViewModel.CategoryOption> Categories, int fieldId) {
    // Only fieldId 0 marks the list dirty; any other property id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeSubmitEnabled(ObservableBoolean SubmitEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Snapshot and clear the flags under the lock, so changes arriving during this pass set fresh
    // bits for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean formDataLoading = null;
    boolean formDataLoadingGet = false;
    boolean formDataSubmitEnabledGet = false;
    String formDataRequestGetSubject = null;
    String formDataRequestGetDescription = null;
    CreateRequest formDataRequest = null;
    ObservableArrayList<CategoryViewModel.CategoryOption> formDataCategories = null;
    CategoryViewModel formData = mFormData;
    ObservableBoolean formDataSubmitEnabled = null;

    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 means categories, form data or full rebind. For example, a new model sets 0x8, and
        // 0x8 & 0x19 is non-zero, so the list is fetched again.
        if ((dirtyFlags & 0x19L) != 0) {

                if (formData != null) {
                    formDataCategories = formData.getCategories();
                }
                // Points observer slot 0 at the current list, or clears it when the model or list
                // is null, so later list changes reach onChangeCategories.
                updateRegistration(0, formDataCategories);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (formData != null) {
                    formDataLoading = formData.getLoading();
                }
                updateRegistration(1, formDataLoading);


                if (formDataLoading != null) {
                    formDataLoadingGet = formDataLoading.get();
                }
        }
        // 0x18 covers only form data or full rebind. The request itself is not registered, so
        // subject and description are re-read only when the model is replaced or everything is
        // invalidated.
        if ((dirtyFlags & 0x18L) != 0) {

                if (formData != null) {
                    formDataRequest = formData.getRequest();
                }

            if (formDataRequest != null) {
                formDataRequestGetSubject = formDataRequest.getSubject();
                formDataRequestGetDescription = formDataRequest.getDescription();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (formData != null) {
                    formDataSubmitEnabled = formData.getSubmitEnabled();
                }
                updateRegistration(2, formDataSubmitEnabled);


                if (formDataSubmitEnabled != null) {
                    formDataSubmitEnabledGet = formDataSubmitEnabled.get();
                }
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapters.setEntries(this.categorySpinner, formDataCategories);
    }
    if ((dirtyFlags & 0x18L) != 0) {

            // A null model or request passes null text to both inputs.
            TextViewBindingAdapter.setText(this.descriptionInput, formDataRequestGetDescription);
            TextViewBindingAdapter.setText(this.subjectInput, formDataRequestGetSubject);
    }
    // Text watchers are attached only on a full rebind, which the constructor triggers through
    // invalidateAll.
    if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.descriptionInput, null, null, null, descriptionChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.subjectInput, null, null, null, subjectChangedListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

            // Visibility of the email input and description label follows the loading flag; a null
            // model or flag counts as false.
            ViewBindingAdapters.setVisible(this.emailInput, Boolean.valueOf(formDataLoadingGet));
            ViewBindingAdapters.setVisible(this.descriptionLabel, Boolean.valueOf(formDataLoadingGet));
    }
    if ((dirtyFlags & 0x1cL) != 0) {

            // Content layout visibility follows the submit-enabled flag, which counts as false
            // when absent.
            ViewBindingAdapters.setVisible(this.contentLayout, Boolean.valueOf(formDataSubmitEnabledGet));
    }
  }
}
