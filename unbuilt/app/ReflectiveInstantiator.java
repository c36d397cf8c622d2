package app;

import app.base.SeltedexFragment;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * Helper for building fragments from a class name string.
 */
public abstract class ReflectiveInstantiator {

    // Instantiates the named class reflectively; returns null if that fails.
    public static SeltedexFragment instantiateByName(String name) {
        try {
            // Needs a public no-argument constructor; a class that is not a SeltedexFragment raises
            // ClassCastException.
            return (SeltedexFragment) Class.forName(name).newInstance();
        } catch (ClassCastException e) {
            NewRelicHelper.tracker.logException(e);
        } catch (ClassNotFoundException e) {
            NewRelicHelper.tracker.logException(e);
        } catch (IllegalAccessException e) {
            NewRelicHelper.tracker.logException(e);
        } catch (InstantiationException e) {
            NewRelicHelper.tracker.logException(e);
        }
        // Every failure is logged and turned into null, so callers must check for null.
        return null;
    }

}
