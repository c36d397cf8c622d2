/*
 * An edit text whose validation state and indicator colors are managed by a FieldValidator built
 * around this view. initValidation reads the error message, the normal and focused colors and the
 * required flag from XML attributes, with fixed fallback colors, and hands them to the validator.
 * Focus changes, forced errors, rules and revalidation are passed straight to the validator.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.content.ContextCompat;

import com.seltedex.android.R;
import com.seltedex.android.util.ValidationFailedException;

import app.util.ValidationRule;
import app.util.ValidationTarget;
import app.util.FieldValidator;

public class ValidatingEditText extends AppCompatEditText implements
        ValidationTarget {

    /**
     * Created as a field initializer, so it already exists when the constructor calls
     * initValidation.
     */
    public FieldValidator validationHelper = new FieldValidator(this);

    public ValidatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValidation(context, attrs);
    }

    public void initValidation(Context context, AttributeSet attrs) {
        // The indexes 0 to 3 used below refer to positions in this array, so its order matters.
        int[] attrIds = new int[]{R.attr.errorMessage, R.attr.colorControlNormal, R.attr.colorControlHighlight, R.attr.mandatoryField};
        TypedArray attributes = context.obtainStyledAttributes(attrs, attrIds);
        validationHelper.setErrorMessage(attributes.getString(0));
        // getResourceId returns the fallback color resource when the attribute is absent or not a
        // resource reference, and getColor then resolves it to a color int.
        int normalColor = ContextCompat.getColor(getContext(),attributes.getResourceId(1, R.color.backgroundGray));
        int focusedColor = ContextCompat.getColor(getContext(),attributes.getResourceId(2, R.color.hipBlue));
        validationHelper.setColors(normalColor, focusedColor);
        validationHelper.setRequired(attributes.getBoolean(3, false));
        // Recycling returns the TypedArray to the shared pool, so it must not be read after this
        // line.
        attributes.recycle();
    }

    public void validate() {
        validationHelper.clearValidators();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Calls super first, so the view's own focus handling runs before the validator reacts.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        validationHelper.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void setForceError(boolean forceError) {
        validationHelper.setForceError(forceError);
    }

    /**
     * The parameter is passed as the validator's disabled flag, so true turns text-change handling
     * off.
     */
    public void setHandleTextChangedEvent(boolean disabled) {
        validationHelper.setDisabled(disabled);
    }

    public void setValidator(ValidationRule rule) {
        validationHelper.addValidator(rule);
    }

    /**
     * A failed check is signalled by the declared ValidationFailedException.
     */
    public void validate(String text) throws ValidationFailedException {
        validationHelper.validateAll(text);
    }

    @Override
    public void revalidate() {
        validationHelper.updateIndicator();
    }
}
