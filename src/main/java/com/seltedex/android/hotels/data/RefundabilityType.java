/*
 * Refundability of a rate, given as one of three constants.
 */
package com.seltedex.android.hotels.data;

public enum RefundabilityType {
  UNKNOWN, REFUNDABLE, NONREFUNDABLE
}
