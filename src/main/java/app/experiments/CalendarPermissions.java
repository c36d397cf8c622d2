/*
 * Reports whether the app holds READ_CALENDAR by asking PermissionUtils, using the application
 * instance as context. The single instance is created in the static initializer, but callers use
 * the static check directly.
 */
package app.experiments;

import com.seltedex.android.SeltedexApplication;

import app.permissions.PermissionUtils;

final class CalendarPermissions {
    public static final CalendarPermissions INSTANCE;

    public static final boolean hasCalendarPermission() {
        return PermissionUtils.hasPermissions(SeltedexApplication.instance, new String[]{
            "android.permission.READ_CALENDAR"});
    }

    private CalendarPermissions() {
    }

    static {
        CalendarPermissions instance = new CalendarPermissions();
        INSTANCE = instance;
    }
}
