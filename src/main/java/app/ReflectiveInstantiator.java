package app;

import app.base.BaseFragment;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * Helper for building fragments from a class name string.
 */
public abstract class ReflectiveInstantiator {

    // Instantiates the named class reflectively; returns null if that fails.
    public static BaseFragment instantiateByName(String name) {
        try {
            // Needs a public no-argument constructor; a class that is not a SeltedexFragment raises
            // ClassCastException.
            return (BaseFragment) Class.forName(name).newInstance();
        } catch (ClassCastException e) {
            NewRelicHelper.Companion.recordException(e);
        } catch (ClassNotFoundException e) {
            NewRelicHelper.Companion.recordException(e);
        } catch (IllegalAccessException e) {
            NewRelicHelper.Companion.recordException(e);
        } catch (InstantiationException e) {
            NewRelicHelper.Companion.recordException(e);
        }
        // Every failure is logged and turned into null, so callers must check for null.
        return null;
    }

}
