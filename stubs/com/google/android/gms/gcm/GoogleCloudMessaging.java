// Stand-in for GCM and the GCM Network Manager (com.google.android.gms:play-services-gcm, not served): reads the type of a received message. There is no GCM server here.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();

    /**
     * The context is not used, and every call gives the same shared instance.
     */
    public static GoogleCloudMessaging getInstance(Context context) {
        return INSTANCE;
    }

    /** The message type an intent carries; a plain message has none and is "gcm". */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
