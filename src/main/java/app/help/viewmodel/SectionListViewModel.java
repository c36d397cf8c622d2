/*
 * Holds the sections of a help-center category and the progress and error flags that its layout
 * binds to. fetchSections starts an asynchronous load whose SectionListCallback fills the list.
 * openSection posts a tapped section on a LiveData event.
 */
package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;

import zendesk.support.ProviderStore;
import zendesk.support.Section;
import zendesk.support.Support;

public final class SectionListViewModel extends ViewModel {
    public ObservableArrayList<Section> sections = new ObservableArrayList<>();


    public MutableLiveData<Section> openSectionEvent = new MutableLiveData<>();
    /**
     * Starts as true, so progress shows until the first callback sets it to false.
     */
    public ObservableBoolean progressVisible = new ObservableBoolean(true);
    public ObservableBoolean errorVisible = new ObservableBoolean(false);

    /**
     * Always fetches, with no check on whether sections are already held.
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

    public final MutableLiveData<Section> getOpenSectionEvent() {
        return this.openSectionEvent;
    }

    public final void openSection(Section section) {
        Intrinsics.checkParameterIsNotNull(section, "section");
        // postValue delivers on the main thread. Two posts before delivery leave only the later
        // section.
        this.openSectionEvent.postValue(section);
    }

    public final void fetchSections(long categoryId) {
        ProviderStore store = Support.INSTANCE.provider();
        if (store != null) {
            // If the Support provider is null, this throws a NullPointerException and no callback
            // runs.
            store.helpCenterProvider().getSections(categoryId, (ZendeskCallback) new SectionListCallback(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
