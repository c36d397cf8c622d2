/*
 * Finishes alert creation once an auth token is available. onToken starts NotificationService with
 * the create action, the search id and the token. A token failure is reported back to the activity
 * through onReceiveResult with a fixed negative code and an empty bundle.
 */
package app.discover.cache;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.flights.farealerts.NotificationService;

/**
 * BaseActivity#requestAuthToken callback
 * to create a fare alert
 */
public final class CreateDalneLixCallback implements BaseActivity.AuthTokenCallback {

    public final BaseActivity activity;
    /**
     * The search id from the search service's reply, sent to NotificationService as the
     * search_iden extra.
     */
    public final String searchIden;

    public CreateDalneLixCallback(BaseActivity activity, String searchIden) {
        this.activity = activity;
        this.searchIden = searchIden;
    }

    @Override
    public void onToken(Account account, String token) {

        final Intent intent = new Intent(activity, NotificationService.class);
        intent.setAction("create_dalnelix");
        intent.putExtra("search_iden", searchIden);
        intent.putExtra("method", "create_dalnelix");
        intent.putExtra("authtoken", token);
        activity.startService(intent);
    }

    @Override
    public void onError() {
        activity.onReceiveResult(-2943875, Bundle.EMPTY);
    }
}
