/*
 * Calls the owning DelayedClickListener's wrapped listener with the originally clicked view once
 * the posted delay has passed.
 */
package app.discover.adapter;

import android.view.View;

public class DelayedClickRunnable implements Runnable {

    public final DelayedClickListener owner;
    public final View view;

    public DelayedClickRunnable(DelayedClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.listener.onClick(view);
    }
}
