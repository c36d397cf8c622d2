/*
 * Routes a click on the bound view to the submission step of CreateRequestActivity through its
 * static submitRequest.
 */
package app.help;

import android.view.View;

import com.seltedex.android.zendesk.CreateRequestActivity;

public final class SubmitClickListener implements View.OnClickListener {
    public final CreateRequestActivity activity;

    public SubmitClickListener(CreateRequestActivity createRequestActivity) {
        this.activity = createRequestActivity;
    }

    @Override
    public final void onClick(View view) {
        CreateRequestActivity.submitRequest(this.activity);
    }
}
