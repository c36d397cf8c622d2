package app.util;

import android.content.Context;
import android.content.Intent;

import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.deeplinks.DeepLinkActivity;
import com.seltedex.android.util.AndroidUtils;

public final class SignInPrompt {
  // Prompts the user to sign in, if they have never opened the app before.
  // Returns true if they were prompted.
  public static boolean showSignInPrompt(final Context fromContext) {
    // Never prompt from within the DeepLinkActivity.
    if (fromContext instanceof DeepLinkActivity) {
      return false;
    }

    // Eligibility is checked after the deep-link guard, so deep links never open sign-in even on a
    // first launch.
    if (!isSignInPromptEligible()) {
      return false;
    }

    Intent intent = new Intent(fromContext, SignInActivity.class);
    intent.putExtra("showValueProp", true);
    fromContext.startActivity(intent);
    return true;
  }

  public static boolean isSignInPromptEligible() {
    // Depends on incrementLaunchCount having run this process; if it hasn't, launchCount is 0 and
    // counts as a first launch.
    if (LaunchPrefs.launchCount > 1) {
      return false;
    }

    if (AndroidUtils.isLoggedIn() || ScreenUtils.isEspressoRunning()) {
      return false;
    }

    return true;
  }
}
