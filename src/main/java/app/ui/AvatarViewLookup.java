package app.ui;

import com.google.common.base.Function;

import zendesk.commonui.AvatarContainer;
import zendesk.commonui.AvatarView;

/**
 * Looks up an {@link AvatarView} in the container by its view id.
 */
public class AvatarViewLookup implements Function<Integer, AvatarView> {
    public final AvatarContainer container;

    public AvatarViewLookup(AvatarContainer container) {
        this.container = container;
    }

    @Override
    public AvatarView apply(Integer id) {
        // Returns null when no child has this id; the cast fails if the view found is not an
        // AvatarView.
        return (AvatarView) container.findViewById(id);
    }
}
