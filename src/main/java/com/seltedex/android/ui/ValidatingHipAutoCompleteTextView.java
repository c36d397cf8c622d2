/*
 * An autocomplete text field with the same attribute-driven FieldValidator setup as
 * ValidatingEditText, but without its own rule setters or validate method. The validator is
 * created inside initValidation, so it stays null until the constructor reaches that call. Focus
 * changes, forced errors, the text-change switch and revalidation are forwarded to it.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import androidx.core.content.ContextCompat;

import com.seltedex.android.R;

import app.util.ValidationTarget;
import app.util.FieldValidator;

public class ValidatingHipAutoCompleteTextView extends AppCompatAutoCompleteTextView implements ValidationTarget {

    public FieldValidator validationHelper;

    public ValidatingHipAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValidation(context, attrs);
    }

    public void initValidation(Context context, AttributeSet attrs) {
        // The indexes 0 to 3 used below refer to positions in this array, so its order matters.
        int[] attrIds = new int[]{R.attr.errorMessage, R.attr.colorControlNormal, R.attr.colorControlHighlight, R.attr.mandatoryField};
        TypedArray attributes = context.obtainStyledAttributes(attrs, attrIds);
        validationHelper = new FieldValidator(this);
        validationHelper.setErrorMessage(attributes.getString(0));
        // Absent color attributes fall back to fixed color resources, which are then resolved to
        // color ints.
        int normalColor = ContextCompat.getColor(context, attributes.getResourceId(1, R.color.backgroundGray));
        int focusedColor = ContextCompat.getColor(context, attributes.getResourceId(2, R.color.hipBlue));
        validationHelper.setColors(normalColor, focusedColor);
        validationHelper.setRequired(attributes.getBoolean(3, false));
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        attributes.recycle();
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
     * The parameter becomes the validator's disabled flag, so true turns text-change handling off.
     */
    public void setHandleTextChangedEvent(boolean disabled) {
        validationHelper.setDisabled(disabled);
    }

    @Override
    public void revalidate() {
        validationHelper.updateIndicator();
    }
}
