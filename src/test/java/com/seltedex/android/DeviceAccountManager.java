/*
 * Sends AccountManager's addAccount and token requests to an authenticator that the app itself
 * declares, and leaves every other request to the Robolectric shadow it extends. Each intercepted
 * call looks up the authenticator service through the package manager and the service's metadata
 * XML. It creates and binds that service on the main thread, then calls the authenticator's binder
 * method with an Answer. The Answer is both the binder response the authenticator reports to and
 * the future the caller gets back: the first result or error releases its latch, and any callback
 * is then posted to the caller's handler.
 */
package com.seltedex.android;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * The device's account service, as a phone's system runs it (robolectric.properties names this shadow):
 * addAccount, and getAuthToken when no token is stored, go to the authenticator that an installed app
 * declares for the account type (a service answering android.accounts.AccountAuthenticator with its
 * account-authenticator XML); its answer reaches the caller's future and callback, and an intent it hands
 * back is started when an activity asked. Robolectric's own ShadowAccountManager answers these itself.
 */
@Implements(AccountManager.class)
public class DeviceAccountManager extends ShadowAccountManager {

    /**
     * One authenticator request; run calls it exactly once and turns a RemoteException it throws
     * into an error on the same response.
     */
    interface Ask {
        void ask(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws RemoteException;
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        IAccountAuthenticator authenticator = authenticatorFor(accountType);
        if (authenticator == null) {
            return super.addAccount(accountType, authTokenType, requiredFeatures, options, activity, callback, handler);
        }
        // Only the request arguments go into the lambda; the activity, callback and handler stay
        // with the Answer that receives the reply.
        return run(authenticator, activity, callback, handler,
                (a, r) -> a.addAccount(r, accountType, authTokenType, requiredFeatures, options));
    }

    /**
     * A stored token takes priority: when peekAuthToken already has one for this account and token
     * type, the superclass answers from its store and no authenticator is bound, so only a missing
     * token reaches the authenticator.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        // A null account has no type to match, so it goes to the superclass instead of failing on
        // account.type here.
        IAccountAuthenticator authenticator = account == null ? null : authenticatorFor(account.type);
        if (authenticator == null || peekAuthToken(account, authTokenType) != null) {
            return super.getAuthToken(account, authTokenType, options, activity, callback, handler);
        }
        return run(authenticator, activity, callback, handler,
                (a, r) -> a.getAuthToken(r, account, authTokenType, options));
    }

    /** Binds the installed authenticator service that declares this account type, or null. */
    private static IAccountAuthenticator authenticatorFor(String accountType) {
        // On a worker thread the lookup calls itself again inside a FutureTask posted to the main
        // looper, then blocks on get until the main thread has run it; that inner call passes this
        // check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // callers may be on any thread (a sign-in service's worker); services are made on the main one
            java.util.concurrent.FutureTask<IAccountAuthenticator> onMain =
                    new java.util.concurrent.FutureTask<>(() -> authenticatorFor(accountType));
            new Handler(Looper.getMainLooper()).post(onMain);
            try {
                return onMain.get();
            } catch (Exception e) {
                // An exception from the main-thread lookup arrives wrapped by FutureTask.get and
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        // GET_META_DATA is the flag that fills serviceInfo.metaData; a service whose metadata
        // lacks the authenticator entry yields resource id 0 and is skipped.
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA)) {
            int xml = info.serviceInfo.metaData == null ? 0
                    : info.serviceInfo.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME);
            // The first service whose XML declares exactly this account type wins; an unreadable
            // XML gives null here and never matches.
            if (xml == 0 || !accountType.equals(declaredType(app, xml))) continue;
            try {
                // Every lookup creates a new service instance, so separate requests never share
                // one authenticator object.
                Service service = Robolectric.buildService(
                        Class.forName(info.serviceInfo.name).asSubclass(Service.class), bind).create().get();
                // A null binder from onBind makes asInterface return null, and the caller then
                // takes the superclass path.
                return IAccountAuthenticator.Stub.asInterface(service.onBind(bind));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /**
     * Returns the android:accountType attribute of the XML's root element, or null when the
     * resource cannot be read or parsed.
     */
    private static String declaredType(Application app, int xml) {
        try (XmlResourceParser parser = app.getResources().getXml(xml)) {
            while (parser.next() != XmlResourceParser.START_TAG) { }
            return parser.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * When the authenticator answers synchronously, the returned future is already done; when it
     * hands back a screen, the future stays pending.
     */
    private static AccountManagerFuture<Bundle> run(IAccountAuthenticator authenticator, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler, Ask ask) {
        Answer answer = new Answer(activity, callback, handler);
        // the system holds ACCOUNT_MANAGER, which the authenticator's binder asks of its caller
        ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The finally block removes the permission even if ask throws, so it lasts only for this
        // one call.
        app.grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        try {
            ask.ask(authenticator, answer);
        } catch (RemoteException e) {
            // A binder failure becomes ERROR_CODE_REMOTE_EXCEPTION on the same Answer, which
            // getResult raises as an AuthenticatorException.
            answer.onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION, e.toString());
        } finally {
            app.denyPermissions(Manifest.permission.ACCOUNT_MANAGER);
        }
        return answer;
    }

    /** The caller's side of one request: the authenticator's answer, now or once its screen reports. */
    static class Answer extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<Bundle> {
        final Activity activity;
        final AccountManagerCallback<Bundle> callback;
        final Handler handler;
        /**
         * Released once by finish: getResult waits on it and isDone reads it; result and error are
         * written before the release, so a thread that wakes from await sees them.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Bundle result;
        Exception error;

        Answer(Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            this.activity = activity;
            this.callback = callback;
            // With no handler given, the callback runs on the main looper.
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        @Override
        public void onResult(Bundle value) {
            // A reply that carries KEY_INTENT asks for a screen; with no activity to start it, the
            // bundle itself becomes the result, so the caller can launch the intent.
            Intent intent = value == null ? null : value.getParcelable(AccountManager.KEY_INTENT);
            if (intent != null && activity != null) {
                // the authenticator's screen answers later, through the response it was handed
                activity.startActivity(intent);
                // The latch stays untouched, so the future is not done until the screen later
                // calls onResult or onError on this same response.
                return;
            }
            // A null bundle counts as a failure, so getResult throws an AuthenticatorException.
            finish(value, value == null ? new AuthenticatorException("no result") : null);
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            // Only ERROR_CODE_CANCELED maps to OperationCanceledException; every other code
            // becomes AuthenticatorException.
            finish(null, code == AccountManager.ERROR_CODE_CANCELED
                    ? new OperationCanceledException(message) : new AuthenticatorException(message));
        }

        private void finish(Bundle value, Exception failure) {
            // The first answer wins: later onResult or onError calls change nothing and post no
            // second callback.
            if (done.getCount() == 0) return;
            result = value;
            error = failure;
            done.countDown();
            // The callback is posted rather than called, so it runs on the handler's looper after
            // isDone has turned true.
            if (callback != null) handler.post(() -> callback.run(this));
        }

        @Override
        public Bundle getResult() throws OperationCanceledException, AuthenticatorException {
            return getResult(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, AuthenticatorException {
            try {
                // A timeout and an interrupt both surface as OperationCanceledException, one of
                // the two exceptions the interface allows.
                if (!done.await(timeout, unit)) throw new OperationCanceledException("timed out");
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            if (error instanceof OperationCanceledException) throw (OperationCanceledException) error;
            // The cast holds because finish only stores OperationCanceledException or
            // AuthenticatorException.
            if (error != null) throw (AuthenticatorException) error;
            return result;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return done.getCount() == 0;
        }
    }
}
