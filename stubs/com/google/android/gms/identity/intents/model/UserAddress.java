// Stand-in for Google Play services identity's UserAddress (com.google.android.gms:
// play-services-identity, not served): the billing address of an old Google Wallet full wallet.
package com.google.android.gms.identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAddress implements Parcelable {
    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };

    private final String name;
    private final String address1;
    private final String address2;
    private final String locality;
    private final String administrativeArea;
    private final String postalCode;
    private final String countryCode;
    private final String phoneNumber;

    /**
     * Reads the eight strings in the order writeToParcel writes them. This layout is the stub's
     * own and not the SafeParcelable layout Play services writes, so a parcel made by the real
     * library does not read back here.
     */
    private UserAddress(Parcel in) {
        name = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        locality = in.readString();
        administrativeArea = in.readString();
        postalCode = in.readString();
        countryCode = in.readString();
        phoneNumber = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getLocality() {
        return locality;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(locality);
        dest.writeString(administrativeArea);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
        dest.writeString(phoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
