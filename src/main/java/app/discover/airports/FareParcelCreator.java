/*
 * Parcelable creator for DiscoverThemesViewModel.Fare: createFromParcel delegates to Fare's Parcel
 * constructor, and newArray returns an array of the requested size whose slots start as null.
 */
package app.discover.airports;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;

 public final class FareParcelCreator implements Parcelable.Creator<DiscoverThemesViewModel.Fare> {
        @Override
        public DiscoverThemesViewModel.Fare createFromParcel(Parcel parcel) {
            return new DiscoverThemesViewModel.Fare(parcel);
        }

        @Override
        public DiscoverThemesViewModel.Fare[] newArray(int size) {
            return new DiscoverThemesViewModel.Fare[size];
        }
    }
