/*
 * Click handler that tells its HotelInfoFragment to apply the chosen dates; it holds no other
 * state.
 */
package app.hotels.booking;

import android.view.View;

public class SecondActionListener implements View.OnClickListener
{
  public final HotelInfoFragment fragment;

  public SecondActionListener(HotelInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.applyDateSelection();
  }
}
