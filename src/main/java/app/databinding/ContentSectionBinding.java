/*
 * Abstract binding base for a section layout, holding a title text view, a recycler view and two
 * view model fields. It leaves the two setters to subclasses; in ProgressSectionBinding they store
 * the model, mark it dirty and request a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.help.viewmodel.ArticleListViewModel;
import app.help.viewmodel.SectionListViewModel;

/**
 * DataBinding Layout for a content section.
 */
public abstract class ContentSectionBinding extends ViewDataBinding {

    public final TextView titleText;
    public final RecyclerView sectionRecyclerView;
    public SectionListViewModel sectionViewModel;
    public ArticleListViewModel sectionContent;

    public ContentSectionBinding(Object bindingComponent, View root, int localFieldCount,
        TextView titleText, RecyclerView sectionRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.sectionRecyclerView = sectionRecyclerView;
    }

    public abstract void setSectionViewModel(SectionListViewModel viewModel);

    public abstract void setSectionContent(ArticleListViewModel value);
}
