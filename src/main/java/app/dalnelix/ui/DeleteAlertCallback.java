/*
 * Second step of deleting an alert. Once an auth token arrives, it starts NotificationService with
 * action delete_dalnelix, the token and the search id. It also hands over the fragment's
 * resultReceiver so the outcome reaches onReceiveResult.
 */
package app.dalnelix.ui;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.flights.farealerts.NotificationService;

public class DeleteAlertCallback implements BaseActivity.AuthTokenCallback {
    public final String searchIden;
    public final DalneLixDetailsFragment fragment;

    public DeleteAlertCallback(final DalneLixDetailsFragment fragment,
                               final String searchIden) {
        this.fragment = fragment;
        this.searchIden = searchIden;
    }

    @Override
    public void onToken(final Account account, final String authToken) {
        Intent deleteAlertIntent = new Intent(DalneLixDetailsFragment.getAttachedActivity(this.fragment), NotificationService.class);
        deleteAlertIntent.setAction("delete_dalnelix");
        deleteAlertIntent.putExtra("authtoken", authToken);
        deleteAlertIntent.putExtra("search_iden", this.searchIden);
        DalneLixDetailsFragment.getLoaderActivity(this.fragment).startServiceWithReceiver(deleteAlertIntent, this.fragment.resultReceiver);
    }

    @Override
    public void onError() {
        // A token failure skips the service entirely and feeds -981237 straight into the fragment,
        // which clears the spinner and shows the delete error toast.
        this.fragment.onReceiveResult(-981237, Bundle.EMPTY);
    }
}
