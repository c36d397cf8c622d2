/*
 * Click handler bound to one HotelV4. Each click toggles the favorite state of its base hotel
 * through HotelListAdapter.toggleFavoriteFor, using the owning adapter.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.data.HotelV4;

public class ViewDetailsClickListener implements View.OnClickListener
{
  public final HotelListAdapter owner;
  public final HotelV4 hotel;

  public ViewDetailsClickListener(HotelListAdapter owner, HotelV4 hotel) {
    this.owner = owner;
    this.hotel = hotel;
  }

  @Override
  public void onClick(View view)
  {
    HotelListAdapter.toggleFavoriteFor(owner, hotel.getBaseHotel());
  }
}
