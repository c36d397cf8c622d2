/*
 * Abstract binding for the hotel info layout: it holds final references to the info container, the
 * name, address and stars views, a star rating view and an included rating binding, plus the bound
 * hotel in mHotel. The constructor stores each view and links the included binding. Subclasses
 * implement setHotel, and getHotel returns whatever mHotel currently holds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.ui.StarRatingView;

public abstract class HotelInfoBinding extends ViewDataBinding {
	public final RatingInfoBinding hotelStarRatingInclude;
	public final LinearLayout hotelInfoContainer;
	public final TextView hotelNameView;
	public final LinearLayout hotelStarsContainer;
	public final TextView hotelAddressView;
	public final StarRatingView starRatingView;
	// variables
	public HotelV4 mHotel;

	public HotelInfoBinding(Object bindingComponent, View root, int localFieldCount
		, LinearLayout hotelInfoContainer
		, TextView hotelNameView
		, LinearLayout hotelStarsContainer
		, TextView hotelAddressView
		, RatingInfoBinding hotelStarRatingInclude
		, StarRatingView starRatingView
		) {
		super(bindingComponent, root, localFieldCount);
		this.hotelInfoContainer = hotelInfoContainer;
		this.hotelNameView = hotelNameView;
		this.hotelStarsContainer = hotelStarsContainer;
		this.hotelAddressView = hotelAddressView;
		this.hotelStarRatingInclude = hotelStarRatingInclude;
		// Registers the included rating binding as a child of this one, so its rebinds are driven
		// from this binding.
		setContainedBinding(this.hotelStarRatingInclude);
		this.starRatingView = starRatingView;
	}

	public abstract void setHotel(HotelV4 Hotel);

	public HotelV4 getHotel() {
		return mHotel;
	}

}
