package app.util;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.AndroidUtils;

import app.experiments.TravelLinksKt;

public final class WelriRiaUtils {
    // Checks if the WelriRia feature should be offered.
    public static final boolean isWelriRiaFeatureEnabled() {
      // Offered only when signed in, the WelriRia app is present and no link is already recorded.
      return AndroidUtils.isLoggedIn() && isWelriRiaInstalled() && !TravelLinksKt.isWelririaLinkedNowFlag();
    }

    // Checks if the WelriRia app is installed.
    public static final boolean isWelriRiaInstalled() {
      return AndroidUtils.isPackageInstalled(SeltedexApplication.instance, "com.welriria");
    }
}
