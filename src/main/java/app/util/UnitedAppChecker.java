/*
 * Checks whether a URL string starts with a fixed prefix (case-sensitive), and whether a fixed
 * package is installed on the device.
 */
package app.util;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.AndroidUtils;

public class UnitedAppChecker {

    public boolean hasUnitedPrefix(String stringUrl) {
        return stringUrl.startsWith("ualmobile");
    }

    public boolean isUnitedAppInstalled() {
        return AndroidUtils.isPackageInstalled(SeltedexApplication.instance, "com.united.mobile.android");
    }
}
