/*
 * Orders share targets so that packages in priorityPackages sort before all others. Among two
 * listed packages, the order follows the PRIORITY_APPS enum's declaration order through compareTo.
 * Two unlisted packages, or a listed package with no PRIORITY_APPS entry, compare as equal.
 */
package app.sharing.ordering;

import android.content.pm.ResolveInfo;

import com.seltedex.android.sharing.util.NativeSharingHelper;

import java.util.Comparator;
import java.util.List;

public class PriorityAppComparator implements Comparator<ResolveInfo> {
    public final List priorityPackages;
    public final NativeSharingHelper sharingHelper;

    @Override
    public int compare(ResolveInfo resolveInfo, ResolveInfo otherResolveInfo) {
        NativeSharingHelper.PRIORITY_APPS otherApp;
        String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
        String otherPackageName = otherResolveInfo.activityInfo.applicationInfo.packageName;
        // Example: if only the first package is listed, the result is -1 and it sorts first. If
        // only the other is listed, the result is 1.
        boolean listed = this.priorityPackages.contains(packageName);
        boolean otherListed = this.priorityPackages.contains(otherPackageName);
        if (listed && otherListed) {
            NativeSharingHelper.PRIORITY_APPS app = NativeSharingHelper.PRIORITY_APPS.getApp(packageName);
            otherApp = NativeSharingHelper.PRIORITY_APPS.getApp(otherPackageName);
            // If either listed package has no matching PRIORITY_APPS value, the pair is treated as
            // a tie rather than ranked.
            if (app == null || otherApp == null) {
                return 0;
            }
            return app.compareTo(otherApp);
        } else if (listed) {
            return -1;
        } else {
            if (otherListed) {
                return 1;
            }
            return 0;
        }
    }

    public PriorityAppComparator(NativeSharingHelper sharingHelper, List priorityPackages) {
        this.sharingHelper = sharingHelper;
        this.priorityPackages = priorityPackages;
    }
}
