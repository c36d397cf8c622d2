/*
 * Keeps the HelpCenterFragment's SectionAdapter in step with the view model's observable section
 * list. Only insertions are acted on: each one replaces the adapter's entire list with a snapshot.
 * Changes, moves and removals are ignored, so the adapter can fall out of step after them.
 */
package app.help;

import androidx.databinding.ObservableList;

import app.help.adapter.SectionAdapter;

import java.util.List;

import zendesk.support.Section;

public final class SectionListCallback extends ObservableList.OnListChangedCallback<ObservableList<Section>> {
    public final HelpCenterFragment fragment;

    public SectionListCallback(HelpCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The entire list is copied, not only the inserted range, so the adapter never holds the live
     * list; a null sender passes null to setSections. getSectionAdapter throws unless the fragment
     * was created in section mode.
     */
    @Override
    public void onItemRangeInserted(ObservableList<Section> sender, int start, int count) {
        SectionAdapter sectionAdapter = this.fragment.getSectionAdapter();
        List<Section> list = null;
        if (sender != null) {
            list = kotlin.collections.CollectionsKt.toList((Iterable) sender);
        }
        sectionAdapter.setSections(list);
    }

    @Override
    public void onChanged(ObservableList<Section> sender) {
    }

    @Override
    public void onItemRangeChanged(ObservableList<Section> sender, int start, int count) {
    }

    @Override
    public void onItemRangeMoved(ObservableList<Section> sender, int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void onItemRangeRemoved(ObservableList<Section> sender, int start, int count) {
    }
}
