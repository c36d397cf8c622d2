/*
 * Click handler that reads the Theme stored as the clicked view's tag and passes it to the
 * fragment's airport presenter; bound views need a Theme tag, or the cast fails.
 */
package app.discover.departure;

import android.view.View;

import com.seltedex.android.discover.datatypes.themes.Theme;

public class ThemeClickListener implements View.OnClickListener {
    public final DiscoverHomeFragment controller;

    public ThemeClickListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onClick(View v) {
        Theme theme = (Theme) v.getTag();
        controller.airportPresenter.selectTheme(theme);
    }
}
