// Stand-in for Facebook SDK 3 (com.facebook.android:facebook-android-sdk 3.x; its classes clash
// with SDK 4, which is the one on the class path): the states a login session goes through.
package com.facebook;

public enum SessionState {
    CREATED,
    OPENING,
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
