/*
 * Reads the "referrer" extra, URL-decodes it and splits it on '&' into key=value pairs. Each pair
 * is stored as a string in the private INSTALL_INFO preferences with a single commit. Any
 * exception, such as missing extras, is printed and the broadcast is otherwise ignored.
 */
package com.seltedex.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.net.URLDecoder;

/**
 * Receives the install referrer and stores its key/value pairs in the install info preferences.
 */
public final class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
            final Bundle extras = intent.getExtras();
            // Decoding happens before splitting, so an encoded '&' or '=' inside a value acts as a
            // separator.
            final String referrer = URLDecoder.decode(extras.getString("referrer"));
            if (referrer != null) {
                final String[] params = referrer.split("&");
                final SharedPreferences prefs = context.getSharedPreferences(
                        "com.seltedex.android.prefs.INSTALL_INFO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                for (final String param : params) {
                    final String split[] = param.split("=");
                    // Only the text between the first and second '=' is kept, e.g. "a=b=c" stores
                    // b under a. A pair without '=' throws before the commit, so none of the pairs
                    // are saved, and a repeated key keeps its last value.
                    editor.putString(split[0], split[1]);
                }
                editor.commit();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
