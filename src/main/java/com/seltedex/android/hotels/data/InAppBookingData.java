/*
 * Holds the in-app booking options for one hotel stay, together with its dates, guest and room
 * counts, a provider-substitution flag and the original price, currency and provider code. All
 * fields are final, but the options list is stored as passed in, so its contents can still change
 * through the caller's reference. Two query methods compare a given Price with the options: one
 * checks that every option's total uses the same currency code, the other looks for any option
 * whose nightly rate roughly matches the price.
 */
package com.seltedex.android.hotels.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class InAppBookingData {

  public final List<InAppBookingOption> options;
  public final String hotelId;
  public final long checkIn;
  public final long checkOut;
  public final int guests;
  public final int rooms;
  public final boolean providerSubstituted;
  public final double originalPrice;
  public final String originalCurrency;
  public final String originalProviderCode;

  public InAppBookingData(List<InAppBookingOption> options, String hotelId, long checkIn,
      long checkOut, int guests, int rooms, boolean providerSubstituted, double originalPrice,
      String originalCurrency, String originalProviderCode) {
    this.options = options;
    this.hotelId = hotelId;
    this.checkIn = checkIn;
    this.checkOut = checkOut;
    this.guests = guests;
    this.rooms = rooms;
    this.providerSubstituted = providerSubstituted;
    this.originalPrice = originalPrice;
    this.originalCurrency = originalCurrency;
    this.originalProviderCode = originalProviderCode;
  }

  /**
   * Returns true for an empty list; otherwise it walks the options and stops at the first total
   * whose currency code differs from the price's code.
   */
  public final boolean allOptionsMatchCurrency(Price price) {
    boolean isCollection = options instanceof Collection;
    boolean allMatch = true;
    if(isCollection && options.isEmpty()) {
      return true;
    }
    Iterator<InAppBookingOption> iterator = options.iterator();
    // The loop repeats while codes are equal and returns true once the iterator is exhausted; a
    // mismatch ends the loop and returns false. With codes USD, USD, EUR against USD, the third
    // option ends it with false.
    do {
      if(!iterator.hasNext()) {
        return allMatch;
      }
    }
    while(Intrinsics.areEqual(iterator.next().getTotal().getCode(), price.getCode()));
    allMatch = false;
    return allMatch;
  }

  public final long getCheckIn() {
    return checkIn;
  }

  public final long getCheckOut() {
    return checkOut;
  }

  public final int getGuests() {
    return guests;
  }

  public final String getHotelId() {
    return hotelId;
  }

  public final List<InAppBookingOption> getOptions() {
    return options;
  }

  public final String getOriginalCurrency() {
    return originalCurrency;
  }

  public final double getOriginalPrice() {
    return originalPrice;
  }

  public final String getOriginalProviderCode() {
    return originalProviderCode;
  }

  public final boolean getProviderSubstituted() {
    return providerSubstituted;
  }

  public final int getRooms() {
    return rooms;
  }

  /**
   * An option matches if either its converted or its raw average nightly rate is roughly
   * equivalent to the price; the first match returns true, and an empty list returns false.
   */
  public final boolean hasOptionMatchingAverageNightlyRate(Price price) {
    for(Iterator iterator = options.iterator(); iterator.hasNext();) {
      InAppBookingOption option = (InAppBookingOption)iterator.next();
      // Both comparisons are evaluated before the check, so each option's two rates are always
      // queried.
      boolean convertedMatches =
          option.getConvertedAverageNightlyRate().isRoughlyEquivalentToPrice(price);
      boolean averageMatches = option.getAverageNightlyRate().isRoughlyEquivalentToPrice(price);
      if(convertedMatches || averageMatches) {
        return true;
      }
    }
    return false;
  }
}
