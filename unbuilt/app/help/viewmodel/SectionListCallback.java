package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import f.i.d.a_2;
import f.i.d.f_2;

import j.e.b.i_2;

import java.util.List;

import zendesk.support.Section;

/**
 * Receives a category's sections and moves the view model out of its loading state.
 */
public final class SectionListCallback extends f_2<List<? extends Section>> {
    public final SectionListViewModel viewModel;

    @Override
    public void onError(a_2 errorResponse) {
        this.viewModel.getErrorVisible().set(true);
        this.viewModel.getProgressVisible().set(false);
        NewRelicHelper.tracker.recordException(new Exception("Section List: " + (errorResponse != null ? errorResponse.b() : null)
                + " " + (errorResponse != null ? errorResponse.d() : null)));
    }

    @Override
    public void onSuccess(List<? extends Section> list) {
        // Clears before adding so a reload replaces rows instead of appending them.
        this.viewModel.getSections2().clear();
        ObservableArrayList<Section> sections2 = this.viewModel.getSections2();
        if (list != null) {
            sections2.addAll(list);
            this.viewModel.getProgressVisible().set(false);
            this.viewModel.getErrorVisible().set(false);
            return;
        }
        i_2.a();
        throw null;
    }

    public SectionListCallback(SectionListViewModel sectionListViewModel) {
        this.viewModel = sectionListViewModel;
    }
}
