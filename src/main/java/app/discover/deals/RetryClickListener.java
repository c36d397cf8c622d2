/*
 * Retry action for the error status that asks the presenter again for the fragment's current
 * category.
 */
package app.discover.deals;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final DealsFragment fragment;

    public RetryClickListener(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.setCategory(fragment.category);
    }
}
