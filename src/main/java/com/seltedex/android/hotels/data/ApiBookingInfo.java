/*
 * Declares an empty final type with no fields or methods.
 */
package com.seltedex.android.hotels.data;

public final class ApiBookingInfo {
}
