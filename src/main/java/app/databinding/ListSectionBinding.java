/*
 * Abstract binding base for a list section, holding a title text view, a recycler view and a
 * RequestListViewModel field. ProgressListBinding implements setListModel by storing the model and
 * requesting a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.help.viewmodel.RequestListViewModel;

/**
 * DataBinding Layout for a list section.
 */
public abstract class ListSectionBinding extends ViewDataBinding {

    public final TextView titleText;
    public final RecyclerView listRecyclerView;
    public RequestListViewModel listModel;

    public ListSectionBinding(Object bindingComponent, View root, int localFieldCount,
        TextView titleText, RecyclerView listRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.listRecyclerView = listRecyclerView;
    }

    public abstract void setListModel(RequestListViewModel viewModel);
}
