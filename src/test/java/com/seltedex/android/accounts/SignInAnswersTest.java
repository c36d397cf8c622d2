package com.seltedex.android.accounts;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import com.seltedex.android.util.AndroidUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The server's answer to a failed sign-in reaches the sign-in callbacks (HttpClient hands the error body
 * on): an unknown account and a wrong password each come back as their own code; a sign-up adds the
 * account to the device through the app's authenticator.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAnswersTest {

    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void unknownAccountSignUpAndWrongPassword() throws Exception {
        assertEquals(-5, signIn("nobody@example.com", "secret1", false));
        assertEquals(9, signIn("ann@example.com", "secret1", true));
        assertEquals("ann@example.com", AndroidUtils.getAccount().name);
        assertEquals(-3, signIn("ann@example.com", "wrong", false));
    }

    private int signIn(String email, String password, boolean signUp) throws Exception {
        int before = codes.size();
        Bundle holder = new Bundle();
        holder.putParcelable("resultReceiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomAccountService.class)
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, email).putExtra("password", password)
                .putExtra("signUp", signUp).putExtra("accepted_tos", signUp)
                .putExtra("bundle_resultReceiver", holder);
        Robolectric.buildService(CustomAccountService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 200 && codes.size() == before; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        return codes.get(before);
    }
}
