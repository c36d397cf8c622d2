/*
 * Binds three booleans to the visibility of three views. Expanded shows or hides the root layout,
 * loading shows the loading text, and loading or secondary hides the carousel. Each setter stores
 * its flag, sets one pending bit and requests a rebind. executeBindings then reads and clears the
 * bits and touches only the views whose inputs changed, with bit 8 standing for all inputs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltedex.android.discover.views.carousel.CarouselRecyclerView;

public class CarouselStateBinding extends CarouselBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all three come from binding slots 0 to 2.
     */
    public static final SparseIntArray sViewsWithIds = null;

    // bit set of the bindings that still have to be re-evaluated
    public long pendingDirtyFlags;
    public final LinearLayout rootLayout;
    public final TextView loadingText;

    public CarouselStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CarouselStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CarouselRecyclerView) bindings[1]
        );
        // -1 marks everything dirty until invalidateAll narrows it to bit 8.
        this.pendingDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingText = (TextView) bindings[2];
        this.loadingText.setTag(null);
        this.carouselView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.pendingDirtyFlags = 8L;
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
        // A null or non-Boolean value for ids 11, 26 or 25 fails at the cast or its unboxing. Any
        // other id returns false.
        if (11 == variableId) {
            setLoading((boolean) variable);
        } else if (26 == variableId) {
            setExpanded((boolean) variable);
        } else if (25 == variableId) {
            setSecondary((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.mIsLoading = Loading;
        synchronized (this) {
            // Bits 1, 2 and 4 mark loading, expanded and secondary. Masks 0x9, 0xa and 0xd each
            // add bit 8, so invalidateAll reaches every block.
            this.pendingDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean Expanded) {
        this.mIsExpanded = Expanded;
        synchronized (this) {
            this.pendingDirtyFlags |= 2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setSecondary(boolean Secondary) {
        this.mIsSecondary = Secondary;
        synchronized (this) {
            this.pendingDirtyFlags |= 4L;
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
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps setter calls made during this pass
            // for the next one.
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0;
        }
        boolean loading = this.mIsLoading;
        boolean expanded = this.mIsExpanded;
        boolean secondary = this.mIsSecondary;
        int loadingRemainderCase11 = 0;
        boolean loadingRemainderLoadingCase13 = loading;
        int expandedCase1Expanded01 = 0;
        int secondaryCase1Secondary01 = 0;

        if ((dirtyFlags & 0x9L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= loading ? 0x800L : 0x400L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the loading text shows only while loading.
            loadingRemainderCase11 = loading ? 0 : 8;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= expanded ? 0x200L : 0x100L;
            }
            // The root layout, and every view inside it, is visible only while expanded.
            expandedCase1Expanded01 = expanded ? 0 : 8;
        }
        // Mask 0xd covers loading, secondary and all, because the carousel's visibility depends on
        // both flags.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= secondary ? 0x80L : 0x40L;
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= loading ? 0x800L : 0x400L;
            }
        }
        // the carousel is hidden while secondary or loading
        if ((dirtyFlags & 0xdL) != 0) {
            if (secondary) {
                loadingRemainderLoadingCase13 = true;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= loadingRemainderLoadingCase13 ? 0x20L : 0x10L;
            }
            // Loading false with secondary false gives 0 and shows the carousel; secondary true
            // gives 8 whatever loading is.
            secondaryCase1Secondary01 = loadingRemainderLoadingCase13 ? 8 : 0;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.rootLayout.setVisibility(expandedCase1Expanded01);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.loadingText.setVisibility(loadingRemainderCase11);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.carouselView.setVisibility(secondaryCase1Secondary01);
        }
    }
}
