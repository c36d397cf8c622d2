/*
 * Text watcher that, after every edit, copies the phone field's full text into the booking guest,
 * reading the field rather than the edited buffer.
 */
package app.hotels.booking;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class PhoneNumberWatcher extends TextWatcherAdapter {
	public final GuestInfoFragment owner;

	public PhoneNumberWatcher(GuestInfoFragment owner) {
		this.owner = owner;
	}

	@Override public void afterTextChanged(Editable s) {
		GuestInfoFragment.getBookActivity(owner).getGuest().setPhoneNumber(GuestInfoFragment.getPhoneField(owner).getText().toString());
	}
}
