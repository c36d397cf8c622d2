/*
 * On click, hands the field's current text to InputBox.b's object; only when that object returns
 * true does it call a() on InputBox.d's object and empty the field.
 */
package app.ui;

import android.view.View;

import zendesk.commonui.InputBox;

public class SendClickListener implements View.OnClickListener {
    public final InputBox box;

    public SendClickListener(InputBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        // Clears the input only when the consumer accepted the text
        if (InputBox.b(box) != null && InputBox.b(box).a(InputBox.c(box).getText().toString())) {
            InputBox.d(box).a();
            InputBox.c(box).setText(null);
        }
    }
}
