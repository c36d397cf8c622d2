/*
 * Relays an open-section event from the section list view model to the HelpCenterFragment, which
 * hands the section to its Listener.
 */
package app.help;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import zendesk.support.Section;

public final class SectionObserver<T> implements Observer<Section> {
    public final HelpCenterFragment fragment;

    public SectionObserver(HelpCenterFragment helpCenterFragment) {
        this.fragment = helpCenterFragment;
    }

    /**
     * A null section throws NullPointerException; otherwise notifySectionSelected runs, and it
     * does nothing while no listener is attached.
     */
    @Override
    public final void onChanged(Section section) {
        HelpCenterFragment helpCenterFragment = this.fragment;
        if (section != null) {
            HelpCenterFragment.forwardSectionSelected(helpCenterFragment, section);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
