package app.sharing.ordering;

import android.content.pm.ResolveInfo;

import com.seltedex.android.sharing.util.NativeSharingHelper;

import java.util.Comparator;
import java.util.List;

/**
 * Puts packages from the priority list ahead of others; two listed apps follow PRIORITY_APPS enum
 * order.
 */
public class PriorityAppComparator implements Comparator<ResolveInfo> {
    public final List priorityPackages;
    public final NativeSharingHelper sharingHelper;

    @Override
    public int compare(ResolveInfo resolveInfo, ResolveInfo resolveInfo2) {
        NativeSharingHelper.PRIORITY_APPS app;
        String str = resolveInfo.activityInfo.applicationInfo.packageName;
        String str2 = resolveInfo2.activityInfo.applicationInfo.packageName;
        boolean contains = this.priorityPackages.contains(str);
        boolean contains2 = this.priorityPackages.contains(str2);
        if (contains && contains2) {
            NativeSharingHelper.PRIORITY_APPS app2 = NativeSharingHelper.PRIORITY_APPS.getApp(str);
            app = NativeSharingHelper.PRIORITY_APPS.getApp(str2);
            // A listed package with no matching enum entry compares equal to its partner.
            if (app2 == null || app == null) {
                return 0;
            }
            return app2.compareTo(app);
        } else if (contains) {
            return -1;
        } else {
            if (contains2) {
                return 1;
            }
            return 0;
        }
    }

    public PriorityAppComparator(NativeSharingHelper nativeSharingHelper, List list) {
        this.sharingHelper = nativeSharingHelper;
        this.priorityPackages = list;
    }
}
