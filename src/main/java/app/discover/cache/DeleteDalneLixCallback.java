/*
 * Finishes alert deletion once an auth token arrives. onToken starts NotificationService with the
 * delete action, the search id and the token. If no token can be had, onError reports the same
 * fixed negative code as the create callback, with an empty bundle.
 */
package app.discover.cache;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.flights.farealerts.NotificationService;

/**
 * BaseActivity#requestAuthToken callback
 * to delete a fare alert
 */
public final class DeleteDalneLixCallback implements BaseActivity.AuthTokenCallback {

    public final BaseActivity activity;
    /**
     * The search id from the search service's reply, sent as the search_iden extra.
     */
    public final String searchIden;

    public DeleteDalneLixCallback(BaseActivity activity, String searchIden) {
        this.activity = activity;
        this.searchIden = searchIden;
    }

    @Override
    public void onToken(Account account, String token) {

        final Intent intent = new Intent(activity, NotificationService.class);
        intent.setAction("delete_dalnelix");
        intent.putExtra("search_iden", searchIden);
        // The "method" extra holds "create_dalnelix" even though the action is deletion.
        intent.putExtra("method", "create_dalnelix");
        intent.putExtra("authtoken", token);
        activity.startService(intent);
    }

    @Override
    public void onError() {
        activity.onReceiveResult(-2943875, Bundle.EMPTY);
    }
}
