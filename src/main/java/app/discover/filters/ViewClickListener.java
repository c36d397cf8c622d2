/*
 * Hands each click, together with the view that was clicked, straight to onClick on the fragment's
 * city presenter, which is read at click time.
 */
package app.discover.filters;

import android.view.View;

/**
 * A tap on a weekend deal card; the card's tag holds its flight result.
 */
public class ViewClickListener implements View.OnClickListener {
    public final DiscoverCityFragment fragment;

    public ViewClickListener(DiscoverCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cityPresenter.onClick(view);
    }
}
