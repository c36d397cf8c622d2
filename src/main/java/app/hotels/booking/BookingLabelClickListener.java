/*
 * Click handler that passes a booking label and a price-guarantee text, both captured at
 * construction, to the activity's showBookingInfo. The guarantee text may be null when the
 * provider has none.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

public class BookingLabelClickListener implements View.OnClickListener
{
  public final BookingPoliciesFragment fragment;
  public final BookActivity activity;
  public final String label;
  public final String price;

  public BookingLabelClickListener(BookingPoliciesFragment fragment, BookActivity activity,
                                   String label, String price)
  {
    this.fragment = fragment;
    this.activity = activity;
    this.label = label;
    this.price = price;
  }

  @Override
  public void onClick(View view)
  {
    activity.showBookingInfo(label, price);
  }
}
