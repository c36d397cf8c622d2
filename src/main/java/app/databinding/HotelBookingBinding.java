/*
 * Abstract data-binding class for the hotel booking layout. It holds final references to the
 * layout's views and the current values of its bound variables. The setters for booking, count and
 * label are left abstract for a concrete subclass. View references are fixed at construction,
 * while the m-prefixed variables may change over the binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.ui.ftue.BookingDialog;

import com.seltedex.android.hotels.data.MetaBooking;

public abstract class HotelBookingBinding extends ViewDataBinding {
  public final TextView titleLabel;

  public final TextView subtitleLabel;

  public final TextView priceLabel;

  public final LinearLayout contentLayout;

  public final AppCompatEditText noteInput;

  public final Button cancelButton;

  public final Button confirmButton;

  public final TextView extraLabel;

  public final RelativeLayout infoLayout;

  public final TextView footerLabel;

  public final ImageView photoView;

  public final Button moreButton;

  /**
   * Current bound variable values, null until assigned.
   */
  public Integer mCount;

  public String mLabel;

  public MetaBooking mBooking;

  public BookingDialog mSearchSource;

  public HotelBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleLabel, TextView subtitleLabel, TextView priceLabel, LinearLayout contentLayout,
      AppCompatEditText noteInput, Button cancelButton, Button confirmButton, TextView extraLabel,
      RelativeLayout infoLayout, TextView footerLabel, ImageView photoView, Button moreButton) {
    // Passes the component, the root view and the count of observed local fields to
    // ViewDataBinding before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.priceLabel = priceLabel;
    this.contentLayout = contentLayout;
    this.noteInput = noteInput;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.extraLabel = extraLabel;
    this.infoLayout = infoLayout;
    this.footerLabel = footerLabel;
    this.photoView = photoView;
    this.moreButton = moreButton;
  }

  public abstract void setBooking(MetaBooking booking);

  public abstract void setCount(Integer count);

  public abstract void setLabel(String label);
}
