/*
 * Orders the apps offered as share targets. sortShareTargets finds the default SMS app and inserts
 * it at the front of this instance's priority package list. It then drops Bluetooth and NFC
 * candidates, moves the Google Docs clipboard activity into a separate list, and sorts what
 * remains with PriorityAppComparator against the priority list. The package-name constants feed
 * both that list and the PRIORITY_APPS enum, whose positions follow the list's initial order.
 */
package com.seltedex.android.sharing.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Telephony;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.sharing.ordering.PriorityAppComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class NativeSharingHelper {
    public static String gmailPackage = "com.google.android.gm";
    public static String inboxPackage = "com.google.android.apps.inbox";
    public static String messengerPackage = "com.facebook.orca";
    public static String hangoutsPackage = "com.google.android.talk";
    public static String twitterPackage = "com.twitter.android";
    public static String facebookPackage = "com.facebook.katana";
    public static String smsPackage = "com.android.sms";
    public static String mmsPackage = "com.android.mms";
    public static String docsPackage = "com.google.android.apps.docs";
    public static String clipboardActivityName = "SendTextToClipboardActivity";
    public static String bluetoothPackage = "com.android.bluetooth";
    public static String nfcPackage = "com.android.nfc";

    public static String getGmailPackage() {
        return gmailPackage;
    }

    public static String getInboxPackage() {
        return inboxPackage;
    }

    public static String getMessengerPackage() {
        return messengerPackage;
    }

    public static String getHangoutsPackage() {
        return hangoutsPackage;
    }

    public static String getTwitterPackage() {
        return twitterPackage;
    }

    public static String getFacebookPackage() {
        return facebookPackage;
    }

    public String getMmsPackage() {
        return mmsPackage;
    }

    public ArrayList<String> getPriorityPackages() {
        return priorityPackages;
    }

    public String getSmsPackage() {
        return smsPackage;
    }

    public boolean isBluetoothPackage(final String name) {
        return name.equals(bluetoothPackage);
    }

    public boolean isNfcPackage(final String name) {
        return name.equals(nfcPackage);
    }

    /**
     * Matches only the clipboard activity within the Docs package, found by searching the
     * activity's toString for the activity name; other Docs activities do not match.
     */
    public boolean isClipboardActivity(final ResolveInfo app) {
        final String appName = app.activityInfo.applicationInfo.packageName;
        final String activityInfo = app.activityInfo.toString();
        return appName.equals(docsPackage) && activityInfo.contains(clipboardActivityName);
    }

    public boolean isSmsInstalled(final Context context) {
        return isPackageInstalled(smsPackage, context);
    }

    public boolean isMmsInstalled(final Context context) {
        return isPackageInstalled(mmsPackage, context);
    }

    /**
     * Only whether the package exists decides the result; NameNotFoundException means it is not
     * installed.
     */
    public final boolean isPackageInstalled(final String packagename, final Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Inserts at the given index and shifts the later packages down one place; the index must lie
     * between 0 and the list size.
     */
    public void addPriorityPackage(final int priority, final String packageName) {
        priorityPackages.add(priority, packageName);
    }

    /**
     * Per-instance list filled by the anonymous subclass's initializer in the order gmail, inbox,
     * messenger, hangouts, twitter, facebook.
     */
    public ArrayList<String> priorityPackages = new ArrayList<String>() {
        {
            add(getGmailPackage());
            add(getInboxPackage());
            add(getMessengerPackage());
            add(getHangoutsPackage());
            add(getTwitterPackage());
            add(getFacebookPackage());
        }
    };

    /**
     * Positions 0 to 5 match the initial order of priorityPackages, before any SMS package is
     * inserted.
     */
    public enum PRIORITY_APPS {
        GMAIL(0, getGmailPackage()),
        INBOX(1, getInboxPackage()),
        MESSENGER(2, getMessengerPackage()),
        HANGOUTS(3, getHangoutsPackage()),
        TWITTER(4, getTwitterPackage()),
        FACEBOOK(5, getFacebookPackage());
        public final int position;
        public final String packageName;

        PRIORITY_APPS(final int position, final String packageName) {
            this.position = position;
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getPositon() {
            return position;
        }

        /**
         * Returns null for any package other than these six.
         */
        public static PRIORITY_APPS getApp(final String packageName) {
            if (packageName.equals(getGmailPackage())) {
                return GMAIL;
            }
            if (packageName.equals(getInboxPackage())) {
                return INBOX;
            }
            if (packageName.equals(getMessengerPackage())) {
                return MESSENGER;
            }
            if (packageName.equals(getHangoutsPackage())) {
                return HANGOUTS;
            }
            if (packageName.equals(getTwitterPackage())) {
                return TWITTER;
            }
            if (packageName.equals(getFacebookPackage())) {
                return FACEBOOK;
            }
            return null;
        }

    }

    /**
     * Modifies and returns the same intent. setFlags replaces any flags it already had, and the
     * component points it at the chosen activity.
     */
    public static Intent toComponentIntent(final Intent intent, final ResolveInfo info) {
        final ActivityInfo activity = info.activityInfo;
        final ComponentName componentName = new ComponentName(activity.applicationInfo.packageName,
                activity.name);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(componentName);
        return intent;
    }

    public void sortShareTargets(final List<ResolveInfo> appList,
                                  final List<ResolveInfo> futureClipboardList, final Context context) {

        // On API 19 and later, the default SMS app comes from Telephony and may still be null.
        // Earlier versions use the SMS package if it is installed, or else the MMS one.
        String saveDefaultSmsPackage = null;

        if (Build.VERSION.SDK_INT >= 19) {

            saveDefaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        } else {
            if (isSmsInstalled(context)) {
                saveDefaultSmsPackage = getSmsPackage();
            } else if (isMmsInstalled(context)) {
                saveDefaultSmsPackage = getMmsPackage();
            }
        }

        if (saveDefaultSmsPackage != null) {
            // Inserted at index 0 on every call, so the SMS app ranks ahead of gmail and the rest.
            addPriorityPackage(0, saveDefaultSmsPackage);
        }

        final ArrayList<String> priorityPackages = getPriorityPackages();
        // ListIterator.remove drops entries during the loop without a
        // ConcurrentModificationException; appList must support removal.
        final ListIterator<ResolveInfo> it = appList.listIterator();
        while (it.hasNext()) {
            final ResolveInfo candidate = it.next();
            final String packageName = candidate.activityInfo.applicationInfo.packageName;
            if (isBluetoothPackage(packageName) || isNfcPackage(packageName)) {
                it.remove();
            } else if (isClipboardActivity(candidate)) {
                // Moved rather than copied, so the clipboard entry takes no part in the sort and
                // ends up only in futureClipboardList.
                it.remove();
                futureClipboardList.add(candidate);
            }
        }

        try {
            // Any exception from the comparator or the sort is recorded and not passed to the
            // caller.
            Collections.sort(appList, new PriorityAppComparator(this, priorityPackages));
        } catch (final Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

}
