/*
 * Plain holder for one bottom sheet row: a drawable resource id, a label, and an optional click
 * action that the fragment runs after dismissing the sheet.
 */
package f.e.a.A.bottomsheet.model;

import android.view.View;

public class SheetItem {

    public String label;
    public int iconRes;
    public View.OnClickListener listener;

    public SheetItem(int iconRes, String label, View.OnClickListener listener) {
        this.iconRes = iconRes;
        this.label = label;
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
