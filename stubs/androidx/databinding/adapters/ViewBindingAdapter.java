// Stand-in for androidx.databinding.adapters.ViewBindingAdapter (databinding-adapters, not served):
// the padding setter the bindings use.
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    public static void setPaddingRight(View view, float paddingFloat) {
        // Math.round turns 0.3 into 0, where the library pads at least one pixel for any value
        // above 0.
        final int padding = Math.round(paddingFloat);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
    }
}
