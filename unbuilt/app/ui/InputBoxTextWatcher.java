/*
 * After each text change, passes one flag twice to InputBox.a, then forwards the change to
 * InputBox.e's watcher when one is present. The flag is true for non-blank text or at least one
 * attachment.
 */
package app.ui;

import android.text.Editable;

import app.util.TextWatcherAdapter;
import org.apache.commons.lang3.StringUtils;

import zendesk.commonui.InputBox;

public class InputBoxTextWatcher extends TextWatcherAdapter {

    public final InputBox box;

    public InputBoxTextWatcher(InputBox box) {
        this.box = box;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isNotBlank is false for empty or whitespace-only text, so "   " with no attachments
        // gives false.
        boolean hasMessage = StringUtils.isNotBlank(s.toString());
        boolean hasAttachments = InputBox.d(box).getAttachmentsCount() > 0;
        InputBox.a(box, hasMessage || hasAttachments, hasMessage || hasAttachments);
        if (InputBox.e(box) != null) {
            InputBox.e(box).afterTextChanged(s);
        }
    }
}
