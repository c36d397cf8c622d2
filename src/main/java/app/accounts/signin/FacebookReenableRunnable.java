/*
 * Posted with a delay by FacebookClickListener to enable its LoginButton again after the click
 * disabled it.
 */
package app.accounts.signin;

public class FacebookReenableRunnable implements Runnable {
    public final FacebookClickListener facebookListener;


    @Override
    public void run() {
        facebookListener.facebookButton.setEnabled(true);
    }

    public FacebookReenableRunnable(FacebookClickListener facebookListener) {
        this.facebookListener = facebookListener;
    }
}
