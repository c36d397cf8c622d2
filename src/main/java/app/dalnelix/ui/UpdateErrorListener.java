/*
 * Shows a short no-connectivity toast when a switch update request fails. It takes the toast's
 * context from the switch that the owning listener last recorded in onCheckedChanged.
 */
package app.dalnelix.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seltedex.android.R;

public class UpdateErrorListener implements com.android.volley.Response.ErrorListener {
    public final DalneLixSwitchListener owner;

    public UpdateErrorListener(DalneLixSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Toast.makeText(DalneLixSwitchListener.getSwitchView(owner).getContext(),
                DalneLixSwitchListener.getSwitchView(owner).getContext().getResources().getString(R.string.label_no_connectivity_try_again),
                Toast.LENGTH_SHORT).show();
    }
}
