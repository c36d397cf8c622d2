package app.hotels.booking;

import android.content.DialogInterface;
import android.widget.Button;

import b.a.a.k_2;

import com.seltedex.android.R;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final CustomTitleDialogBuilder builder;
    public final k_2 dialog;

    public DialogShowListener(CustomTitleDialogBuilder builder, k_2 dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button button = dialog.a(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setTextColor(builder.b().getResources().getColor(R.color.hipBlue));
        }
    }
}
