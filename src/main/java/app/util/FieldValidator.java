/*
 * Drives validation feedback for one EditText: a list of ValidationRules is checked against its
 * current text, and the result shows as a checkmark or cross drawable on the field, or as error
 * text and a background tint on an enclosing TextInputLayout. onFocusChanged attaches a
 * ValidationTextWatcher on first focus, so every later edit calls updateIndicator. validateAll is
 * the submit-time path: it throws on the first failing rule after forcing the field into its error
 * state. forceError is one-shot; updateIndicator clears it at the end of each run.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewParent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.seltedex.android.R;
import com.seltedex.android.util.ValidationFailedException;

import java.util.ArrayList;
import java.util.List;

public class FieldValidator {

    public final List<ValidationRule> validators = new ArrayList<ValidationRule>();
    public EditText editText;
    /**
     * When true, updateIndicator shows neither icon nor error; onFocusChanged sets it back to
     * false when focus is lost.
     */
    public boolean disabled = false;
    public String errorMessage = null;
    public boolean required = false;
    public boolean forceError = false;
    /**
     * Both colors stay 0, which is fully transparent, until setColors is called.
     */
    public int normalColor;
    public int focusedColor;
    public boolean watcherAttached = false;

    public FieldValidator(EditText editTest) {
        this.editText = editTest;
    }

    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!focused) {
            // Re-enable the indicator once the field loses focus.
            disabled = false;
        } else if(!watcherAttached) {
            // Only want to attach our watcher once, and only when the edit text has focus.
            editText.addTextChangedListener(new ValidationTextWatcher(this));
            watcherAttached = true;
        }
        updateIndicator();
    }

    public void clearValidators() {
        validators.clear();
    }

    public void addValidator(ValidationRule rule) {
        validators.add(rule);
    }

    /**
     * Returns true when there are no rules; the text is re-read for each rule, and checking stops
     * at the first failure.
     */
    public final boolean allValid() {
        for (ValidationRule validator : validators) {
            if (!validator.validate(editText.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    public boolean isInTextInputLayout() {
        return editText.getParent() instanceof TextInputLayout;
    }

    /**
     * Validate all attached validation rules.
     *
     * @param errorTitle the title to use for all error messages.
     * @throws com.seltedex.android.util.ValidationFailedException if any of the validators fail.
     */
    public void validateAll(String errorTitle) throws ValidationFailedException {
        for (ValidationRule validator : validators) {
            // The cast requires editText to implement ValidationTarget, or a ClassCastException is
            // thrown; the first failing rule throws, so later rules are not checked.
            validateRule(validator, editText.getText().toString(), errorTitle, (ValidationTarget) editText);
        }
    }

    /**
     * If true, an empty field that is not focused is tinted as an error.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * If true, this view will ignore all future attempts to set error icons.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Updates the indicator displayed corresponding to state changes in the EditText.
     */
    public void updateIndicator() {
        String errorMessage = null;
        int iconId = 0;
        ViewParent parent = editText.getParent();
        if (!disabled) {
            // Outcomes: disabled gives no icon or message; no rules and no forced error also give
            // nothing; all rules passing gives the checkmark; a failing rule or a forced error
            // gives the cross plus errorMessage.
            if (!forceError && allValid() && !validators.isEmpty()) {
                iconId = R.drawable.ic_checkmark;
            } else if (forceError || !validators.isEmpty()) {
                iconId = R.drawable.ic_cross;
                errorMessage = this.errorMessage;
            }
        }

        if (isInTextInputLayout()) {
            // Inside a TextInputLayout no drawable is used; showErrorState reads forceError here,
            // before the reset below clears it.
            showErrorState((TextInputLayout) parent, errorMessage);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        }

        // This is a one time flag.
        forceError = false;
    }

    public final void showErrorState(TextInputLayout layout, String errorMessage) {
        boolean isEmpty = editText.getText().toString().isEmpty();
        // A non-forced error shows only once the field holds text and has lost focus, so text is
        // not flagged while it is being typed.
        boolean isError = forceError || ((errorMessage != null) && !isEmpty && !editText.isFocused());
        // A required but empty field is tinted red but gets no error text.
        boolean isRequiredError = required && isEmpty;
        int color = normalColor;

        // Red needs an error and no focus; a focused field always gets focusedColor, even when
        // forced into error.
        if ((isError || isRequiredError) && !editText.isFocused()) {
            color = Color.RED;
        } else if (editText.isFocused()) {
            color = focusedColor;
        }

        layout.setError(isError ? errorMessage : null);
        layout.setErrorEnabled(isError);
        androidx.core.view.ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
    }

    /**
     * Validate the passed validationRule, mark the passed target as invalid and
     * throw a ValidationFailedException if the rule does not validate.
     * <p/>
     * The target revalidate method is also called after the target is marked as invalid.
     * <p/>
     * Never throws a NullPointerException for invalid target, i.e. if target is null, the target just
     * won't be marked. Also, the ValidationFailedException is thrown regardless of whether target is valid.
     *
     * @param message The message to use for the ValidationFailedException.
     * @throws com.seltedex.android.util.ValidationFailedException if the validator fails.
     */
    public static void validateRule(ValidationRule rule,
            String value, String message, ValidationTarget target)
            throws ValidationFailedException {
        // setForceError runs before revalidate, so the flag is already set when the target
        // re-checks.
        if (!rule.validate(value)) {
            if (target != null) {
                target.setForceError(true);
                target.revalidate();
            }
            throw new ValidationFailedException(message, rule.getMessageId());
        }
    }

    public void setColors(int normalColor, int focusColor) {
        this.normalColor = normalColor;
        this.focusedColor = focusColor;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * A one-time flag that forces the error state on the next indicator update.
     */
    public void setForceError(boolean forceError) {
        this.forceError = forceError;
    }
}
