package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import f.i.d.a_2;
import f.i.d.f_2;

import j.e.b.i_2;

import java.util.List;

import zendesk.support.TicketField;
import zendesk.support.TicketFieldOption;
import zendesk.support.TicketForm;

/**
 * Builds the category choices from the first ticket form's options.
 */
public final class TicketFormCallback extends f_2<List<? extends TicketForm>> {
    public final CategoryViewModel viewModel;

    @Override
    public void onError(a_2 errorResponse) {
        NewRelicHelper.tracker.recordException(new Exception("Category load: " + (errorResponse != null ? errorResponse.b() : null)
                + " " + (errorResponse != null ? errorResponse.d() : null)));
        // -1 reports failure to the result observer, the same code RequestCreateCallback uses.
        this.viewModel.getResultEvent().b(Integer.valueOf(-1));
    }

    @Override
    public void onSuccess(List<? extends TicketForm> list) {
        List<TicketField> ticketFields;
        boolean isEmpty = false;
        // An empty form list skips parsing but still hides progress below.
        if (list != null && i_2.a(list.size(), 0) == 0) {
            isEmpty = true;
        }
        if (!isEmpty) {
            TicketForm form;
            // Only the first form is read; a null first form fails the null check below.
            if (list != null && (form = list.get(0)) != null) {
                ticketFields = form.getTicketFields();
            } else {
                ticketFields = null;
            }
            if (ticketFields == null) {
                i_2.a();
                throw null;
            }
            for (TicketField ticketField : ticketFields) {
                i_2.a(ticketField, "ticketField");
                // ticket field whose options are the selectable categories
                if (ticketField.getId() == 360000110384L) {
                    for (TicketFieldOption ticketFieldOption : ticketField.getTicketFieldOptions()) {
                        ObservableArrayList<CategoryViewModel.CategoryOption> categoryOptions = this.viewModel.getCategoryOptions();
                        i_2.a(ticketFieldOption, "option");
                        String name = ticketFieldOption.getName();
                        i_2.a((Object) name, "option.name");
                        String value = ticketFieldOption.getValue();
                        i_2.a((Object) value, "option.value");
                        // Options are appended without clearing, so a repeated load would add
                        // duplicates.
                        categoryOptions.add(new CategoryViewModel.CategoryOption(name, value));
                    }
                }
            }
        }
        this.viewModel.getProgressVisible().set(false);
    }

    public TicketFormCallback(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
    }
}
