/*
 * A click handler that puts the full policy text, captured at construction, back into the text
 * view, undoing ReadMoreListener's shortening. Repeated taps just set the same text again.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.TextView;

public class ShowFullTextListener implements View.OnClickListener {
    public final CancelTermsFragment fragment;
    public final TextView textView;
    public final CharSequence fullText;

    public ShowFullTextListener(CancelTermsFragment fragment, TextView textView, CharSequence fullText) {
        this.fragment = fragment;
        this.textView = textView;
        this.fullText = fullText;
    }

    @Override
    public void onClick(View v) {
        textView.setText(fullText);
    }
}
