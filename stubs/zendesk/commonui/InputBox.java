// Stand-in for the Zendesk SDK commonui module (zendesk.commonui, not served): the message input box of the SDK's conversation screens.
package zendesk.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InputBox extends FrameLayout {
    public InputBox(Context context) {
        super(context);
    }

    public InputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
