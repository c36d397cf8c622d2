/*
 * Holds the views of one location suggestion row and fills them from an AutoCompleteLocation.
 * bindLocation sets the title, then hands the location to one bind method per type. Each of those
 * fills or hides the subtitle and shows exactly one marker: the airport code text, the city code
 * text, the train station text, or, for a city, the landmark icon. AbstractLocationAdapter keeps a
 * holder as a row's tag and rebinds recycled rows, so every type method sets the visibility of all
 * five views and nothing shown for an earlier type survives. Every write is skipped when its view
 * is null.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltedex.android.flights.data.AutoCompleteLocation;

import com.google.common.base.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionRowHolder {
    /**
     * Any of these views may be null when the row layout lacks its id, since the adapter stores
     * whatever findViewById returns; every bind checks for null first.
     */
    public TextView title;
    public TextView subtitle;
    public TextView airportLandmarkText;
    public TextView cityCodeText;
    public TextView trainStationText;
    public ImageView landmarkIcon;

    /**
     * Airport layout: the subtitle is always shown, even when the location's subtitle is empty
     * (unlike bindCity), and the location code goes into the airport text. The icon, city code and
     * train station text are hidden.
     */
    public final void bindAirport(AutoCompleteLocation autoCompleteLocation) {
        Intrinsics.checkParameterIsNotNull(autoCompleteLocation, "autoCompleteLocation");
        TextView textView = this.subtitle;
        if (textView != null) {
            textView.setText(autoCompleteLocation.getSubtitle());
        }
        TextView textView2 = this.subtitle;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        ImageView imageView = this.landmarkIcon;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        TextView textView3 = this.airportLandmarkText;
        if (textView3 != null) {
            textView3.setVisibility(View.VISIBLE);
        }
        TextView textView4 = this.airportLandmarkText;
        if (textView4 != null) {
            textView4.setText(autoCompleteLocation.getCode());
        }
        TextView textView5 = this.cityCodeText;
        if (textView5 != null) {
            textView5.setVisibility(View.GONE);
        }
        TextView textView6 = this.trainStationText;
        if (textView6 != null) {
            textView6.setVisibility(View.GONE);
        }
    }

    /**
     * City layout: the subtitle is hidden when null or empty and shown otherwise, the landmark
     * icon is shown, and all three code texts are hidden. Example: a city whose subtitle is ""
     * ends with the subtitle gone and the icon visible.
     */
    public final void bindCity(AutoCompleteLocation autoCompleteLocation) {
        Intrinsics.checkParameterIsNotNull(autoCompleteLocation, "autoCompleteLocation");
        String subtitleText = autoCompleteLocation.getSubtitle();
        if (Strings.isNullOrEmpty(subtitleText)) {
            TextView textView = this.subtitle;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else {
            TextView textView2 = this.subtitle;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            }
            TextView textView3 = this.subtitle;
            if (textView3 != null) {
                textView3.setText(subtitleText);
            }
        }
        ImageView imageView = this.landmarkIcon;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        TextView textView4 = this.airportLandmarkText;
        if (textView4 != null) {
            textView4.setVisibility(View.GONE);
        }
        TextView textView5 = this.cityCodeText;
        if (textView5 != null) {
            textView5.setVisibility(View.GONE);
        }
        TextView textView6 = this.trainStationText;
        if (textView6 != null) {
            textView6.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title first for every location, including one whose type is null, and then the
     * switch picks the layout for the type. For a null type, or a type outside the four cases,
     * only the title changes and the other views keep what the row showed before.
     */
    public final void bindLocation(AutoCompleteLocation autoCompleteLocation) {
        Intrinsics.checkParameterIsNotNull(autoCompleteLocation, "autoCompleteLocation");
        TextView textView = this.title;
        if (textView != null) {
            textView.setText(autoCompleteLocation.getTitle());
        }
        AutoCompleteLocation.AutoCompleteLocationType type = autoCompleteLocation.getType();
        // The null check must come before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (type != null) {
            switch (type) {
                case CITY:
                    bindCity(autoCompleteLocation);
                    break;
                case AIRPORT:
                    bindAirport(autoCompleteLocation);
                    break;
                case TRAIN_STATION:
                    bindTrainStation(autoCompleteLocation);
                    break;
                case NEARBY_AIRPORTS:
                    bindNearbyAirports(autoCompleteLocation);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nearby-airports layout: like bindAirport, but the code goes into the city code text and the
     * airport text is hidden.
     */
    public final void bindNearbyAirports(AutoCompleteLocation autoCompleteLocation) {
        Intrinsics.checkParameterIsNotNull(autoCompleteLocation, "autoCompleteLocation");
        TextView textView = this.subtitle;
        if (textView != null) {
            textView.setText(autoCompleteLocation.getSubtitle());
        }
        TextView textView2 = this.subtitle;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        ImageView imageView = this.landmarkIcon;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        TextView textView3 = this.airportLandmarkText;
        if (textView3 != null) {
            textView3.setVisibility(View.GONE);
        }
        TextView textView4 = this.cityCodeText;
        if (textView4 != null) {
            textView4.setVisibility(View.VISIBLE);
        }
        TextView textView5 = this.cityCodeText;
        if (textView5 != null) {
            textView5.setText(autoCompleteLocation.getCode());
        }
        TextView textView6 = this.trainStationText;
        if (textView6 != null) {
            textView6.setVisibility(View.GONE);
        }
    }

    /**
     * Train station layout: the subtitle is shown and the code goes into the train station text,
     * which is set before it is made visible. The icon, airport text and city code text are
     * hidden.
     */
    public final void bindTrainStation(AutoCompleteLocation autoCompleteLocation) {
        Intrinsics.checkParameterIsNotNull(autoCompleteLocation, "autoCompleteLocation");
        TextView textView = this.subtitle;
        if (textView != null) {
            textView.setText(autoCompleteLocation.getSubtitle());
        }
        TextView textView2 = this.subtitle;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        ImageView imageView = this.landmarkIcon;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        TextView textView3 = this.airportLandmarkText;
        if (textView3 != null) {
            textView3.setVisibility(View.GONE);
        }
        TextView textView4 = this.cityCodeText;
        if (textView4 != null) {
            textView4.setVisibility(View.GONE);
        }
        TextView textView5 = this.trainStationText;
        if (textView5 != null) {
            textView5.setText(autoCompleteLocation.getCode());
        }
        TextView textView6 = this.trainStationText;
        if (textView6 != null) {
            textView6.setVisibility(View.VISIBLE);
        }
    }

    public final TextView getSubtitle() {
        return this.subtitle;
    }

    public final ImageView getLandmarkIcon() {
        return this.landmarkIcon;
    }

    /**
     * The setters only store references. AbstractLocationAdapter.getView calls them once for each
     * newly inflated row, before it sets the holder as the row's tag.
     */
    public final void setAirportLandmarkText(TextView textView) {
        this.airportLandmarkText = textView;
    }

    public final void setCityCodeText(TextView textView) {
        this.cityCodeText = textView;
    }

    public final void setLandmarkIcon(ImageView imageView) {
        this.landmarkIcon = imageView;
    }

    public final void setSubtitle(TextView textView) {
        this.subtitle = textView;
    }

    public final void setTitle(TextView textView) {
        this.title = textView;
    }

    public final void setTrainStationText(TextView textView) {
        this.trainStationText = textView;
    }
}
