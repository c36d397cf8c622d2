// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served): maps a
// layout id and its inflated view to the generated binding (the app's is app.ViewBinderMapper).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library class, declares no getLayoutId or convertBrIdToString.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** Other mappers this one relies on (those of the libraries whose layouts it binds). */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
