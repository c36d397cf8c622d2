/*
 * Binds one list row that shows either a section or an article: its text view shows the section
 * name when a section is present, otherwise the article title, rendered through setHtmlText. A
 * click on the row layout opens whichever one is set. Each setter stores its value in the fields
 * inherited from ArticleSectionBinding, marks a dirty bit under the object lock and requests a
 * rebind. executeBindings later takes and clears those bits and updates only the views they touch.
 * The two handlers are read only at click time, so changing them alone never changes the views.
 */
package app.databinding;

import android.view.View;

import app.ui.click.ClickDispatcher;

public class ArticleRowBinding extends ArticleSectionBinding implements app.ui.click.ClickDispatcher.ItemClickListener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView titleView;
    public final android.widget.LinearLayout root;
    /**
     * Built in the constructor with this binding as its item listener, so clicks on the root reach
     * onItemClick.
     */
    public final android.view.View.OnClickListener clickListener;
    // status bits
    public long dirtyFlags = 0xffffffffffffffffL;
    
    public ArticleRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: index 0 is the row layout and index 1 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickDispatcher(this, 1);
        // Replaces the all-ones initial flags with the single full-invalidation bit, so the first
        // bind also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false; a value of the wrong type throws ClassCastException at the
        // cast.
        if (24 == variableId) {
            setArticle((zendesk.support.Article) variable);
        }
        else if (7 == variableId) {
            setSection((zendesk.support.Section) variable);
        }
        else if (20 == variableId) {
            setSectionHandler((app.help.viewmodel.SectionListViewModel) variable);
        }
        else if (15 == variableId) {
            setArticleHandler((app.help.viewmodel.ArticleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter ORs in its own bit: 0x1 article, 0x2 section, 0x4 section handler, 0x8 article
     * handler. invalidateAll uses 0x10, and 0x20 and 0x40 are added only inside executeBindings.
     */
    public void setArticle(zendesk.support.Article Article) {
        this.article = Article;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setSection(zendesk.support.Section Section) {
        this.section = Section;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setSectionHandler(app.help.viewmodel.SectionListViewModel SectionHandler) {
        this.sectionHandler = SectionHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setArticleHandler(app.help.viewmodel.ArticleListViewModel ArticleHandler) {
        this.articleHandler = ArticleHandler;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during binding marks
        // fresh work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        zendesk.support.Article article = this.article;
        boolean sectionRowLevelView = false;
        zendesk.support.Section section = this.section;
        app.help.viewmodel.SectionListViewModel sectionHandler = this.sectionHandler;
        app.help.viewmodel.ArticleListViewModel articleHandler = this.articleHandler;
        java.lang.String sectionName = null;
        java.lang.String articleTitle = null;
        java.lang.String titleViewTitle = null;

        // The mask 0x13 covers article, section and full invalidation. Example: with only a
        // section set, flags 0x2 make sectionRowLevelView true, add 0x40, and the title becomes
        // section.getName(). With section null, the 0x20 branch shows article.getTitle(), or null
        // when there is no article.
        if ((dirtyFlags & 0x13L) != 0) {
                if (section != null) {
                    sectionRowLevelView = !(section == null);
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    if(sectionRowLevelView) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (article != null) {
                articleTitle = article.getTitle();
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if (section != null) {
                sectionName = section.getName();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            titleViewTitle = sectionRowLevelView ? sectionName : articleTitle;
        }
        // The listener is attached only on a full invalidation, since it never changes afterwards.
        if ((dirtyFlags & 0x10L) != 0) {
            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            app.help.ViewBindingAdapters.setHtmlText(this.titleView, titleViewTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View clickedView) {
        // localize variables for thread safety
        zendesk.support.Article article = this.article;
        zendesk.support.Section section = this.section;
        app.help.viewmodel.SectionListViewModel sectionHandler = this.sectionHandler;
        app.help.viewmodel.ArticleListViewModel articleHandler = this.articleHandler;

        // A non-null section always takes the section path; if sectionHandler is null as well, the
        // click does nothing. The article handler is used only when no section is set, and the
        // article it receives may be null.
        if (section != null) {
            if (sectionHandler != null) {
                sectionHandler.openSection(section);
            }
        }
        else if (articleHandler != null) {
            articleHandler.openArticle(article);
        }
    }
}
