package app.discover.adapter;

import android.view.View;

import com.seltedex.android.discover.adapters.ThemePageCitiesAdapter;

/**
 * Forwards a city row click with the list index of the city the holder currently shows.
 */
public class CityClickListener implements View.OnClickListener {

    public final ThemePageCitiesAdapter adapter;
    public final ThemePageCitiesAdapter.CityViewHolder holder;

    public CityClickListener(ThemePageCitiesAdapter adapter, ThemePageCitiesAdapter.CityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (ThemePageCitiesAdapter.getListener(adapter) != null) {
            // Looks up the listener again after the null check, so it relies on the listener not
            // changing between the two calls.
            ThemePageCitiesAdapter.getListener(adapter).onCityClick(adapter.cityIndex(holder.getAdapterPosition()));
        }
    }
}
