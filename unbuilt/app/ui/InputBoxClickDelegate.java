/*
 * Passes each click on to whatever InputBox.a returns for the box, and does nothing when that
 * result is null.
 */
package app.ui;

import android.view.View;

import zendesk.commonui.InputBox;

public class InputBoxClickDelegate implements View.OnClickListener {
    public final InputBox box;

    public InputBoxClickDelegate(InputBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        if (InputBox.a(box) != null) {
            InputBox.a(box).onClick(v);
        }
    }
}
