/*
 * Buttons of the location permission prompt. Positive starts the activity's permission request and
 * closes the prompt. Negative closes it and reports false straight to onLocationPermissionResult,
 * without asking the system.
 */
package app;

import com.seltedex.android.BaseActivity;

import app.permissions.prompt.LocationPermissionPrompt;
import app.permissions.prompt.PermissionPromptFragment;

/**
 * Answers of the location permission prompt: allow asks the system for the permission (the result
 * comes back in onRequestPermissionsResult), not now goes on without it.
 */
public class LocationPermissionListener implements PermissionPromptFragment.Callback {
    public final BaseActivity mActivity;
    public final LocationPermissionPrompt mDialog;

    public LocationPermissionListener(BaseActivity activity, LocationPermissionPrompt dialog) {
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    public void onPositive() {
        BaseActivity.getLocationPermissionRequest(mActivity).request(mActivity, true);
        mDialog.dismiss();
    }

    @Override
    public void onNegative() {
        mDialog.dismiss();
        mActivity.onLocationPermissionResult(false);
    }
}
