/*
 * Location version of the permission prompt. After the base class binds the views, it sets the
 * location description, compass icon and button labels; getPromptName returns a fixed identifier.
 */
package app.permissions.prompt;

import android.view.View;

import com.seltedex.android.R;

public class LocationPermissionPrompt extends PermissionPromptFragment {
    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        setDescription("We use your location to get you into your searches faster and see hotels nearby.");
        setIcon(R.drawable.compass_no);
        setPositiveText("Allow");
        setNegativeText("Skip for now");
    }

    public String getPromptName() {
        return "LOCATION_PERMISSION_PROMPT";
    }
}
