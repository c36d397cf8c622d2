/*
 * Receives the sections of a help-center category for SectionListViewModel. On success it replaces
 * the observable list and hides both progress and error. On error it shows the error, hides
 * progress and records an exception.
 */
package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import zendesk.support.Section;

public final class SectionListCallback extends ZendeskCallback<List<? extends Section>> {
    public final SectionListViewModel viewModel;

    @Override
    public void onError(ErrorResponse errorResponse) {
        this.viewModel.getErrorVisible().set(true);
        this.viewModel.getProgressVisible().set(false);
        NewRelicHelper.Companion.recordException(new Exception("Section List: " + (errorResponse != null ? errorResponse.getReason() : null)
                + " " + (errorResponse != null ? errorResponse.getResponseBody() : null)));
    }

    @Override
    public void onSuccess(List<? extends Section> list) {
        // Clearing comes before the null check, so a null result leaves the list empty and then
        // throws.
        this.viewModel.getSections2().clear();
        ObservableArrayList<Section> sections2 = this.viewModel.getSections2();
        if (list != null) {
            // Because the list was just cleared, this replaces the sections rather than appending
            // to an earlier fetch.
            sections2.addAll(list);
            this.viewModel.getProgressVisible().set(false);
            this.viewModel.getErrorVisible().set(false);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public SectionListCallback(SectionListViewModel sectionListViewModel) {
        this.viewModel = sectionListViewModel;
    }
}
