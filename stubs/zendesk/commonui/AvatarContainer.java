// Stand-in for the Zendesk SDK commonui module (zendesk.commonui, not served): the row that holds the agents' avatar views.
package zendesk.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AvatarContainer extends FrameLayout {
    public AvatarContainer(Context context) {
        super(context);
    }

    public AvatarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
