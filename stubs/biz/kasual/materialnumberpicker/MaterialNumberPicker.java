// Stand-in for Kasual's MaterialNumberPicker (biz.kasual:materialnumberpicker, not served): a
// NumberPicker whose selection dividers can be hidden with a transparent separator colour.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {
    private int dividerHeight = -1;

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A transparent colour hides the dividers; the platform picker draws any other in its own colour. */
    public void setSeparatorColor(int separatorColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (dividerHeight < 0) {
                dividerHeight = getSelectionDividerHeight();
            }
            setSelectionDividerHeight(Color.alpha(separatorColor) == 0 ? 0 : dividerHeight);
        }
    }
}
