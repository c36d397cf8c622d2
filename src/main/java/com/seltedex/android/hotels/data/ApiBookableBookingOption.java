/*
 * Booking option that adds a string id to the BookingOption fields; the other arguments go to the
 * superclass constructor in a different order than they arrive, so check positions when changing
 * either signature.
 */
package com.seltedex.android.hotels.data;

import com.seltedex.android.hotels.data.smb.SMBOffer;

public final class ApiBookableBookingOption extends BookingOption {

  public final String mId;

  public ApiBookableBookingOption(final String id, final String url, final String siteName,
      final Price rawPrice, final Price price, final String roomName, final boolean refundable,
      final String cancelInfo, final SMBOffer offer, final String r2rDesc,
      final Boolean disableRoomSelect) {
    super(siteName, url, cancelInfo, rawPrice, price, roomName, refundable, offer, r2rDesc,
        disableRoomSelect);
    mId = id;
  }

  public String getId() {
    return mId;
  }
}
