/*
 * Groups a hotel's booking options into three lists (boh, best, meta), plus a Hotel and thumbnail
 * URLs that are set after construction. The single-id constructor starts with three new empty
 * lists; the other stores the given lists as they are, so callers holding them see later changes.
 */
package com.seltedex.android.hotels.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public final class AllBookingOptions {

  public final String mHotelId;
  public final List<BookingOption> mBoh;
  public final List<BookingOption> mBest;
  public final List<BookingOption> mMeta;
  public Hotel hotel;

  public ArrayList<String> thumbnailUrls;

  public AllBookingOptions(final String hotelId) {
    this(hotelId, new ArrayList<BookingOption>(), new ArrayList<BookingOption>(),
        new ArrayList<BookingOption>());
  }

  public AllBookingOptions(final String hotelId, final List<BookingOption> boh,
      final List<BookingOption> best, final List<BookingOption> meta) {
    mHotelId = hotelId;
    mBoh = boh;
    mBest = best;
    mMeta = meta;
  }

  /**
   * Scans only mBest and returns true on the first OnlineBookingOption; an empty list gives false.
   */
  public boolean bestOptionsContainMeta() {
    for (final BookingOption option : mBest) {
      if (option instanceof OnlineBookingOption) {
        return true;
      }
    }
    return false;
  }

  public final List<BookingOption> getBest() {
    return mBest;
  }

  public final List<BookingOption> getBoh() {
    return mBoh;
  }

  /**
   * Returns the booking option with the lowest price.
   */
  public BookingOption getCheapestBookingOption() {
    final List<BookingOption> options = new ArrayList<BookingOption>();
    options.addAll(mBoh);
    options.addAll(mBest);
    options.addAll(mMeta);
    // Sorts a new merged list, so the stored lists keep their order; Collections.sort is stable,
    // so equal prices keep the boh, best, meta order.
    Collections.sort(options, new Comparator<BookingOption>() {
      @Override
      public int compare(BookingOption opt1, BookingOption opt2) {
        return (int) (opt1.getPrice().getAmount() - opt2.getPrice().getAmount());
      }
    });
    // With all three lists empty this throws IndexOutOfBoundsException rather than returning null.
    return options.get(0);
  }

  public Hotel getHotel() {
    return hotel;
  }

  public final String getHotelId() {
    return mHotelId;
  }

  public final List<BookingOption> getMeta() {
    return mMeta;
  }

  public ArrayList<String> getThumbnailUrls() {
    return thumbnailUrls;
  }

  public void setHotel(final Hotel hotel) {
    this.hotel = hotel;
  }

  public void setThumbnailUrls(ArrayList<String> thumbnailUrls) {
    this.thumbnailUrls = thumbnailUrls;
  }
}
