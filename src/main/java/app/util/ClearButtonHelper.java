/*
 * Manages a trailing clear icon on an EditText. The icon is the right compound drawable, shown or
 * hidden from the text and focus state, and a touch-up inside its area empties the field. The
 * owner must forward focus changes to onFocusChanged and touch events to onTouch, since nothing
 * here registers listeners. On gaining focus it also sends an analytics event once field info is
 * set, and on losing focus it hides the keyboard.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.Styleables;
import app.analytics.events.AnalyticsHelper;

import androidx.core.content.ContextCompat;

import com.seltedex.android.R;
import com.seltedex.android.util.AndroidUtils;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class ClearButtonHelper {

    private final EditText editText;
    private final Context context;
    private int iconResId = R.drawable.ic_cancel;
    private View view;
    private String fieldName;
    private String fieldValue;

    public ClearButtonHelper(Context context, AttributeSet attrs, EditText editText) {
        this.editText = editText;
        this.context = context;
        // Without XML attributes the icon stays ic_cancel. With them, index 0 of the styleable
        // picks the icon, still defaulting to ic_cancel.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.HipEditTextView);
            iconResId = a.getResourceId(0, R.drawable.ic_cancel);
            a.recycle();
        }
        applyPadding(context, attrs);
    }

    /**
     * Explicit paddingLeft and paddingRight attributes win. Otherwise the left keeps the view's
     * current padding and the right falls back to the seltedexEditTextRightPadding dimension.
     */
    private void applyPadding(Context c, AttributeSet attrs) {
        TypedArray padAttr = c.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingLeft, android.R.attr.paddingRight});
        int l = padAttr.getDimensionPixelSize(0, editText.getPaddingLeft());
        int r = padAttr.getDimensionPixelSize(1, c.getResources().getDimensionPixelSize(R.dimen.seltedexEditTextRightPadding));
        editText.setPadding(l, editText.getPaddingTop(), r, editText.getPaddingBottom());
        padAttr.recycle();
    }

    public void showClearIcon() {
        Drawable buttonCancel = ContextCompat.getDrawable(context, iconResId);
        // Uses fixed 48 by 48 pixel bounds rather than the drawable's intrinsic size, and onTouch
        // reads this width to size the hit area.
        buttonCancel.setBounds(0, 0, 48, 48);
        editText.setCompoundDrawables(null, null, buttonCancel, null);
        editText.setCompoundDrawablePadding(12);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void hideClearIcon() {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Zero hides the icon, and any other value, negative included, shows it.
     */
    public void updateClearIcon(int maxFlights) {
        switch (maxFlights) {
            case 0:
                hideClearIcon();
                break;

            default:
                showClearIcon();
        }
    }

    private void clearText() {
        editText.getEditableText().clear();
        editText.setTag(null);
        hideClearIcon();
    }

    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            boolean isNameValid = !Strings.isNullOrEmpty(fieldName);
            boolean isValueValid = !Strings.isNullOrEmpty(fieldValue);
            if (isNameValid && isValueValid) {
                AnalyticsHelper.Companion.trackEvent(fieldName, "field", fieldValue);
            }
            // Only a non-empty field shows the icon on focus, and on blur a non-empty field keeps
            // its icon.
            if (editText.getText() != null && !editText.getText().toString().equals("")) {
                showClearIcon();
            }
        } else {
            if (editText.getText() == null || editText.getText().toString().equals("")) {
                hideClearIcon();
            }
            AndroidUtils.hideKeyboard(editText);
        }
    }

    public void setFieldInfo(String fieldName, String fieldValue) {
        // Empty strings become null, so checkNotNull throws NullPointerException for empty as well
        // as null arguments.
        Preconditions.checkNotNull(Strings.emptyToNull(fieldName));
        Preconditions.checkNotNull(Strings.emptyToNull(fieldValue));
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    public void onTouch(MotionEvent event) {
        final Drawable x = editText.getCompoundDrawables()[2];

        if (event.getAction() == MotionEvent.ACTION_UP && x != null) {
            int x1 = (int) event.getX();
            int y = (int) event.getY();
            Rect bounds = x.getBounds();

            // The hit area runs from the icon width plus 30 pixels left of the right edge up to
            // that edge. With width 400 and the 48-pixel icon, that is x from 322 to 400.
            if (x1 >= (editText.getWidth() - bounds.width() - 30) && x1 <= editText.getWidth()
                    && y >= 0 && y <= (editText.getBottom())) {
                clearText();
            }
        }
    }
}
