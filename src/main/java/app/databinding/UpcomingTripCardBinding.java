/*
 * Abstract data-binding class for an upcoming-trip card. It holds the card's buttons, layouts,
 * texts and icon, plus the date format, position and trip-card data that a concrete subclass
 * renders. Static inflate methods build the binding from the upcoming_trip_card layout, and
 * getters expose the current variable values.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltedex.android.R;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;

import java.text.DateFormat;

public abstract class UpcomingTripCardBinding extends ViewDataBinding {
  public final TextView carsButton;

  public final RelativeLayout carsButtonLayout;

  public final TextView carsSearch;

  public final TextView carsText;

  public final TextView dateText;

  public final TextView deleteButton;

  public final RelativeLayout hotelsButtonLayout;

  public final TextView flightsButton;

  public final RelativeLayout flightsButtonLayout;

  public final ImageView iconImage;

  public final TextView flightsText;

  public final TextView hotelsButton;

  public final TextView hotelsText;

  public final TextView priceText;

  public final TextView titleText;

  public DateFormat mDateFormat;

  /**
   * Stays 0 until setPosition is called.
   */
  public int mPosition;

  public UpcomingTripCardData mTripCard;

  public UpcomingTripCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView carsButton, RelativeLayout carsButtonLayout, TextView carsSearch, TextView titleText,
      TextView dateText, ImageView iconImage, TextView flightsButton,
      RelativeLayout flightsButtonLayout, TextView flightsText, TextView hotelsButton,
      RelativeLayout hotelsButtonLayout, TextView priceText, TextView hotelsText,
      TextView carsText, TextView deleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carsButton = carsButton;
    this.carsButtonLayout = carsButtonLayout;
    this.carsSearch = carsSearch;
    this.titleText = titleText;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.flightsButton = flightsButton;
    this.flightsButtonLayout = flightsButtonLayout;
    this.flightsText = flightsText;
    this.hotelsButton = hotelsButton;
    this.hotelsButtonLayout = hotelsButtonLayout;
    this.priceText = priceText;
    this.hotelsText = hotelsText;
    this.carsText = carsText;
    this.deleteButton = deleteButton;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil and delegates to the four-argument
   * overload.
   */
  public static UpcomingTripCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpcomingTripCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.upcoming_trip_card into root, attaching it only when
    // attachToRoot is true, and returns the binding for that layout.
    return ViewDataBinding.<UpcomingTripCardBinding>inflateInternal(inflater, R.layout.upcoming_trip_card, root, attachToRoot, component);
  }

  /**
   * In UpcomingTripCardBindingImpl these setters store into the m-fields the getters below return;
   * only setTripCard and setDateFormat also request a rebind.
   */
  public abstract void setDateFormat(DateFormat dateFormat);

  public abstract void setPosition(int position);

  public abstract void setTripCard(UpcomingTripCardData tripCard);

  public DateFormat getDateFormat() {
    return mDateFormat;
  }

  public int getPosition() {
    return mPosition;
  }

  public UpcomingTripCardData getTripCard() {
    return mTripCard;
  }
}
