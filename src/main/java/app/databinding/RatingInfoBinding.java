/*
 * Abstract base for rating layouts: it holds three views handed in by a subclass constructor and
 * the current hotel, which subclasses set through setHotel and getHotel returns.
 */
package app.databinding;

import android.view.View;

public abstract class RatingInfoBinding extends androidx.databinding.ViewDataBinding {
    public RatingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView HotelTypeView, android.widget.LinearLayout HotelStarRatingView, com.seltedex.android.hotels.ui.RatingInfo RatingInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hotelTypeView = HotelTypeView;
        this.hotelStarRatingView = HotelStarRatingView;
        this.ratingInfo = RatingInfo;
    }
    public final android.widget.TextView hotelTypeView;
    public final android.widget.LinearLayout hotelStarRatingView;
    public final com.seltedex.android.hotels.ui.RatingInfo ratingInfo;
    /**
     * Null until setHotel runs; the subclasses store it here before scheduling a rebind.
     */
    public com.seltedex.android.hotels.data.HotelV4 mHotel;
    public abstract void setHotel(com.seltedex.android.hotels.data.HotelV4 hotel);

    public com.seltedex.android.hotels.data.HotelV4 getHotel() {
        return mHotel;
    }

}
