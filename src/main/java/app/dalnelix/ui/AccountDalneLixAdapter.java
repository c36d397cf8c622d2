/*
 * Adapts the fare alert list for the account screen. It shows every alert, ignoring maxItems, uses
 * the account row layout, and opens an alert without recording a dashboard click.
 */
package app.dalnelix.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;
import com.seltedex.android.flights.farealerts.data.DalneLix;

public final class AccountDalneLixAdapter extends DalneLixAdapter {

    public AccountDalneLixAdapter(final Context context) {
        super(context);
        this.setShowAll(true);
    }

    @Override
    public void openAlert(final DalneLix alert) {
        this.openAlert(alert, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // This must be set before calling super, because super.onCreateViewHolder inflates
        // whatever layout this field holds at that moment.
        this.rowLayoutRes = R.layout.stub_row_account_fare_alert;
        final RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        return viewHolder;
    }
}
