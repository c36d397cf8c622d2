/*
 * Opens a share bottom sheet for a SharingIconView. It uses the view's title, URL and shortener
 * flag, and shows the sheet in the host activity's fragment manager.
 */
package app.share.sheet;

import android.view.View;

import com.seltedex.android.sharing.view.SharingIconView;

public class ShareIconClickListener implements View.OnClickListener {
    public final SharingIconView shareIconView;

    @Override
    public void onClick(View v) {
        ShareSheetFragment shareSheet = ShareSheetFragment.newInstance(shareIconView.shareTitle, shareIconView.shareUrl, shareIconView.useGoogleShortener);
        // "shareTag" is the fragment-manager tag for the sheet.
        shareSheet.show(shareIconView.activity.getSupportFragmentManager(), "shareTag");
    }

    public ShareIconClickListener(SharingIconView sharingIconView) {
        this.shareIconView = sharingIconView;
    }
}
