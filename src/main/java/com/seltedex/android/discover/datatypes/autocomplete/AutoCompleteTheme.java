/*
 * Extends Theme with a theme id, a ThemeType kind and a normalized string, and adapts it to
 * Locatable: getCityId answers with the theme id and getCode with the display name. Parceling
 * writes the parent's data, then the id, the type as a Serializable and the normalized string. The
 * Parcel constructor reads them back in that same order.
 */
package com.seltedex.android.discover.datatypes.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.themes.Theme;

import com.google.gson.annotations.SerializedName;
import app.discover.autocomplete.AutoCompleteThemeCreator;
import app.discover.common.Locatable;

public class AutoCompleteTheme extends Theme implements Locatable {

    public static enum ThemeType {

        /**
         * Each constant maps to the lowercase string in the SerializedName annotation.
         */
        @SerializedName("curated")
        CURATED,

        @SerializedName("region")
        REGION,

        @SerializedName("continent")
        CONTINENT,

        @SerializedName("country")
        COUNTRY,

        @SerializedName("province")
        PROVINCE

    }

    @Override
    public String getCityId() {
        return themeId;
    }

    @Override
    public String getCode() {
        return getDisplayName();
    }

    @SerializedName("theme_type")
    public ThemeType themeType;

    @SerializedName("normalized")
    public String normalized;

    @SerializedName("id")
    public String themeId;

    public ThemeType getThemeType() {
        return themeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(themeId);
        // The enum goes through the Serializable path, and the cast after readSerializable below
        // restores the same constant.
        dest.writeSerializable(themeType);
        dest.writeString(normalized);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The creator is typed to the parent Theme, so code reading it through this field gets Theme
     * references.
     */
    public static final Parcelable.Creator<Theme> CREATOR = new AutoCompleteThemeCreator();

    public AutoCompleteTheme(Parcel in) {
        super(in);
        themeId = in.readString();
        themeType = (ThemeType) in.readSerializable();
        normalized = in.readString();
    }
}
