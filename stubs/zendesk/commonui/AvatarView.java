// Stand-in for the Zendesk SDK commonui module (zendesk.commonui, not served): the view that shows one agent's avatar.
package zendesk.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AvatarView extends FrameLayout {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
