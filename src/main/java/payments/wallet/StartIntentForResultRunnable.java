/*
 * Runs once an auth token is available. It puts the account name and the token into the intent and
 * starts the service with a result receiver, so results come back through it. On error the intent
 * is not sent and nothing is reported.
 */
package payments.wallet;

import android.accounts.Account;
import android.content.Intent;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.util.DetachableResultReceiver;

public final class StartIntentForResultRunnable implements BaseActivity.AuthTokenCallback {
    public final BaseActivity activity;

    public final Intent intent;

    public final DetachableResultReceiver receiver;

    public StartIntentForResultRunnable(Intent intent, BaseActivity activity, DetachableResultReceiver receiver) {
        this.intent = intent;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onToken(Account account, String token) {
        // The extra keys are the same strings as AccountManager.KEY_ACCOUNT_NAME and
        // KEY_AUTHTOKEN.
        this.intent.putExtra("authAccount", account.name);
        this.intent.putExtra("authtoken", token);
        this.activity.startServiceWithReceiver(this.intent, this.receiver);
    }
}
