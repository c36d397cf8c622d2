/*
 * Turns fetched ticket forms into category choices for CategoryViewModel. On success it reads the
 * first form only, finds the ticket field with the fixed id, and appends one CategoryOption per
 * option of that field to the view model's categories. It then clears the loading flag. On error
 * it records an exception and posts -1 on the result event.
 */
package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import zendesk.support.TicketField;
import zendesk.support.TicketFieldOption;
import zendesk.support.TicketForm;

public final class TicketFormCallback extends ZendeskCallback<List<? extends TicketForm>> {
    public final CategoryViewModel viewModel;

    @Override
    public void onError(ErrorResponse errorResponse) {
        NewRelicHelper.Companion.recordException(new Exception("Category load: " + (errorResponse != null ? errorResponse.getReason() : null)
                + " " + (errorResponse != null ? errorResponse.getResponseBody() : null)));
        this.viewModel.getResultEvent().postValue(Integer.valueOf(-1));
    }

    @Override
    public void onSuccess(List<? extends TicketForm> list) {
        List<TicketField> ticketFields;
        boolean isEmpty = false;
        // An empty list skips all parsing and only clears loading. A null list is not treated as
        // empty, so it reaches the ticket-field lookup and throws.
        if (list != null && Intrinsics.compare(list.size(), 0) == 0) {
            isEmpty = true;
        }
        if (!isEmpty) {
            TicketForm form;
            // Only the first form in the list is read; any further forms are ignored.
            if (list != null && (form = list.get(0)) != null) {
                ticketFields = form.getTicketFields();
            } else {
                ticketFields = null;
            }
            if (ticketFields == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            for (TicketField ticketField : ticketFields) {
                Intrinsics.checkExpressionValueIsNotNull(ticketField, "ticketField");
                // ticket field whose options are the selectable categories
                if (ticketField.getId() == 360000110384L) {
                    for (TicketFieldOption ticketFieldOption : ticketField.getTicketFieldOptions()) {
                        // Options are appended to the existing categories without clearing them,
                        // so a second successful call adds the same options again.
                        ObservableArrayList<CategoryViewModel.CategoryOption> categoryOptions = this.viewModel.getCategories();
                        Intrinsics.checkExpressionValueIsNotNull(ticketFieldOption, "option");
                        String name = ticketFieldOption.getName();
                        Intrinsics.checkExpressionValueIsNotNull((Object) name, "option.name");
                        String value = ticketFieldOption.getValue();
                        Intrinsics.checkExpressionValueIsNotNull((Object) value, "option.value");
                        // Each option's name and value must be non-null; the checks above throw
                        // otherwise.
                        categoryOptions.add(new CategoryViewModel.CategoryOption(name, value));
                    }
                }
            }
        }
        this.viewModel.getLoading().set(false);
    }

    public TicketFormCallback(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
    }
}
