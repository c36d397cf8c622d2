package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltedex.android.Trip;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.filters.DistanceFromPOIFilter;
import com.seltedex.android.hotels.ui.DiscountView;

import app.hotels.booking.DistanceLabelBinder;

/**
 * Abstract binding for a hotel list row. Each setter is implemented by a subclass. The fields
 * named m* hold the current variable values, and the final fields are the views found in the
 * layout.
 */
public abstract class HotelRowBinding extends ViewDataBinding {
    public Trip mTrip;
    public HotelV4 mHotel;
    public DistanceFromPOIFilter mDistanceFilter;
    public DistanceLabelBinder mPresenter;
    public boolean mIsSelected;
    public boolean mExpanded;
    public boolean mSoldOut;
    public boolean mFavorite;
    public int mPosition;
    public boolean mFeatured;
    public int mCount;
    public final ImageView badgeIcon;
    public final LinearLayout badgeContainer;
    public final DiscountView discountView;
    public final TextView badgeText;
    public final View divider;
    public final ImageView star;
    public final HotelInfoBinding hotelInfo;
    public final FrameLayout badge;
    public final TextView distance;
    public final TextView name;
    public final ProgressBar progressBar;
    public final LinearLayout priceContainer;
    public final TextView pricePerNight;
    public final TextView rating;
    public final TextView reviewCount;
    public final TextView showReviews;
    public final FrameLayout reviewListHeader;
    public final TextView soldOutText;
    public final TextView totalPrice;
    public final LinearLayout actions;
    public final ImageView thumbnail;

    /**
     * The view arguments must come in the same order as the fields they fill. A swap between two
     * views of the same type would still compile and bind the wrong view.
     */
    public HotelRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView badgeIcon, LinearLayout badgeContainer, DiscountView discountView
        , TextView badgeText, View divider, ImageView star
        , HotelInfoBinding hotelInfo, FrameLayout badge, TextView distance
        , TextView name, ProgressBar progressBar, LinearLayout priceContainer
        , TextView pricePerNight, TextView rating, TextView reviewCount
        , TextView showReviews, FrameLayout reviewListHeader, TextView soldOutText
        , TextView totalPrice, LinearLayout actions, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeIcon = badgeIcon;
        this.badgeContainer = badgeContainer;
        this.discountView = discountView;
        this.badgeText = badgeText;
        this.divider = divider;
        this.star = star;
        this.hotelInfo = hotelInfo;
        // Registering the included binding lets this row's rebinds and lifecycle reach the hotel
        // info views too.
        setContainedBinding(this.hotelInfo);
        this.badge = badge;
        this.distance = distance;
        this.name = name;
        this.progressBar = progressBar;
        this.priceContainer = priceContainer;
        this.pricePerNight = pricePerNight;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.showReviews = showReviews;
        this.reviewListHeader = reviewListHeader;
        this.soldOutText = soldOutText;
        this.totalPrice = totalPrice;
        this.actions = actions;
        this.thumbnail = thumbnail;
    }
    public abstract void setTrip(Trip trip);
    public abstract void setHotel(HotelV4 hotel);
    public abstract void setDistanceFilter(DistanceFromPOIFilter distanceFilter);
    public abstract void setIsSelected(boolean isSelected);
    public abstract void setExpanded(boolean expanded);
    public abstract void setSoldOut(boolean soldOut);
    public abstract void setFavorite(boolean favorite);
    public abstract void setPosition(int position);
    public abstract void setFeatured(boolean featured);
    public abstract void setCount(int count);

    /**
     * Reads the last value passed to setHotel, and is null before that call.
     */
    public HotelV4 getHotel() {
        return mHotel;
    }
    public boolean getIsSelected() {
        return mIsSelected;
    }
    /**
     * Uses the app's default binding component. Prefer this overload.
     */
    public static HotelRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HotelRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while the row_hotel_list layout produces a subclass of this binding.
        return (HotelRowBinding) ViewDataBinding.inflateInternal(inflater, com.seltedex.android.R.layout.row_hotel_list, root, attachToRoot, bindingComponent);
    }
}
