// Stand-in for Facebook SDK 3 (com.facebook.android:facebook-android-sdk 3.x; its classes clash
// with SDK 4, which is the one on the class path): the login session. Facebook sign-in is not
// rebuilt here: opening a session fails, so no session is ever active and no access token is
// handed out.
package com.facebook;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
    private static final List<StatusCallback> listeners = new CopyOnWriteArrayList<>();
    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    /** Opens a session for reading; with no Facebook service here, login fails at once. */
    public static Session openActiveSession(Context context, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        session.state = SessionState.CLOSED_LOGIN_FAILED;
        Exception failure = new FacebookException("Facebook login is not available");
        if (callback != null) {
            callback.call(session, session.state, failure);
        }
        for (StatusCallback listener : listeners) {
            listener.call(session, session.state, failure);
        }
        return session;
    }

    static void addListener(StatusCallback callback) {
        listeners.add(callback);
    }

    static void removeListener(StatusCallback callback) {
        listeners.remove(callback);
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public SessionState getState() {
        return state;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        state = SessionState.CLOSED;
        synchronized (Session.class) {
            if (activeSession == this) {
                activeSession = null;
            }
        }
    }
}
