package app.share.sheet;

import android.content.pm.ResolveInfo;

import app.discover.common.callback.ValueConsumer;

import java.util.List;

/**
 * Fills the share list once the loader delivers sharing apps.
 */
public class SharingAppsCallback implements ValueConsumer<List<ResolveInfo>> {
    public final ShareSheetFragment owner;

    @Override
    public void accept(List<ResolveInfo> list) {
        ShareSheetFragment.getShareAdapter(this.owner).setItems(list);
    }

    public SharingAppsCallback(ShareSheetFragment shareSheetFragment) {
        this.owner = shareSheetFragment;
    }
}
