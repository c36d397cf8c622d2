/*
 * Base dialog for permission prompts, customised by subclasses in bindViews. onCreateView inflates
 * the shared layout, clears the window background and calls bindViews, which finds the
 * description, icon and two buttons and wires the default listeners. Every button listener reads
 * the Callback when clicked, so a callback set before or after the views exist is still reached.
 * onStart stretches the window to full width and makes the dialog non-cancelable, so pressing back
 * does not dismiss it.
 */
package app.permissions.prompt;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltedex.android.R;

public abstract class PermissionPromptFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Null until setCallback is called; every listener checks for null on each click.
     */
    public PermissionPromptFragment.Callback callback;

    public TextView descriptionView;
    public ImageView iconView;
    public Button positiveButton;
    public Button negativeButton;

    public interface Callback {
        void onPositive();
        void onNegative();
    }

    public static PermissionPromptFragment.Callback getCallback(PermissionPromptFragment prompt) {
        return prompt.callback;
    }

    public final void setCallback(PermissionPromptFragment.Callback callback) {
        this.callback = callback;
        // Before bindViews has run, the buttons are null and only the field is set. The default
        // listeners installed later read the same field, so clicks still reach the callback.
        if (this.positiveButton != null && this.negativeButton != null) {
            this.positiveButton.setOnClickListener(new PositiveListener(this));
            this.negativeButton.setOnClickListener(new NegativeListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_prompt, container, true);
        // Uses getDialog() directly, so the fragment must be shown as a dialog when its view is
        // created.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Prevent un-intentional cancels (by pressing back, etc)
        setCancelable(false);
    }

    /**
     * Subclasses override this and must call super first. The setters below do nothing while the
     * view fields are still null.
     */
    public void bindViews(View v) {
        this.descriptionView = (TextView) v.findViewById(R.id.dialog_description);
        this.iconView = (ImageView) v.findViewById(R.id.dialog_header_icon);
        this.positiveButton = (Button) v.findViewById(R.id.action_positive);
        this.negativeButton = (Button) v.findViewById(R.id.action_negative);

        positiveButton.setOnClickListener(new DefaultPositiveListener(this));
        negativeButton.setOnClickListener(new DefaultNegativeListener(this));
    }

    /**
     * Like the other setters, this silently does nothing until bindViews has found its view.
     */
    public final void setDescription(String description) {
        if (this.descriptionView != null) {
            this.descriptionView.setText(description);
        }
    }

    public final void setPositiveText(String text) {
        if (this.positiveButton != null) {
            this.positiveButton.setText(text);
        }
    }

    public final void setNegativeText(String text) {
        if (this.negativeButton != null) {
            this.negativeButton.setText(text);
        }
    }

    public final void setIcon(int res) {
        if (this.iconView != null) {
            this.iconView.setImageDrawable(getResources().getDrawable(res));
        }
    }
}
