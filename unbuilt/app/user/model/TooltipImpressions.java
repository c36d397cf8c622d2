package app.user.model;

import f.d.f.a.c_2;

/**
 * Holds a single flag. A missing instance reads as false in DateRangeSource.
 */
public class TooltipImpressions {
    @c_2("android_smb_onboarding_popup")
    public boolean smbOnboardingPopup;

    public boolean getSmbOnboardingPopup() {
        return smbOnboardingPopup;
    }
}
