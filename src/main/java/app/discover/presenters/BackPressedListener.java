/*
 * Back-press handler that HomePresenter sets on the airport search dialog. Each press runs the
 * home view's animateWhereToFocus and then returns false.
 */
package app.discover.presenters;

import com.seltedex.android.BaseActivity;

public class BackPressedListener implements BaseActivity.BackPressHandler {
    public final HomePresenter presenter;

    public BackPressedListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        HomePresenter.getHomeView(presenter).animateWhereToFocus();
        return false;
    }
}
