/*
 * Concrete sign-up binding. setSignUpOption and setOptIn each store their value, set a dirty bit
 * and request a rebind. executeBindings then shows the header only for the CONCUR option, hides
 * the legal label when opted in, and mirrors the opt-in value on the email checkbox. No
 * observables are registered, so the views change only through these setters or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.seltedex.android.R;
import com.seltedex.android.accounts.ui.SignInActivity;

public class SignUpBindingImpl extends SignUpBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views without binding expressions, placed in slots 5 to 8 of the bindings array.
    sViewsWithIds.put(R.id.actionbar_shadow, 5);
    sViewsWithIds.put(R.id.legal_country_selection_spinner, 6);
    sViewsWithIds.put(R.id.send_me_emails_text, 7);
    sViewsWithIds.put(R.id.accept_and_continue_button, 8);
  }

  public final LinearLayout footerLayout;
  public final LinearLayout rootLayout;
  // bit 0: sign-up option, bit 1: opt-in, bit 2: full rebind
  public long dirtyFlags = -1;
  public SignUpBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable slots, which is why onFieldChange returns false.
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (View) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (Spinner) bindings[6]
        , (AppCompatCheckBox) bindings[2]
        , (TextView) bindings[7]
        );
    this.headerLabel.setTag(null);
    this.legalLabel.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.footerLayout = (LinearLayout) bindings[1];
    this.footerLayout.setTag(null);
    this.emailCheckBox.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 2 alone triggers every binding, since both masks 0x5 and 0x6 include it.
      dirtyFlags = 0x4L;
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
    // Variable ids: 8 is the sign-up option and 4 is opt-in; any other id returns false.
    if (8 == variableId) {
      setSignUpOption((SignInActivity.SignUpOption) variable);
    }
    else if (4 == variableId) {
      setOptIn((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOptIn(Boolean OptIn) {
    this.mOptIn = OptIn;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setSignUpOption(SignInActivity.SignUpOption SignUpOption) {
    this.mSignUpOption = SignUpOption;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int headerLabelVisibility = 0;
    Boolean optIn = mOptIn;
    int legalLabelVisibility = 0;
    SignInActivity.SignUpOption signUpOption = mSignUpOption;
    boolean optInUnboxed = false;

    // 0x5 means sign-up option or full rebind.
    if ((dirtyFlags & 0x5L) != 0) {

            boolean signUpOptionOptionCONCUR = (signUpOption) == (SignInActivity.SignUpOption.CONCUR);
        if ((dirtyFlags & 0x5L) != 0) {
            if(signUpOptionOptionCONCUR) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
            // The header is VISIBLE only when the option equals CONCUR; null or any other option
            // gives GONE.
            headerLabelVisibility = ((signUpOptionOptionCONCUR) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // safeUnbox turns a null opt-in into false.
        optInUnboxed = safeUnbox(optIn);
        if ((dirtyFlags & 0x6L) != 0) {
            if(optInUnboxed) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // legalLabelVisibility starts at 0, which is View.VISIBLE, so the label shows unless the
        // user opted in. For example, a null optIn unboxes to false and the label stays visible.
        if (optInUnboxed) {
            legalLabelVisibility = View.GONE;
        }
    }

    if ((dirtyFlags & 0x5L) != 0) {

        this.headerLabel.setVisibility(headerLabelVisibility);
    }
    // 0x6 means opt-in or full rebind; the checkbox takes the unboxed value, so null leaves it
    // unchecked.
    if ((dirtyFlags & 0x6L) != 0) {

        this.legalLabel.setVisibility(legalLabelVisibility);
        CompoundButtonBindingAdapter.setChecked(this.emailCheckBox, optInUnboxed);
    }
  }
}
