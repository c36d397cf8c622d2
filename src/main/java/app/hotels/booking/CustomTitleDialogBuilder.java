/*
 * Builds AppCompat dialogs whose title is an inflated custom view, which can be centered and can
 * show a close button. centerTitle, setTitleResource and withCloseButton each inflate the title
 * view on first use and then share it, so they can be chained in any order. create adds a show
 * listener that tints the positive button.
 */
package app.hotels.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltedex.android.R;

/**
 * Dialog builder that uses a custom title view.
 */
public final class CustomTitleDialogBuilder extends AlertDialog.Builder {
    public View customTitleView;
    public View closeButton;

    /**
     * Uses the app's AppCompat alert dialog style.
     */
    public CustomTitleDialogBuilder(Context context) {
        super(context, R.style.AppCompatAlertDialogStyle);
    }

    public CustomTitleDialogBuilder(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        return dialog;
    }

    /**
     * Integer titles go through setTitleResource, so a standard setTitle(int) call also uses the
     * custom view.
     */
    @Override
    public AlertDialog.Builder setTitle(int i) {
        return setTitleResource(i);
    }

    /**
     * Only changes layout params and never calls setCustomTitle. It takes effect only when
     * setTitleResource or withCloseButton is also called.
     */
    public CustomTitleDialogBuilder centerTitle() {
        if (customTitleView == null) {
            customTitleView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_title, null);
        }
        TextView titleView = (TextView)customTitleView.findViewById(R.id.dialog_title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(params);
        return this;
    }

    /**
     * Null until withCloseButton runs; no click handler is attached to it here.
     */
    public View getCloseButton() {
        return closeButton;
    }

    public CustomTitleDialogBuilder setTitleResource(int resId) {
        if (customTitleView == null) {
            customTitleView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_title, null);
        }
        TextView titleView = (TextView)customTitleView.findViewById(R.id.dialog_title);
        titleView.setText(getContext().getResources().getString(resId));
        setCustomTitle(customTitleView);

        return this;
    }

    public CustomTitleDialogBuilder withCloseButton() {
        if (customTitleView == null) {
            customTitleView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_title, null);
        }
        closeButton = customTitleView.findViewById(R.id.close_dialog);
        closeButton.setVisibility(View.VISIBLE);
        setCustomTitle(customTitleView);
        return this;
    }
}
