/*
 * Binds a RequestListViewModel to a progress list layout through three ObservableBoolean fields of
 * the model: empty state, progress and error. setListModel marks bit 8 and requests a rebind.
 * executeBindings reads each observable it needs, registers a listener on it with
 * updateRegistration, and sets the visibility of the title, recycler, progress bar and status
 * text. When an observable later changes, onFieldChange sets that observable's own bit, so the
 * next pass redoes only the views depending on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.help.ViewBindingAdapters;
import app.help.viewmodel.RequestListViewModel;

public class ProgressListBinding extends ListSectionBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all five come from binding slots 0 to 4.
     */
    public static final SparseIntArray sViewsWithIds = null;

    // bit set of the bindings that still have to be re-evaluated
    public long pendingDirtyFlags;
    public final FrameLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView statusText;

    public ProgressListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ProgressListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 holds the empty-state observable, 1 the progress one and 2
        // the error one, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (RecyclerView) bindings[4]
        );
        this.pendingDirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.listRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 16 stands for all inputs and is part of masks 0x19, 0x1a and 0x1c.
                this.pendingDirtyFlags = 16L;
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
        // Id 14 is the only variable; any other id returns false.
        if (14 == variableId) {
            setListModel((RequestListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListModel(RequestListViewModel ListModel) {
        this.listModel = ListModel;
        synchronized (this) {
            this.pendingDirtyFlags |= 8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number says which observable fired. An unknown slot returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeListEmpty((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeListLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeListEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeListEmpty(ObservableBoolean ListEmpty, int fieldId) {
        // An ObservableBoolean reports its changes with field id 0. Other ids return false, and
        // returning true is what asks the library to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeListLoading(ObservableBoolean ListLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeListEnabled(ObservableBoolean ListEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.pendingDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0;
        }
        RequestListViewModel ListModel = this.listModel;
        ObservableBoolean listModelListEmpty = null;
        boolean listModelListEmptyNot = false;
        boolean jListModelListEnabled = false;
        boolean jListModelListLoading = false;
        boolean jListModelListEmpty = false;

        // Mask 0x19 means bit 1 (empty changed), 8 (new model) or 16 (all). A null model leaves
        // the observable null, so updateRegistration drops slot 0's listener and empty reads as
        // false.
        if ((dirtyFlags & 0x19L) != 0) {
            if (ListModel != null) {
                listModelListEmpty = ListModel.getEmptyStateVisible();
            }
            updateRegistration(0, listModelListEmpty);
            if (listModelListEmpty != null) {
                jListModelListEmpty = listModelListEmpty.get();
            }
            listModelListEmptyNot = !jListModelListEmpty;
        }
        // The same local is reused for each observable: each block either reassigns it from the
        // model, or the model is null and it is still null.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (ListModel != null) {
                listModelListEmpty = ListModel.getProgressVisible();
            }
            updateRegistration(1, listModelListEmpty);
            if (listModelListEmpty != null) {
                jListModelListLoading = listModelListEmpty.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (ListModel != null) {
                listModelListEmpty = ListModel.getErrorVisible();
            }
            updateRegistration(2, listModelListEmpty);
            if (listModelListEmpty != null) {
                jListModelListEnabled = listModelListEmpty.get();
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.setVisible(this.progressBar, jListModelListLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdapters.setVisible(this.statusText, jListModelListEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With empty true, the title receives true and the recycler false; with empty false it
            // is the reverse, since the recycler gets the negated value.
            ViewBindingAdapters.setVisible(this.titleText, jListModelListEmpty);
            ViewBindingAdapters.setVisible(this.listRecyclerView, listModelListEmptyNot);
        }
    }
}
