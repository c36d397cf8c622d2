/*
 * Creates a BookingOption for an online offer and adds nothing of its own. Every argument is
 * forwarded to the superclass, whose parameter order puts providerCode before providerName and
 * bookingLabel before price.
 */
package com.seltedex.android.hotels.data;

import com.seltedex.android.hotels.data.smb.SMBOffer;

public final class OnlineBookingOption extends BookingOption {
	public OnlineBookingOption(String providerName, String providerCode,
			Price price, Price convertedPrice, String roomDescription,
			boolean isRefundable, String bookingLabel, SMBOffer smbOffer,
			String billingText, Boolean isMobileThirdPartyBooking) {
		super(providerCode, providerName, bookingLabel, price, convertedPrice, roomDescription,
				isRefundable, smbOffer, billingText, isMobileThirdPartyBooking);
	}
}
