package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import b.o.q_2;
import b.o.z;

import f.i.d.f_2;

import j.e.b.i_2;

import zendesk.support.ProviderStore;
import zendesk.support.Section;
import zendesk.support.Support;

/**
 * Holds one category's sections; progress starts shown until the first callback.
 */
public final class SectionListViewModel extends z {
    public ObservableArrayList<Section> sections = new ObservableArrayList<>();


    public q_2<Section> openSectionEvent = new q_2<>();
    public ObservableBoolean progressVisible = new ObservableBoolean(true);
    public ObservableBoolean errorVisible = new ObservableBoolean(false);

    /**
     * Always fetches, with no empty check like the article list has.
     */
    public final void loadSections(long categoryId) {
        fetchSections(categoryId);
    }

    public final ObservableBoolean getErrorVisible() {
        return errorVisible;
    }

    public final ObservableBoolean getProgressVisible() {
        return progressVisible;
    }

    public final ObservableArrayList<Section> getSections2() {
        return sections;
    }

    public final q_2<Section> getOpenSectionEvent() {
        return this.openSectionEvent;
    }

    public final void openSection(Section section) {
        i_2.b(section, "section");
        // Emitted as a one-off event so each tapped section opens once.
        this.openSectionEvent.b(section);
    }

    public final void fetchSections(long categoryId) {
        ProviderStore store = Support.INSTANCE.provider();
        if (store != null) {
            store.helpCenterProvider().getSections(categoryId, (f_2) new SectionListCallback(this));
        } else {
            i_2.a();
            throw null;
        }
    }
}
