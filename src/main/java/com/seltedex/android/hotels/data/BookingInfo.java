/*
 * Holds a guest's first name, last name, phone, email and terms-acceptance flag for a booking,
 * each in an observable FilteredValue. create() prefills the strings from the device account when
 * one exists. isMissingInfo decides whether the form is complete, and subscribeToInfo passes a
 * change in any field to one listener. The four strings travel through a Parcel, written and read
 * in the same order.
 */
package com.seltedex.android.hotels.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.util.AndroidUtils;

import com.google.common.base.Strings;
import app.discover.common.observable.FilteredValue;
import app.discover.common.callback.Action2;

public class BookingInfo implements Parcelable {
    public static interface BookingInfoListener {
        void onInfoChanged(final BookingInfo bookingInfo);
    }

    /**
     * Rebuilds a BookingInfo by reading the four strings in exactly the order writeToParcel writes
     * them: first name, last name, phone, email. Reordering either side would shift values into
     * the wrong fields.
     */
    public static final Parcelable.Creator<BookingInfo> CREATOR = new Parcelable.Creator<BookingInfo>() {
        public BookingInfo createFromParcel(Parcel src) {
            final String firstName =  src.readString();
            final String lastName =  src.readString();
            final String phoneNumber =  src.readString();
            final String emailAddress =  src.readString();
            return new BookingInfo(firstName, lastName, phoneNumber, emailAddress);
        }

        public BookingInfo[] newArray(int size) {
            return new BookingInfo[size];
        }
    };

    /**
     * Public holders that both the setters and subscribeToInfo act on; each starts at null, except
     * the terms flag, which starts at false.
     */
    public FilteredValue<String> mFirstName = new FilteredValue<String>(null);
    public FilteredValue<String> mLastName = new FilteredValue<String>(null);
    public FilteredValue<String> mPhoneNumber = new FilteredValue<String>(null);
    public FilteredValue<String> mEmail = new FilteredValue<String>(null);
    public FilteredValue<Boolean> mAcceptedTOS = new FilteredValue<Boolean>(false);

    public BookingInfo(final String firstName, final String lastName,
            final String phoneNumber, final String emailAddress) {
        mFirstName.setValue(firstName);
        mLastName.setValue(lastName);
        mPhoneNumber.setValue(phoneNumber);
        mEmail.setValue(emailAddress);
    }

    /**
     * Every field starts as an empty string, so with no account the result holds four empty
     * strings. With an account, the names and phone come from the account's user data, which
     * AccountManager returns as null for a key it lacks, and the email is the account name.
     */
    public static BookingInfo create() {
        String phoneNumber = "";
        String firstName = "";
        String lastName = "";
        String emailAddress = "";

        final Account account = AndroidUtils.getAccount();
        if (account != null) {
            // Fill in the details from the account.
            final AccountManager am = AndroidUtils.getAccountManager();

            phoneNumber = am.getUserData(account, "phoneNumber");
            firstName = am.getUserData(account, "firstName");
            lastName = am.getUserData(account, "lastName");
            emailAddress = account.name;
        }
        return new BookingInfo(firstName, lastName, phoneNumber, emailAddress);
    }

    public boolean getAcceptTOS() {
        return mAcceptedTOS.getValue();
    }

    public String getEmail() {
        return mEmail.getValue();
    }

    public String getFirstName() {
        return mFirstName.getValue();
    }

    public String getLastName() {
        return mLastName.getValue();
    }

    public String getPhoneNumber() {
        return mPhoneNumber.getValue();
    }

    /**
     * Returns true if any required field is absent. A phone is absent when it is null, empty or
     * shorter than seven characters, so "555123" counts as missing; the length check runs only
     * after the null check passes. Email and the terms flag are required only when
     * AndroidUtils.isLoggedIn() returns false.
     */
    public boolean isMissingInfo() {
        final boolean missingFirstName = Strings.isNullOrEmpty(getFirstName());
        final boolean missingLastName = Strings.isNullOrEmpty(getLastName());
        final boolean missingPhone = (Strings.isNullOrEmpty(getPhoneNumber())
                                      || (getPhoneNumber().length() < 7));
        final boolean missingEmail = (!AndroidUtils.isLoggedIn()
                                      && Strings.isNullOrEmpty(getEmail()));
        final boolean missingTos = (!AndroidUtils.isLoggedIn()
                                    && !getAcceptTOS());
        return missingFirstName || missingLastName || missingPhone
                || missingEmail || missingTos;
    }

    public void setAcceptTOS(final boolean acceptTOS) {
        mAcceptedTOS.setValue(acceptTOS);
    }

    public void setEmail(final String emailAddress) {
        mEmail.setValue(emailAddress);
    }

    public void setFirstName(final String firstName) {
        mFirstName.setValue(firstName);
    }

    public void setLastName(final String lastName) {
        mLastName.setValue(lastName);
    }

    public void setPhoneNumber(final String phoneNumber) {
        mPhoneNumber.setValue(phoneNumber);
    }

    /**
     * Registers the same listener on all five fields, with this object as subscriber, so a change
     * to any one of them reports the whole BookingInfo.
     */
    public void subscribeToInfo(final BookingInfoListener listener) {
        mFirstName.subscribe(this, new Action2() {
            public void onCall() {
                listener.onInfoChanged(BookingInfo.this);
            }
        });
        mLastName.subscribe(this, new Action2() {
            public void onCall() {
                listener.onInfoChanged(BookingInfo.this);
            }
        });
        mPhoneNumber.subscribe(this, new Action2() {
            public void onCall() {
                listener.onInfoChanged(BookingInfo.this);
            }
        });
        mEmail.subscribe(this, new Action2() {
            public void onCall() {
                listener.onInfoChanged(BookingInfo.this);
            }
        });
        mAcceptedTOS.subscribe(this, new Action2() {
            public void onCall() {
                listener.onInfoChanged(BookingInfo.this);
            }
        });
    }

    /* Parcelable methods */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings in the order CREATOR reads them back; any change in order or count must
     * be made on both sides.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFirstName.getValue());
        dest.writeString(mLastName.getValue());
        dest.writeString(mPhoneNumber.getValue());
        dest.writeString(mEmail.getValue());
    }
}
