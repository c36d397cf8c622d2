/*
 * Once the text view's layout is known, shortens its text to about four lines followed by a bold,
 * underlined, hipBlue read-more label.
 */
package app.hotels.booking;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.CancelBookingActivity;

public class ReadMoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CancelTermsFragment fragment;
    public final TextView textView;
    public final CancelBookingActivity activity;

    public ReadMoreListener(CancelTermsFragment fragment, TextView textView, CancelBookingActivity activity) {
        this.fragment = fragment;
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so truncation happens only once; the setText below triggers another layout
        // that would otherwise truncate again.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final int numLines = 4;
        // Text of four lines or fewer is left alone. getLineEnd(4) is the end offset of the fifth
        // line, counting from 0, and 16 characters are cut before it. For example, an offset of
        // 300 keeps characters 0 to 283, and an offset under 16 keeps nothing.
        if (textView.getLineCount() > numLines) {
            int lineEndIndex = textView.getLayout().getLineEnd(numLines);
            String text = textView.getText().subSequence(0, Math.max(0, lineEndIndex - 16)) + "... ";
            String readMore = activity.getString(R.string.desc_read_more);
            // Styling starts after the ellipsis. Joining the subsequence with a String drops any
            // HTML spans from the kept text.
            final Spannable spannable = Spannable.Factory.getInstance().newSpannable(text + readMore);
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.hipBlue)),
                    text.length(), spannable.length(), 0);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), text.length(), spannable.length(), 0);
            spannable.setSpan(new UnderlineSpan(), text.length(), spannable.length(), 0);
            textView.setText(spannable);
        }
    }
}
