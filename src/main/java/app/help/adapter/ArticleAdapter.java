/*
 * Feeds help-center articles into a RecyclerView, one data-bound row per article, and passes both
 * the article and the list view model to each row. The list is set from outside through
 * setArticles, and every row uses the single layout given to the constructor.
 */
package app.help.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.help.viewmodel.ArticleListViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import zendesk.support.Article;

public final class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {
    public final int layoutId;
    public List<? extends Article> articles;
    public final ArticleListViewModel viewModel;

    /**
     * Keeps the caller's list reference and redraws every row. Later changes to that list only
     * appear after another notify call.
     */
    public final void setArticles(List<? extends Article> list) {
        this.articles = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter shows nothing until setArticles is
        // called.
        List<? extends Article> list = this.articles;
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
        // The layout id is returned as the view type, so RecyclerView passes it back to
        // onCreateViewHolder as the resource to inflate.
        return this.layoutId;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Here the view type i is the layout id that getItemViewType returned.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        return new ArticleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder articleViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(articleViewHolder, "holder");
        List<? extends Article> list = this.articles;
        // The list is non-null whenever RecyclerView binds, because positions are only requested
        // when getItemCount is above zero.
        if (list != null) {
            Article article = list.get(i);
            articleViewHolder.bind(this.viewModel, article);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public ArticleAdapter(int i, ArticleListViewModel articleListViewModel) {
        Intrinsics.checkParameterIsNotNull(articleListViewModel, "viewModel");
        this.layoutId = i;
        this.viewModel = articleListViewModel;
    }

    public static final class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public final void bind(ArticleListViewModel articleListViewModel, Article article) {
            Intrinsics.checkParameterIsNotNull(articleListViewModel, "viewModel");
            Intrinsics.checkParameterIsNotNull(article, "article");
            // binding variable ids of the row layout
            this.binding.setVariable(15, articleListViewModel);
            this.binding.setVariable(24, article);
            // Applies the bound values right away, so the row has its content before it is
            // measured rather than on the next frame.
            this.binding.executePendingBindings();
        }


        public ArticleViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(viewDataBinding, "binding");
            this.binding = viewDataBinding;
        }

    }
}
