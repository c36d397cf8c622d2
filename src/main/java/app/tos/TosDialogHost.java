/*
 * Hosts the terms-decline dialog. onCreateView inflates dialog_tos_decline without attaching it to
 * the container, because DialogFragment places the view itself. It then wires the two buttons to
 * PrimaryActionListener and SecondaryActionListener, and gives each this fragment. Those listeners
 * reach the private field through the static getListener. Callers create the dialog with
 * Companion.newInstance and must call setListener. The field is not kept in arguments or saved
 * state, so a recreated dialog has no listener until it is set again.
 */
package app.tos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.seltedex.android.R;

/**
 * Dialog shown when the terms are declined: the primary button goes back to the terms, the
 * secondary one ignores the account (signs out).
 */
public final class TosDialogHost extends DialogFragment {
    public static final Companion Companion = new Companion();

    private Listener listener;

    public interface Listener {
        void onDismissDialog();

        void onIgnoreAccount();
    }

    public static final class Companion {
        public final TosDialogHost newInstance() {
            return new TosDialogHost();
        }
    }

    public static Listener getListener(TosDialogHost dialog) {
        return dialog.listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tos_decline, container, false);
        view.findViewById(R.id.tos_dialog_primary).setOnClickListener(new PrimaryActionListener(this));
        view.findViewById(R.id.tos_dialog_secondary).setOnClickListener(new SecondaryActionListener(this));
        return view;
    }
}
