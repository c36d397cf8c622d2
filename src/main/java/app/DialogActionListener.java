/*
 * Handles the two buttons of a calendar permission prompt: positive starts the activity's calendar
 * permission request and closes the prompt, and negative only closes it.
 */
package app;

import app.permissions.prompt.CalendarPermissionPrompt;
import app.permissions.prompt.PermissionPromptFragment;

import com.seltedex.android.BaseActivity;

public class DialogActionListener implements PermissionPromptFragment.Callback {

    public final BaseActivity mActivity;
    public final CalendarPermissionPrompt mDialog;

    public DialogActionListener(BaseActivity activity, CalendarPermissionPrompt dialog) {
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    public void onPositive() {
        // The request is made before the dialog is dismissed.
        mActivity.mCalendarPermissionRequest.request(mActivity, true);
        mDialog.dismiss();
    }

    @Override
    public void onNegative() {
        mDialog.dismiss();
    }
}
