/*
 * Abstract binding base that holds a recycler view and an isActive flag, leaving setActive to
 * subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public boolean isActive;

    public RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount,
        RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setActive(boolean active);
}
