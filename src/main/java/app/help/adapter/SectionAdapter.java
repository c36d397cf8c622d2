/*
 * Feeds help-center sections into a RecyclerView, one data-bound row per section, and passes both
 * the section and the list view model to each row. The list is supplied through setSections, and
 * all rows use the one layout passed to the constructor.
 */
package app.help.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.help.viewmodel.SectionListViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import zendesk.support.Section;

public final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {
    public final int layoutId;
    public List<? extends Section> sections;
    public final SectionListViewModel viewModel;

    /**
     * Keeps the caller's list reference and redraws all rows. Later changes to that list appear
     * only after another notify call.
     */
    public final void setSections(List<? extends Section> list) {
        this.sections = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing shows until setSections is called.
        List<? extends Section> list = this.sections;
        if (list == null) {
            return 0;
        }
        if (list != null) {
            return list.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public int getItemViewType(int i) {
        // The layout id doubles as the view type, so onCreateViewHolder receives it as the
        // resource to inflate.
        return this.layoutId;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The view type i is the layout id returned by getItemViewType.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        return new SectionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder sectionViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(sectionViewHolder, "holder");
        List<? extends Section> list = this.sections;
        // The list is non-null at bind time, because RecyclerView binds positions only when
        // getItemCount is above zero.
        if (list != null) {
            Section section = list.get(i);
            sectionViewHolder.bind(this.viewModel, section);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public SectionAdapter(int i, SectionListViewModel sectionListViewModel) {
        Intrinsics.checkParameterIsNotNull(sectionListViewModel, "viewModel");
        this.layoutId = i;
        this.viewModel = sectionListViewModel;
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public final void bind(SectionListViewModel sectionListViewModel, Section section) {
            Intrinsics.checkParameterIsNotNull(sectionListViewModel, "viewModel");
            Intrinsics.checkParameterIsNotNull(section, "section");
            // binding variable ids of the row layout
            this.binding.setVariable(20, sectionListViewModel);
            this.binding.setVariable(7, section);
            // Pushes the values into the views immediately, so the row is measured with its
            // content rather than on the next frame.
            this.binding.executePendingBindings();
        }


        public SectionViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(viewDataBinding, "binding");
            this.binding = viewDataBinding;
        }

    }
}
