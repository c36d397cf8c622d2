package app.experiments;

import android.content.SharedPreferences;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.hotels.data.smb.Discount;
import com.seltedex.android.hotels.data.smb.SMBOffer;
import com.seltedex.android.hotels.data.smb.SMBSummary;

import kotlin.jvm.internal.Intrinsics;

public final class TravelLinksKt {

    /**
     * Determines whether the prompt applies: no travel links are connected,
     * Concur is linked and SMB onboarding has not been shown.
     *
     * @param hasTravelLinks one or more travel links are connected
     * @return true if the prompt should be shown
     */
    public static final boolean isLinkedOrSmb(boolean hasTravelLinks) {
        // The prompt needs all three: no links, Concur linked and SMB onboarding not seen.
        boolean smb = SeltedexApplication.isSmbOnboardingShown();
        SharedPreferences sp = SeltedexApplication.getPrefs();
        Intrinsics.checkExpressionValueIsNotNull(sp, "getDefaultSharedPreferences()");

        return shouldShowPrompt(
            hasTravelLinks,
            smb,
            isConcurLinkedPrefs(sp)
        );
    }

    /**
     * Determines whether Concur travel link (business travel) is connected
     *
     * @param sp SharedPreferences
     * @return true if Concur is linked, false otherwise
     */
    private static final boolean isConcurLinked(SharedPreferences sp) {
        Intrinsics.checkParameterIsNotNull(sp, "sp");
        return isConcurLinkedPrefs(sp);
    }

    /**
     * Whether Concur is linked, read from the default preferences.
     */
    public static final boolean isWelririaLinkedNow() {
        SharedPreferences sp = SeltedexApplication.getPrefs();
        Intrinsics.checkExpressionValueIsNotNull(sp, "getDefaultSharedPreferences()");
        return isConcurLinked(sp);
    }

    /**
     * Is Concur linked to this HM user.
     */
    public static final boolean isConcurLinkedNow() {
        SharedPreferences sp = SeltedexApplication.getPrefs();
        Intrinsics.checkExpressionValueIsNotNull(sp, "getDefaultSharedPreferences()");
        return isConcurLinkedPrefs(sp);
    }

    /**
     * Checks if user has linked WelriRia
     */
    private static final boolean isWelririaLinked(SharedPreferences sp) {
        Intrinsics.checkParameterIsNotNull(sp, "sp");
        return sp.getBoolean("user_has_welriria_linked", false);
    }

    public static final boolean isConcurLinkedPrefs(SharedPreferences sp) {
        Intrinsics.checkParameterIsNotNull(sp, "sp");
        return sp.getBoolean("user_has_concur_linked", false);
    }

    /**
     * Returns a boolean from SharedPreferences indicating whether
     * WelriRia is linked to user account.
     */
    public static final boolean isWelririaLinkedNowFlag() {
        SharedPreferences sp = SeltedexApplication.getPrefs();
        Intrinsics.checkExpressionValueIsNotNull(sp, "getDefaultSharedPreferences()");
        return isWelririaLinked(sp);
    }

    /**
     * Is there a discount on the room offer?
     *
     * @param offer that may have a discount.
     */
    public static final boolean hasOfferDiscount(SMBOffer offer) {
        // Discount counts only when a percent exists and is above zero.
        Discount discount = offer != null ? offer.getDiscount() : null;

        return (discount != null ? discount.getPercent() : null) != null
            && offer.getDiscount().getPercent() > 0;
    }

    public static final boolean hasSummaryDiscount(SMBSummary summary) {

        return (summary != null ? summary.getSmbDiscountPercent() : null) != null
            && summary.getSmbDiscountPercent() > 0;
    }

    private static boolean shouldShowPrompt(boolean hasTravelLinks, boolean hasSeenSMB, boolean isValid) {
        return !hasTravelLinks
            && isValid
            && !hasSeenSMB;
    }
}
