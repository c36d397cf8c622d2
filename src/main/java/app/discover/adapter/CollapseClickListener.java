/*
 * Clicking the view ends exact-date mode on the given adapter by calling setExactDateMode(false).
 */
package app.discover.adapter;

import android.view.View;

import com.seltedex.android.discover.adapters.ThemePageCitiesAdapter;

public class CollapseClickListener implements View.OnClickListener {

    public final ThemePageCitiesAdapter adapter;

    public CollapseClickListener(ThemePageCitiesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.setExactDateMode(false);
    }

}
