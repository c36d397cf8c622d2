/*
 * A show listener added by CustomTitleDialogBuilder.create that colors the positive button hipBlue
 * once the dialog is on screen.
 */
package app.hotels.booking;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.seltedex.android.R;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final CustomTitleDialogBuilder builder;
    public final AlertDialog dialog;

    public DialogShowListener(CustomTitleDialogBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Buttons are looked up at show time. If the dialog has no positive button the lookup
        // gives null and nothing changes.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setTextColor(builder.getContext().getResources().getColor(R.color.hipBlue));
        }
    }
}
