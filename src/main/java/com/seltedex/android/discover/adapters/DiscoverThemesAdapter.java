/*
 * Binds discover theme cards in a RecyclerView. While no theme list is available, it shows a fixed
 * set of placeholder cards built from local drawable and title resources, dimmed and not
 * clickable. Once setThemeList supplies themes, each card shows the theme's name, remote image and
 * destination details, and reports clicks to one shared listener with the theme set as the view
 * tag. Each bind resets every view property it touches, because holders are recycled between both
 * kinds of card.
 */
package com.seltedex.android.discover.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.themes.Theme;
import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;
import com.seltedex.android.sharing.view.SharingIconView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.discover.model.response.DiscoverResponse;
import f.e.a.A.margin.BaseHolderAdapter;

public class DiscoverThemesAdapter extends BaseHolderAdapter<DiscoverThemesAdapter.ThemeViewHolder> {

    /**
     * Starts as an empty response; getItemCount and getItemViewType also treat a null value as
     * having no themes.
     */
    public DiscoverResponse themeList;
    /**
     * Parallel to themeTitles: placeholder position i uses element i of both arrays, so the two
     * must stay the same length.
     */
    public int[] themeDrawables;
    public int[] themeTitles;
    public View.OnClickListener itemClickListener;

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public Context context;
        public TextView description;
        public TextView detailDescription;
        public TextView detailPrice;
        public ImageView backgroundImage;
        public ViewGroup detailContainer;
        public View filterView;
        public DiscoverFavoriteHeartView favoriteHeart;
        public SharingIconView shareIcon;

        public ThemeViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            detailContainer = itemView.findViewById(R.id.detail_container);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            detailDescription = itemView.findViewById(R.id.detail_description);
            detailPrice = itemView.findViewById(R.id.detail_price);
            backgroundImage = itemView.findViewById(R.id.destination_background);
            filterView = itemView.findViewById(R.id.destination_filter);
            favoriteHeart = itemView.findViewById(R.id.favorite_heart);
            shareIcon = itemView.findViewById(R.id.share);

            // Theme cards reuse a layout that has share and favorite controls, which are never
            // shown by this adapter.
            shareIcon.setVisibility(View.GONE);
            favoriteHeart.setVisibility(View.GONE);
        }

        public void setClickListener(View.OnClickListener itemClickListener) {
            itemView.setOnClickListener(itemClickListener);
        }

        public void loadImageResource(int drawableId) {
            // NO_CACHE and NO_STORE make Picasso neither read from nor write to its memory cache
            // for these images.
            Picasso.with(context)
                    .load(drawableId)
                    .fit()
                    .centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(backgroundImage);
        }

        public void setTitleResource(int titleId) {
            setTitle(context.getString(titleId));
        }

        public void setItemTag(Object object) {
            itemView.setTag(object);
        }

        public void loadImageUrl(String url) {
            Picasso.with(context)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(backgroundImage);
        }

        public void setTitle(String value) {
            title.setText(value);
        }

        public void bindDetails(DiscoverResponse.Info info) {
            // A null info hides both the count line and the details block; placeholders pass null
            // to clear details left by a recycled theme card.
            if (info == null) {
                description.setVisibility(View.GONE);
                detailContainer.setVisibility(View.GONE);
            } else {
                detailContainer.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                // The destination count fills the format argument of the number-of-destinations
                // string.
                description.setText(context.getString(R.string.discover_theme_number_destinations, info.count));
                detailDescription.setText(context.getString(R.string.discover_theme_destination_from, info.destination.getName()));
                detailPrice.setText(info.price);
            }
        }

        public void setFilterColor(int resId) {
            filterView.setBackgroundColor(ContextCompat.getColor(context, resId));
        }

        public void setClickEnabled(boolean enabled) {
            itemView.setClickable(enabled);
        }
    }

    public DiscoverThemesAdapter(Context context, int padding, View.OnClickListener itemClickListener) {
        super(context, padding);
        themeList = new DiscoverResponse();
        themeDrawables = new int[]{R.drawable.discover_beach_theme, R.drawable.discover_ski_theme};
        themeTitles = new int[]{R.string.discover_theme_beach, R.string.discover_theme_ski};
        this.itemClickListener = itemClickListener;
    }

    private enum ThemeType {
        NO_DATA_THEME,
        NORMAL_THEME
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) == ThemeType.NO_DATA_THEME.ordinal()) {
            holder.loadImageResource(themeDrawables[position]);
            holder.setTitleResource(themeTitles[position]);
            // Clearing the listener and disabling clicks matter because this holder may last have
            // shown a clickable theme.
            holder.setClickListener(null);
            holder.bindDetails(null);
            holder.setFilterColor(R.color.sixtyypercentwhite);
            holder.setClickEnabled(false);
        } else {
            Theme theme = themeList.getThemes().get(position);

            holder.setTitle(theme.getDisplayName());
            holder.loadImageUrl(theme.getMedia().getImage());
            holder.setClickListener(itemClickListener);
            holder.bindDetails(themeList.getDestinationInfo(theme.getName()));
            // The shared listener receives only the clicked view, so the tag is what identifies
            // the theme.
            holder.setItemTag(theme);
            holder.setFilterColor(R.color.themeFilterColor);
            holder.setClickEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // Only a null list gives the placeholder count of two; a non-null empty list gives zero
        // items, so placeholders then never show.
        if (themeList == null || themeList.getThemes() == null) {
            return themeDrawables.length;
        }

        return themeList.getThemes().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: placeholders when there are no themes, normal cards
        // otherwise.
        if (themeList == null || themeList.getThemes() == null || themeList.getThemes().size() <= 0) {
            return ThemeType.NO_DATA_THEME.ordinal();
        } else {
            return ThemeType.NORMAL_THEME.ordinal();
        }
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout and differ only in how they are bound.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.themes_card_view, parent, false);
        return new ThemeViewHolder(parent.getContext(), rowView);
    }

    public void setThemeList(DiscoverResponse themeList) {
        this.themeList = themeList;
        notifyDataSetChanged();
    }
}
