/*
 * Binds a section layout to two view models, a SectionListViewModel and an ArticleListViewModel,
 * and the section model takes precedence. While it is non-null, the progress bar and content text
 * follow its progress and error observables. While it is null they follow the article model's, and
 * the title shows the article model's section name. Setters and observable changes each set one
 * pending bit, and executeBindings turns those into choice bits for each side of the null check,
 * so only the chosen side's observables are read and registered.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.help.ViewBindingAdapters;
import app.help.viewmodel.ArticleListViewModel;
import app.help.viewmodel.SectionListViewModel;

import com.seltedex.android.R;

public class ProgressSectionBinding extends ContentSectionBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the section recycler view is found by resource id, at slot 4, and executeBindings
        // never touches it.
        sViewsWithIds.put(R.id.section_recycler_view, 4);
    }

    // bit set of the bindings that still have to be re-evaluated
    public long pendingDirtyFlags;
    public final ConstraintLayout rootLayout;
    public final TextView contentText;
    public final ProgressBar progressBar;

    public ProgressSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ProgressSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local slots are 0 article error, 1 section progress, 2 section error and 3 article
        // progress, matching the updateRegistration calls below. onFieldChange maps them to bits
        // 1, 2, 4 and 8.
        super(bindingComponent, root, 4
                , (TextView) bindings[3]
                , (RecyclerView) bindings[4]
        );
        this.pendingDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 64 stands for all inputs; bits 16 and 32 mark the section and article
                // models.
                this.pendingDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 20 and 15 route to the two setters; other ids return false.
        if (20 == variableId) {
            setSectionViewModel((SectionListViewModel) variable);
        } else if (15 == variableId) {
            setSectionContent((ArticleListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSectionViewModel(SectionListViewModel SectionViewModel) {
        this.sectionViewModel = SectionViewModel;
        synchronized (this) {
            this.pendingDirtyFlags |= 16L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setSectionContent(ArticleListViewModel SectionContent) {
        this.sectionContent = SectionContent;
        synchronized (this) {
            this.pendingDirtyFlags |= 32L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in slot 0 sets bit 1, which lies only in mask 0x75, so only the content text's
        // visibility is recomputed.
        switch (localFieldId) {
            case 0:
                return onChangeContentEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSectionLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSectionEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeContentVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeContentEnabled(ObservableBoolean ContentEnabled, int fieldId) {
        // Field id 0 is what an ObservableBoolean reports on change, and returning true lets the
        // library schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSectionLoading(ObservableBoolean SectionLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSectionEnabled(ObservableBoolean SectionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeContentVisible(ObservableBoolean ContentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock keeps bits set during this pass for the next
            // one.
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0;
        }
        SectionListViewModel SectionViewModel = this.sectionViewModel;
        ArticleListViewModel SectionContent = this.sectionContent;
        boolean contentTextVisible = false;
        boolean SectionViewModelIsNull;
        boolean titleTextVisible;
        boolean SectionViewModelNotNull;

        // the bits above 0x40 record which side of each "sectionViewModel != null" choice has to be evaluated
        if ((dirtyFlags & 0x7fL) != 0) {
            // Mask 0x70 means any model change or all, and decides the title text. 0x50 means a
            // section model change or all, and decides title visibility. 0x7a covers progress
            // inputs (bits 2 and 8 plus models) and 0x75 error inputs (bits 1 and 4 plus models).
            if ((dirtyFlags & 0x70L) != 0) {
                SectionViewModelIsNull = SectionViewModel == null;
                if ((dirtyFlags & 0x70L) != 0) {
                    dirtyFlags |= SectionViewModelIsNull ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= SectionViewModelIsNull ? 0x1000L : 0x800L;
                }
                // The title is visible only when the section model is null; with a section model
                // it is hidden and its text set to null.
                titleTextVisible = (dirtyFlags & 0x50L) != 0 && SectionViewModelIsNull;
            } else {
                SectionViewModelIsNull = false;
                titleTextVisible = false;
            }
            SectionViewModelNotNull = SectionViewModel != null;
            if ((dirtyFlags & 0x7aL) != 0) {
                // 0x400 chooses the section model's progress and 0x200 the article model's. 0x4000
                // and 0x2000 make the same choice for the error observable.
                dirtyFlags |= SectionViewModelNotNull ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x75L) != 0) {
                dirtyFlags |= SectionViewModelNotNull ? 0x4000L : 0x2000L;
            }
        } else {
            SectionViewModelIsNull = false;
            titleTextVisible = false;
            SectionViewModelNotNull = false;
        }

        String SectionContentSectionName;
        boolean jSectionContentErrorVisible;
        boolean progressBarVisible;
        if ((dirtyFlags & 0x2300L) != 0) {
            // The article model is read only on the null side: 0x100 for the name, 0x2000 for
            // error and 0x200 for progress. A null article model gives a null name and false
            // flags.
            SectionContentSectionName = (dirtyFlags & 0x100L) != 0 && SectionContent != null
                    ? SectionContent.getSectionName() : null;
            if ((dirtyFlags & 0x2000L) != 0) {
                ObservableBoolean SectionContentErrorVisible =
                        SectionContent != null ? SectionContent.getErrorVisible() : null;
                updateRegistration(0, SectionContentErrorVisible);
                jSectionContentErrorVisible = SectionContentErrorVisible != null && SectionContentErrorVisible.get();
            } else {
                jSectionContentErrorVisible = false;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                ObservableBoolean SectionContentProgressVisible =
                        SectionContent != null ? SectionContent.getProgressVisible() : null;
                // Passing null to updateRegistration drops the listener held in that slot.
                updateRegistration(3, SectionContentProgressVisible);
                progressBarVisible = SectionContentProgressVisible != null && SectionContentProgressVisible.get();
            } else {
                progressBarVisible = false;
            }
        } else {
            SectionContentSectionName = null;
            progressBarVisible = false;
            jSectionContentErrorVisible = false;
        }

        boolean jSectionViewModelProgressVisible;
        if ((dirtyFlags & 0x400L) != 0) {
            ObservableBoolean SectionViewModelProgressVisible =
                    SectionViewModel != null ? SectionViewModel.getProgressVisible() : null;
            updateRegistration(1, SectionViewModelProgressVisible);
            jSectionViewModelProgressVisible = SectionViewModelProgressVisible != null && SectionViewModelProgressVisible.get();
        } else {
            jSectionViewModelProgressVisible = false;
        }

        boolean jSectionViewModelErrorVisible;
        if ((dirtyFlags & 0x4000L) != 0) {
            ObservableBoolean SectionViewModelErrorVisible =
                    SectionViewModel != null ? SectionViewModel.getErrorVisible() : null;
            updateRegistration(2, SectionViewModelErrorVisible);
            jSectionViewModelErrorVisible = SectionViewModelErrorVisible != null && SectionViewModelErrorVisible.get();
        } else {
            jSectionViewModelErrorVisible = false;
        }

        // After invalidateAll with no section model, bits 0x100, 0x200 and 0x2000 are set. The
        // title then gets the article's section name and is visible, and the progress bar and
        // content text follow the article's progress and error.
        String contentTextOp = (dirtyFlags & 0x70L) != 0 && SectionViewModelIsNull ? SectionContentSectionName : null;
        if ((dirtyFlags & 0x7aL) != 0) {
            // Otherwise progressBarVisible keeps the article value computed above, which is false
            // unless bit 0x200 was set.
            if (SectionViewModelNotNull) {
                progressBarVisible = jSectionViewModelProgressVisible;
            }
        } else {
            progressBarVisible = false;
        }
        if ((dirtyFlags & 0x75L) != 0) {
            // With a section model whose error observable is true, contentText receives true
            // whatever the article model holds.
            contentTextVisible = SectionViewModelNotNull ? jSectionViewModelErrorVisible : jSectionContentErrorVisible;
        }

        if ((dirtyFlags & 0x75L) != 0) {
            ViewBindingAdapters.setVisible(this.contentText, contentTextVisible);
        }
        if ((dirtyFlags & 0x7aL) != 0) {
            ViewBindingAdapters.setVisible(this.progressBar, progressBarVisible);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            ViewBindingAdapters.setVisible(this.titleText, titleTextVisible);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // setTextOrEmpty receives null whenever the section model is non-null.
            ViewBindingAdapters.setTextOrEmpty(this.titleText, contentTextOp);
        }
    }
}
