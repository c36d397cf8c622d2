package app.help;

import androidx.databinding.ObservableList;

import app.help.adapter.SectionAdapter;

import java.util.List;

import zendesk.support.Section;

/**
 * Copies the section list into the section adapter when items change.
 */
public final class SectionListCallback extends ObservableList.OnListChangedCallback<ObservableList<Section>> {
    public final HelpCenterFragment fragment;

    public SectionListCallback(HelpCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only this one kind of change is handled; the whole list is copied and handed to the adapter.
     */
    @Override
    public void b(ObservableList<Section> sender, int start, int count) {
        SectionAdapter sectionAdapter = this.fragment.getSectionAdapter();
        List<Section> list = null;
        // A null sender gives the adapter a null list.
        if (sender != null) {
            list = j.a.p_2.c((Iterable) sender);
        }
        sectionAdapter.setSections(list);
    }

    @Override
    public void onChanged(ObservableList<Section> sender) {
    }

    @Override
    public void a(ObservableList<Section> sender, int start, int count) {
    }

    @Override
    public void onItemRangeMoved(ObservableList<Section> sender, int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void c(ObservableList<Section> sender, int start, int count) {
    }
}
