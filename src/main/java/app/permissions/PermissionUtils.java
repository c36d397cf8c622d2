/*
 * Static helpers for runtime permissions. They check a set of permission strings, send a request
 * from an Activity or a Fragment, and read a result array. A process-wide map records which app
 * permissions have been requested.
 */
package app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.seltedex.android.Constants;

import java.util.HashMap;

public class PermissionUtils {

    /**
     * Held statically, so entries last as long as the process; markRequested only ever stores
     * true.
     */
    public static HashMap<Constants.Permissions, Boolean> askedPermissions = new HashMap<>();

    public static boolean hasPermissions(Context ctx, String ... perms) {
        boolean hasPerms = true;
        // Every string must be granted for true. An empty list skips the loop and returns true.
        for (String s : perms) {
            hasPerms &= (androidx.core.content.ContextCompat.checkSelfPermission(ctx, s) == PackageManager.PERMISSION_GRANTED);
        }
        return hasPerms;
    }

    public static void requestPermissions(Object context, int requestCode, String... permissions) {
        // A context that is neither an Activity nor a Fragment is ignored, and no request is sent.
        if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        } else if (context instanceof Fragment) {
            ((Fragment) context).requestPermissions(permissions, requestCode);
        }
    }

    public static boolean isGranted(int[] permissions) {
        // Only the first grant result is checked, and an empty array counts as not granted.
        return permissions.length > 0 && permissions[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static void markRequested(Constants.Permissions permission) {
        askedPermissions.put(permission, true);
    }
}
