/*
 * Binds a panel holding a RecyclerView whose visibility follows a single boolean, the active flag.
 * setActive stores the flag in the isActive field inherited from RecyclerBaseBinding, marks a
 * dirty bit and requests a rebind. executeBindings then applies the visibility to the list that
 * the base class holds.
 */
package app.databinding;

import android.view.View;

public class RecyclerPanelBinding extends RecyclerBaseBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.RelativeLayout container;
    // status bits
    public long dirtyFlags = 0xffffffffffffffffL;
    
    public RecyclerPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public RecyclerPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list at mapping index 1 goes to the base constructor, which must run first, so its
        // tag is cleared only afterwards.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.recyclerView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the full-invalidation bit 0x2; setActive adds 0x1, and
                // 0x4 and 0x8 are added only inside executeBindings to record the branch taken.
                dirtyFlags = 0x2L;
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
        if (25 == variableId) {
            // The Object is unboxed to boolean: a null value throws NullPointerException and a
            // non-Boolean value throws ClassCastException.
            setActive((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActive(boolean Active) {
        this.isActive = Active;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean active = isActive;
        boolean inactive = false;
        int recyclerViewVisibility = 0;

        // Example: setActive(true) leaves flags 0x1, so inactive stays false, 0x4 is added and the
        // list becomes GONE. After invalidateAll with the default false, inactive is true and the
        // list is VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (!active) {
                    inactive = true;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(inactive) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // the list is hidden while active
                recyclerViewVisibility = inactive ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
    }
}
