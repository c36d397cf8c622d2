/*
 * Row click handler that forwards its alert to the adapter's one-argument openAlert. Whether a
 * dashboard click is tracked therefore depends on the adapter's override.
 */
package app.dalnelix.ui;

import android.view.View;

import com.seltedex.android.flights.farealerts.data.DalneLix;

public class DalneLixClickListener implements View.OnClickListener {
    public final DalneLixAdapter adapter;
    public final DalneLix alert;

    public DalneLixClickListener(final DalneLixAdapter adapter, final DalneLix alert) {
        this.adapter = adapter;
        this.alert = alert;
    }

    @Override
    public void onClick(final View view) {
        this.adapter.openAlert(this.alert);
    }
}
