/*
 * Callers append a share subject and an HTML body through the public fields, then buildIntent
 * wraps an ACTION_SEND intent in a chooser. The body goes through Html.fromHtml, so EXTRA_TEXT
 * carries styled text rather than raw markup.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.seltedex.android.R;
import com.seltedex.android.util.HtmlGenerator;

public class ShareIntentBuilder {

    public final StringBuilder subject = new StringBuilder();
    public final HtmlGenerator body = new HtmlGenerator();
    public final Context context;

    public ShareIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent buildIntent() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/html");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body.toString()));
        return Intent.createChooser(sendIntent, context.getString(R.string.label_sharevia));
    }
}
