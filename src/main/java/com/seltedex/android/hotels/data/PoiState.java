/*
 * Declares an empty class with no fields or methods.
 */
package com.seltedex.android.hotels.data;

public class PoiState 
{
}
