package app.dalnelix.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.seltedex.android.R;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

/**
 * Positive-button handler for the delete confirmation. It starts the delete and shows a spinner on
 * the menu item.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DalneLixDetailsFragment fragment;
    public final MenuItem menuItem;

    public DeleteConfirmListener(final DalneLixDetailsFragment fragment, final MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int button) {
        AnalyticsHelper.Companion.trackEvent("dalnelix_delete", (EventProperties) null);
        // The spinner replaces the delete icon until a result arrives. showDeleteError clears it
        // again on failure.
        this.menuItem.setActionView(R.layout.stub_actionbar_spinner_small);
        // Deletes by search id, not alert id. This assumes dalneLix is loaded, which holds
        // because the delete menu is inflated only when dalneLix is non-null.
        this.fragment.deleteAlert(this.fragment.dalneLix.getSearch().getSearchId());
    }
}
