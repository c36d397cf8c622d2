package app.tos;

import com.seltedex.android.tos.TOSActivity;

import l.Q;

import p.u;

/**
 * Stores the terms version read from a response onto the activity.
 */
public final class TosResponseConsumer<T> implements h.a.d.d_2<u<Q>> {

    public final TOSActivity activity;

    @Override
    public final void accept(u<Q> response) {
        TOSActivity tosActivity = this.activity;
        TOSActivity.setTosVersion(tosActivity, TOSActivity.loadTosVersion(tosActivity, response));
    }

    public TosResponseConsumer(TOSActivity activity) {
        this.activity = activity;
    }
}
