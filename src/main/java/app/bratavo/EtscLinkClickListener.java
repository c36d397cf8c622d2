/*
 * Opens the link shown in the activity's ETSC link text view when clicked, reading the text at
 * click time rather than when the listener is built.
 */
package app.bratavo;

import android.view.View;
import android.widget.TextView;

import app.ViewIds;
import com.seltedex.android.etsc.ETSCActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the user click on ETSC link.
 */
public final class EtscLinkClickListener implements View.OnClickListener {
    private final ETSCActivity activity;

    public EtscLinkClickListener(final ETSCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        TextView linkView = (TextView) activity.findViewById(ViewIds.tv_etsc_link);
        // Throws, naming the view, if the lookup found no view in the current layout.
        Intrinsics.checkExpressionValueIsNotNull(linkView, "tv_etsc_link");
        activity.openLink(linkView.getText().toString());
    }
}
