/*
 * Holds one amenity's name, resource id and price text, and can be written with Java
 * serialization. The two static strings are shared by every instance and can be reassigned at run
 * time. The Companion reads freeLabel through a static accessor.
 */
package com.seltedex.android.hotels.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class HotelAmenity implements Serializable {
    public static final Companion Companion = new Companion(null);
    /**
     * Read only when the mask constructor is called with its value-4 flag set, so a change here
     * affects objects created afterwards, not existing ones.
     */
    public static String defaultPrice = "";
    public static String freeLabel = "FREE";
    public final String name;
    public final int resourceId;
    public String price;

    public HotelAmenity(String name, int resourceId, String price) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.resourceId = resourceId;
        this.price = price;
    }

    public static final String access$getFreeLabel$cp() {
        return freeLabel;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrice() {
        return this.price;
    }

    public final int getResourceId() {
        return this.resourceId;
    }

    // Bit 4 of the mask selects the default price
    public HotelAmenity(String name, int resourceId, String price, int mask, DefaultConstructorMarker marker) {
        this(name, resourceId, (mask & 4) != 0 ? defaultPrice : price);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getFreeLabel() {
            return HotelAmenity.access$getFreeLabel$cp();
        }
    }
}
