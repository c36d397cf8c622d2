/*
 * Receives the resolved activity list from the share loader and passes it to
 * ShareSheetFragment.loadApps, which reveals and fills the action list.
 */
package app.share.sheet;

import android.content.pm.ResolveInfo;

import app.discover.common.callback.ValueConsumer;

import java.util.List;

public class ResolveInfoCallback implements ValueConsumer<List<ResolveInfo>> {
    public final ShareSheetFragment owner;

    @Override
    public void accept(List<ResolveInfo> list) {
        ShareSheetFragment.loadApps(this.owner, list);
    }

    public ResolveInfoCallback(ShareSheetFragment shareSheetFragment) {
        this.owner = shareSheetFragment;
    }
}
