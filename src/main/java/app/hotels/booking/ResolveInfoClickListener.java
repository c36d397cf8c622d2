/*
 * Click listener bound to one adapter row; on click, it passes that row's ResolveInfo to the
 * adapter's ResolveResultListener through onResolved.
 */
package app.hotels.booking;

import android.content.pm.ResolveInfo;
import android.view.View;

public class ResolveInfoClickListener implements View.OnClickListener {
    public final ResolveInfoAdapter adapter;
    public final ResolveInfo info;

    public ResolveInfoClickListener(final ResolveInfoAdapter adapter, final ResolveInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(final View view) {
        ResolveInfoAdapter.getCallback(adapter).onResolved(info);
    }
}
