/*
 * Declares the binding contract for the hotel list row: it keeps references to every view of the
 * row layout, holds the current trip, hotel, filter and display flags in public fields, and
 * exposes setters for them. Most setters are abstract, so an implementing subclass decides how
 * each value is stored and which views it refreshes, while the getters simply return the stored
 * fields. The static inflate methods create the row from its layout and return the binding for it.
 */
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

public abstract class HotelRowBinding extends ViewDataBinding {
    /**
     * Current values bound to the row; most are read back through the getters below.
     */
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
    public boolean mShowDiscount;
    /**
     * View references fixed at construction; hotelInfo is the binding of a nested layout rather
     * than a view.
     */
    public final ImageView badgeIcon;
    public final LinearLayout instantBookContainer;
    public final DiscountView discountView;
    public final TextView footer;
    public final View divider;
    public final ImageView starIcon;
    public final HotelInfoBinding hotelInfo;
    public final FrameLayout rootLayout;
    public final TextView nameText;
    public final TextView positionText;
    public final ProgressBar progressBar;
    public final LinearLayout priceContainer;
    public final TextView memberOnlyText;
    public final TextView noPriceText;
    public final TextView oldPriceText;
    public final TextView priceText;
    public final FrameLayout priceLayout;
    public final TextView roomsLeftText;
    public final TextView smbOffer;
    public final LinearLayout actionRow;
    public final ImageView thumbnailImage;

    public HotelRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView badgeIcon, LinearLayout instantBookContainer, DiscountView discountView
        , TextView footer, View divider, ImageView starIcon
        , HotelInfoBinding hotelInfo, FrameLayout rootLayout, TextView nameText
        , TextView positionText, ProgressBar progressBar, LinearLayout priceContainer
        , TextView memberOnlyText, TextView noPriceText, TextView oldPriceText
        , TextView priceText, FrameLayout priceLayout, TextView roomsLeftText
        , TextView smbOffer, LinearLayout actionRow, ImageView thumbnailImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeIcon = badgeIcon;
        this.instantBookContainer = instantBookContainer;
        this.discountView = discountView;
        this.footer = footer;
        this.divider = divider;
        this.starIcon = starIcon;
        this.hotelInfo = hotelInfo;
        // Registers the nested hotelInfo binding as a child of this one, so the data-binding
        // framework runs its pending bindings together with this row's bindings.
        setContainedBinding(this.hotelInfo);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.positionText = positionText;
        this.progressBar = progressBar;
        this.priceContainer = priceContainer;
        this.memberOnlyText = memberOnlyText;
        this.noPriceText = noPriceText;
        this.oldPriceText = oldPriceText;
        this.priceText = priceText;
        this.priceLayout = priceLayout;
        this.roomsLeftText = roomsLeftText;
        this.smbOffer = smbOffer;
        this.actionRow = actionRow;
        this.thumbnailImage = thumbnailImage;
    }
    public abstract void setTrip(Trip trip);
    public abstract void setHotel(HotelV4 hotel);
    public abstract void setDistanceFilter(DistanceFromPOIFilter distanceFilter);
    public abstract void setSelected(boolean isSelected);
    public abstract void setShowDiscount(boolean showDiscount);
    /**
     * Unlike the other setters this one is concrete and only stores the flag: it marks nothing
     * dirty, notifies no listener and requests no rebind, while isOpen returns the stored value.
     */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
    public abstract void setSoldOut(boolean soldOut);
    public abstract void setFavorite(boolean favorite);
    public abstract void setPosition(int position);
    public abstract void setFeatured(boolean featured);
    public abstract void setCount(int count);

    public HotelV4 getHotel() {
        return mHotel;
    }
    public boolean getIsSelected() {
        return mIsSelected;
    }
    /**
     * getIsSelected and getSelected both return the same field, mIsSelected.
     */
    public boolean getSelected() {
        return mIsSelected;
    }
    /**
     * Reports the expanded flag stored by setExpanded.
     */
    public boolean isOpen() {
        return mExpanded;
    }
    public boolean getShowDiscount() {
        return mShowDiscount;
    }
    public boolean getSoldOut() {
        return mSoldOut;
    }
    public boolean getFeatured() {
        return mFeatured;
    }
    public boolean getFavorite() {
        return mFavorite;
    }
    public Trip getTrip() {
        return mTrip;
    }
    public int getPosition() {
        return mPosition;
    }
    public DistanceFromPOIFilter getDistanceFilter() {
        return mDistanceFilter;
    }
    public int getCount() {
        return mCount;
    }
    /**
     * Uses the framework's default binding component, which is null unless the app has set one.
     */
    public static HotelRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HotelRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the row layout into root, attaching it only when attachToRoot
        // is true, and returns the binding created for it, cast to this type.
        return (HotelRowBinding) ViewDataBinding.inflateInternal(inflater, com.seltedex.android.R.layout.row_hotel_list, root, attachToRoot, bindingComponent);
    }
}
