/*
 * Declares an empty public class with no fields or methods.
 */
package com.seltedex.android.hotels.data;

public class EcstasyFactors {
}
