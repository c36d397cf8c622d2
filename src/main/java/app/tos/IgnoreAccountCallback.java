/*
 * AccountManager callback whose run does nothing, so the Boolean result of the account operation
 * is discarded; callers share one INSTANCE.
 */
package app.tos;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

public final class IgnoreAccountCallback<V> implements AccountManagerCallback<Boolean> {

    public static final IgnoreAccountCallback INSTANCE = new IgnoreAccountCallback<>();

    @Override
    public final void run(AccountManagerFuture<Boolean> it) {
    }
}
