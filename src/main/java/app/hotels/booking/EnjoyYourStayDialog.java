/*
 * Non-cancelable confirmation dialog that can only be closed by its confirm button, which is wired
 * to the fragment's own onClick and dismisses it. Its tag string is available both through the
 * static tag() method and through a Companion instance.
 */
package app.hotels.booking;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.seltedex.android.R;

import java.util.HashMap;

public final class EnjoyYourStayDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public HashMap viewCache;
    public static String TAG = "enjoy_your_stay_dialog";
    public static final Companion Companion = new Companion();

    public static final String tag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // With cancel disabled, back presses and outside touches do not close the dialog, so the
        // confirm button is the only way out.
        this.setCancelable(false);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_enjoy_your_stay, container, true);
        view.findViewById(R.id.confirm).setOnClickListener((View.OnClickListener)this);
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        // A color of 0 is fully transparent, so the inflated layout's own background shows instead
        // of the default dialog window background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Companion {
        public final String getDialogTag() {
            return EnjoyYourStayDialog.tag();
        }

        public Companion() {
        }
    }
}
