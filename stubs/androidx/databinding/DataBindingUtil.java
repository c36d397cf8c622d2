// Stand-in for androidx.databinding.DataBindingUtil (data binding runtime, not served): inflates a
// layout and hands the views to the app's mapper (app.ViewBinderMapper, found by name as the
// data binding compiler's generated code would name it) to create the binding.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    /** The mapper class the app's data binding sources declare. */
    static final String APP_MAPPER = "app.ViewBinderMapper";

    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    /** The app sets no default component: its bindings use only static adapters. */
    public static DataBindingComponent getDefaultComponent() {
        // Unlike the library, which returns the component last passed to setDefaultComponent, this
        // stub has no setter and always gives null.
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) getMapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) getMapper().getDataBinder(bindingComponent, roots, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId, DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent, int startChildren, int layoutId) {
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        final View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return bind(component, children, layoutId);
    }

    static synchronized DataBinderMapper getMapper() {
        if (mapper == null) {
            MergedMapper merged = new MergedMapper();
            try {
                // The library links its generated mapper directly. Here a missing class, or one
                // without an accessible no-argument constructor, fails at the first binding with
                // IllegalStateException, and because mapper stays null the next call tries again.
                merged.addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + APP_MAPPER, e);
            }
            mapper = merged;
        }
        return mapper;
    }

    /** Asks each mapper in turn (the app's, then those it depends on) for the binding. */
    static final class MergedMapper extends DataBinderMapper {
        private final List<DataBinderMapper> mappers = new ArrayList<>();

        void addMapper(DataBinderMapper added) {
            for (DataBinderMapper existing : mappers) {
                if (existing.getClass() == added.getClass()) {
                    return;
                }
            }
            mappers.add(added);
            for (DataBinderMapper dependency : added.collectDependencies()) {
                addMapper(dependency);
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            for (DataBinderMapper each : mappers) {
                ViewDataBinding result = each.getDataBinder(component, view, layoutId);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            for (DataBinderMapper each : mappers) {
                ViewDataBinding result = each.getDataBinder(component, views, layoutId);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }
    }
}
