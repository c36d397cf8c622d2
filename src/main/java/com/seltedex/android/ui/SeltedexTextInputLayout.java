/*
 * Text input layout that, unless the showFloatingLabel attribute is true, drops its own hint and
 * hooks the child EditText's focus and text events through HintFocusChangeListener and
 * HintTextWatcher. The child is captured in addView, where its hint is kept as originalHint for
 * those helpers. updateSoftInput, reached through the static forwardFocusChange, shows the
 * keyboard for the EditText on focus and hides it otherwise.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.seltedex.android.R;

import app.base.HintFocusChangeListener;
import app.base.HintTextWatcher;

public class SeltedexTextInputLayout extends com.google.android.material.textfield.TextInputLayout {
    public EditText editText;
    public boolean floatingLabelShown;
    public CharSequence originalHint;
    public final boolean hintEnabled = false;


    public SeltedexTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatingLabelShown = false;
        // readAttributes overwrites the false set above with the attribute value, default false.
        readAttributes(context, attrs);
    }

    public static EditText getAttachedEditText(SeltedexTextInputLayout layout) {
        return layout.editText;
    }

    public static CharSequence getOriginalHint(SeltedexTextInputLayout layout) {
        return layout.originalHint;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Only one attribute is requested, so its value sits at index 0.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.showFloatingLabel});
        floatingLabelShown = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            this.editText = (EditText) child;
            // The hint is read before super.addView hands the EditText to TextInputLayout.
            this.originalHint = editText.getHint();
            if (!floatingLabelShown) {
                setupEditText();
            }
        }
        super.addView(child, index, params);
    }

    public final void setupEditText() {
        setHint(null); // clear the floating label hint

        // intercept focus
        View.OnFocusChangeListener delegate = editText.getOnFocusChangeListener();
        // The existing focus listener is kept as a delegate rather than replaced outright.
        editText.setOnFocusChangeListener(new HintFocusChangeListener(this, delegate));
        editText.addTextChangedListener(new HintTextWatcher(this));
    }


    public static void forwardFocusChange(SeltedexTextInputLayout layout, View v, boolean hasFocus) {
        layout.updateSoftInput(v, hasFocus);
    }

    public final void updateSoftInput(View v, boolean hasFocus) {
        // Both branches act on the captured EditText, not on the view passed in.
        if (hasFocus) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    @Override
    public void setErrorEnabled(boolean enabled) {
        super.setErrorEnabled(enabled);
        // With any other child count, disabling errors only calls the superclass.
        if (!enabled && getChildCount() == 2) {
            // hide the error view while errors are disabled
            getChildAt(1).setVisibility(View.GONE);
        }
    }
}
