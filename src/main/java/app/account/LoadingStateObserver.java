/*
 * LiveData observer that forwards each non-null loading state to the consumer, but only while the
 * fragment is added. A state delivered after the fragment detaches never reaches the consumer.
 */
package app.account;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.seltedex.android.home.data.DashboardViewModel;

import app.discover.common.callback.ValueConsumer;

/**
 * Hands each loading state of a dashboard section to the consumer the host registered, while the
 * section fragment is attached.
 */
public class LoadingStateObserver implements Observer<DashboardViewModel.LOADING_STATE> {

    public final Fragment fragment;
    public final ValueConsumer<DashboardViewModel.LOADING_STATE> consumer;

    public LoadingStateObserver(Fragment fragment, ValueConsumer<DashboardViewModel.LOADING_STATE> consumer) {
        this.fragment = fragment;
        this.consumer = consumer;
    }

    @Override
    public void onChanged(DashboardViewModel.LOADING_STATE state) {
        // Null is dropped, so the consumer never receives null.
        if (fragment.isAdded() && state != null) {
            consumer.accept(state);
        }
    }
}
