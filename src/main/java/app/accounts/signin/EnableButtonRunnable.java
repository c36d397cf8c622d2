/*
 * A Runnable whose run enables the Facebook LoginButton given to its constructor; whoever
 * schedules it decides when that happens and on which thread.
 */
package app.accounts.signin;

import com.facebook.login.widget.LoginButton;

public class EnableButtonRunnable implements Runnable {
    public final ValuePropFragment fragment;
    public final LoginButton button;

    public EnableButtonRunnable(final ValuePropFragment fragment, final LoginButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void run() {
        this.button.setEnabled(true);
    }
}
