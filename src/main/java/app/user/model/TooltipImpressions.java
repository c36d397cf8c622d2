/*
 * Gson-mapped flag object; DateRangeSource reads its single flag and treats a missing object as
 * false.
 */
package app.user.model;

import com.google.gson.annotations.SerializedName;

public class TooltipImpressions {
    @SerializedName("android_smb_onboarding_popup")
    public boolean smbOnboardingPopup;

    public boolean getSmbOnboardingPopup() {
        return smbOnboardingPopup;
    }
}
