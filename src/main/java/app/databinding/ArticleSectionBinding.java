/*
 * Abstract base that holds the row's article, section and their two handlers as public fields,
 * which the ArticleRowBinding setters fill and its bindings and click handling read.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import zendesk.support.Article;
import zendesk.support.Section;
import app.help.viewmodel.ArticleListViewModel;
import app.help.viewmodel.SectionListViewModel;

public abstract class ArticleSectionBinding extends ViewDataBinding {

    public ArticleListViewModel articleHandler;
    public SectionListViewModel sectionHandler;
    public Article article;
    public Section section;

    public ArticleSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
