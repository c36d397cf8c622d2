/*
 * Starts a service once an auth token is available, adding the account name and token to the
 * intent first. No result receiver is attached. On error it reports result code -10 with an empty
 * bundle to the activity's onReceiveResult.
 */
package payments.wallet;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;

public final class StartIntentRunnable implements BaseActivity.AuthTokenCallback {
    public final BaseActivity activity;

    public final Intent intent;

    public StartIntentRunnable(Intent intent, BaseActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.onReceiveResult(-10, Bundle.EMPTY);
    }

    @Override
    public void onToken(Account account, String token) {
        this.intent.putExtra("authAccount", account.name);
        this.intent.putExtra("authtoken", token);
        this.activity.startService(this.intent);
    }
}
