/*
 * Calendar version of the permission prompt. After the base class binds the views, it sets the
 * calendar description, icon and button labels; getPromptName returns a fixed identifier.
 */
package app.permissions.prompt;

import android.view.View;

import com.seltedex.android.R;

public class CalendarPermissionPrompt extends PermissionPromptFragment {
    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        setDescription("Allow Seltedex to access your calendar to show upcoming trips, meetings.");
        setIcon(R.drawable.ic_calendar_hipnavy);
        setPositiveText("Allow");
        setNegativeText("Skip for now");
    }

    public String getPromptName() {
        return "CALENDAR_PERMISSION_PROMPT";
    }
}
