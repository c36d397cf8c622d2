/*
 * An ImageView that shows the share drawable and passes its clicks to a ShareIconClickListener
 * built around this view. Callers store the URL and title through setShareInfo, and hasShareInfo
 * reports whether both are set. Both constructors run init, which casts the context to
 * BaseActivity, so the view must be created inside such an activity.
 */
package com.seltedex.android.sharing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;

import app.share.sheet.ShareIconClickListener;

/**
 * Image view showing a share icon; the shared URL and title are set with {@link #setShareInfo}.
 */
public class SharingIconView extends ImageView {

    public BaseActivity activity;
    public String shareUrl;
    public String shareTitle;
    public boolean useGoogleShortener = true;

    public void setUseGoogleShortener(boolean useGoogleShortener) {
        this.useGoogleShortener = useGoogleShortener;
    }

    public SharingIconView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SharingIconView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        // The cast throws ClassCastException for any other context, such as an application
        // context.
        activity = (BaseActivity) context;

        this.setVisibility(View.VISIBLE);
        this.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_share));
        // The listener is given this view itself rather than its current field values.
        this.setOnClickListener(new ShareIconClickListener(this));
    }

    public void setShareInfo(String shareUrl, String shareTitle) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
    }

    public boolean hasShareInfo() {
        // Only null counts as missing; empty strings still make this true.
        return shareUrl != null && shareTitle != null;
    }
}
