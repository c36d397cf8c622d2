/*
 * Text watcher that, after every change, stores the edited text as the booking guest's first name.
 */
package app.hotels.booking;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class FirstNameWatcher extends TextWatcherAdapter {
	public final GuestInfoFragment owner;

	public FirstNameWatcher(GuestInfoFragment owner) {
		this.owner = owner;
	}

	@Override public void afterTextChanged(Editable s) {
		GuestInfoFragment.getBookActivity(owner).getGuest().setFirstName(s.toString());
	}
}
