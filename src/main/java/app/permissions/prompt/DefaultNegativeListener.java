/*
 * Default handler for the prompt's negative button. At click time it calls onNegative on the
 * prompt's callback, or does nothing if no callback has been set.
 */
package app.permissions.prompt;

import android.view.View;

public class DefaultNegativeListener implements View.OnClickListener {
    public final PermissionPromptFragment prompt;

    public DefaultNegativeListener(PermissionPromptFragment prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(View view) {
        if (PermissionPromptFragment.getCallback(this.prompt) == null) {
            return;
        }
        PermissionPromptFragment.getCallback(this.prompt).onNegative();
    }
}
