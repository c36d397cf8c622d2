package app.welriria.redirect;

/**
 * Notified once the WelriRia OAuth flow reports success.
 */
public interface RedirectUrlListener {
    void onWelriRiaConnected();
}
