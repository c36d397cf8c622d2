/*
 * RxJava function that turns an integer code from the loading-state stream into a
 * DashboardViewModel loading state, delegating to the model supplied at construction.
 */
package app.home.dashboard;

import com.seltedex.android.home.data.DashboardViewModel;

import io.reactivex.functions.Function;

public class LoadingStateMapper implements Function<Integer, com.seltedex.android.home.data.DashboardViewModel.LOADING_STATE> {

    public final com.seltedex.android.home.data.DashboardViewModel model;

    public LoadingStateMapper(com.seltedex.android.home.data.DashboardViewModel model) {
        this.model = model;
    }

    @Override
    public com.seltedex.android.home.data.DashboardViewModel.LOADING_STATE apply(Integer errorCode)
            throws Exception {
        // A null code throws on unboxing.
        return model.stateForErrorCode(errorCode.intValue());
    }
}
