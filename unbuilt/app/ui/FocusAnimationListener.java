/*
 * Calls start() on the object InputBox.f returns when the watched view gains focus, and on the one
 * InputBox.g returns when it loses focus.
 */
package app.ui;

import android.view.View;

import zendesk.commonui.InputBox;

public class FocusAnimationListener implements View.OnFocusChangeListener {
    public final InputBox box;

    public FocusAnimationListener(InputBox box) {
        this.box = box;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputBox.f(box).start();
        } else {
            InputBox.g(box).start();
        }
    }
}
