/*
 * Supplies Google Maps with 256×256 tile URLs for one chosen heatmap category. HeatmapOption lists
 * the categories and parses them from text regardless of case. It also maps each category to a
 * white selected icon or an unselected icon, and gives a display name from the constant's name.
 * getTileUrl joins the lowercase category name with the tile's x, y and zoom into one URL.
 */
package com.seltedex.android.hotels.ui;

import com.google.android.gms.maps.model.UrlTileProvider;
import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.util.TextFormatUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class HeatmapTileProvider extends UrlTileProvider {
    public enum HeatmapOption {
        NONE,
        FOOD,
        SHOPPING,
        TOURISM,
        NIGHTLIFE,
        VICE;

        public static HeatmapOption fromString(String str) {
            // Locale.US keeps the uppercasing free of locale-specific rules. For example, "food"
            // becomes FOOD, while an unknown name makes valueOf throw IllegalArgumentException.
            return HeatmapOption.valueOf(str.toUpperCase(Locale.US));
        }

        public int getIconResourceId(boolean selected) {
            switch (this) {
            case NONE:
                return (selected) ? R.drawable.ic_none_white : R.drawable.ic_none_blue;
            case FOOD:
                return (selected) ? R.drawable.ic_food_white : R.drawable.ic_food;
            case NIGHTLIFE:
                return (selected) ? R.drawable.ic_nightlife_white : R.drawable.ic_nightlife;
            case SHOPPING:
                return (selected) ? R.drawable.ic_shopping_white : R.drawable.ic_shopping;
            case TOURISM:
                return (selected) ? R.drawable.ic_tourism_white : R.drawable.ic_tourism;
            // The default branch is what VICE reaches.
            default:
                return (selected) ? R.drawable.ic_vice_white : R.drawable.ic_vice;

            }
        }

        @Override
        public String toString() {
            return (String) TextFormatUtils.capitalizeFirst(name());
        }
    }

    public final HeatmapOption option;

    public HeatmapTileProvider(HeatmapOption option) {
        super(256, 256);
        this.option = option;
    }

    public HeatmapOption getOption() {
        return option;
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {
        URL url = null;
        try {
            // For example, FOOD with x = 3, y = 5 and z = 10 gives a path ending in "food_3_5_10".
            String urlStr = "http://tiles.tileserver.example/tiles-v2/" + option.name().toLowerCase(
                    Locale.US) + "_" + x + "_" + y + "_" + z;
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            NewRelicHelper.Companion.recordException(e);
        }
        return url;
    }
}
