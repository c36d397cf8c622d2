/*
 * Pairs one app permission enum value with the Android permission strings it covers and optional
 * dialog resources, then checks or requests them through PermissionUtils. The enum's ordinal is
 * used as the request code, so a result can be matched back to its enum value by ordinal.
 */
package app.permissions;

import android.content.Context;

import com.seltedex.android.Constants;

public class PermissionRequest {

    public Constants.Permissions permission;
    public String[] permissions;

    public int titleRes;
    public int messageRes;
    public int iconRes;

    public PermissionRequest(Constants.Permissions permission, String... permissions) {
        // Title, message and icon resources default to -1 when they are not supplied.
        this(permission, -1, -1, -1, permissions);
    }

    public PermissionRequest(Constants.Permissions permission, int titleRes, int messageRes, int iconRes, String... permissions) {
        this.permission = permission;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
        this.permissions = permissions;
    }

    public int getRequestCode() {
        return permission.ordinal();
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean isGranted(Context ctx) {
        return PermissionUtils.hasPermissions(ctx, getPermissions());
    }

    /**
     * The system request is sent in every case. Only when promptAllowed is true is the permission
     * also recorded in PermissionUtils.askedPermissions.
     */
    public void request(Object context, boolean promptAllowed) {
        PermissionUtils.requestPermissions(context, getRequestCode(), getPermissions());
        if (promptAllowed) {
            PermissionUtils.markRequested(permission);
        }
    }
}
