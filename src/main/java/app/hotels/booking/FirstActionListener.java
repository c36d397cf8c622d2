/*
 * Click handler that asks its HotelInfoFragment to open the calendar picker; it holds no other
 * state.
 */
package app.hotels.booking;

import android.view.View;

public class FirstActionListener implements View.OnClickListener
{
  public final HotelInfoFragment fragment;

  public FirstActionListener(final HotelInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.openCalendarPicker();
  }
}
