package com.seltedex.android.hotels.data.smb;

/**
 * Encapsulates relevant information about an offer.
 */
public final class OfferInformation {}
