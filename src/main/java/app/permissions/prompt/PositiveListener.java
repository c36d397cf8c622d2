/*
 * Positive-button handler installed by setCallback. It looks up the prompt's callback on each
 * click and calls onPositive, ignoring the click while the callback is null.
 */
package app.permissions.prompt;

import android.view.View;

public class PositiveListener implements View.OnClickListener {
    public final PermissionPromptFragment prompt;

    public PositiveListener(PermissionPromptFragment prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(View view) {
        if (PermissionPromptFragment.getCallback(this.prompt) == null) {
            return;
        }
        PermissionPromptFragment.getCallback(this.prompt).onPositive();
    }
}
