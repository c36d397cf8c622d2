/*
 * Shows and edits the guests of an in-app booking, reading from and writing into the BookActivity
 * that hosts it. onCreateView fills the four contact fields from the activity's guest before it
 * attaches one text watcher to each, so those first setText calls are not reported back as edits.
 * The additional-guest rows are rebuilt from the activity's guest-age array, and each row's
 * listener gets its index into that array. The static getters hand the fields and the host
 * activity to other classes that hold the fragment.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BookingInfo;
import com.seltedex.android.hotels.ui.BookActivity;

/**
 * Guest step of the in-app booking: the lead guest's name, e-mail and phone, written into the
 * activity's guest as they are typed, and one age spinner for each other guest, written into the
 * activity's guest-age array.
 */
public final class GuestInfoFragment extends Fragment {
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText phoneField;

    /**
     * The cast has no check, so the fragment must be attached to a BookActivity. Before attach or
     * after detach getActivity gives null, and this returns null.
     */
    public static BookActivity getBookActivity(GuestInfoFragment fragment) {
        return (BookActivity) fragment.getActivity();
    }

    public static EditText getEmailField(GuestInfoFragment fragment) {
        return fragment.emailField;
    }

    public static EditText getPhoneField(GuestInfoFragment fragment) {
        return fragment.phoneField;
    }

    public static EditText getLastNameField(GuestInfoFragment fragment) {
        return fragment.lastNameField;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BookActivity activity = (BookActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_hotel_boh_guests, container, false);

        firstNameField = (EditText) view.findViewById(R.id.first_name);
        lastNameField = (EditText) view.findViewById(R.id.last_name);
        emailField = (EditText) view.findViewById(R.id.email);
        phoneField = (EditText) view.findViewById(R.id.phone);

        // The fields start from the guest the activity holds, then every edit goes back into it.
        BookingInfo guest = activity.getGuest();
        firstNameField.setText(guest.getFirstName());
        lastNameField.setText(guest.getLastName());
        emailField.setText(guest.getEmail());
        phoneField.setText(guest.getPhoneNumber());
        firstNameField.addTextChangedListener(new FirstNameWatcher(this));
        lastNameField.addTextChangedListener(new LastNameWatcher(this));
        emailField.addTextChangedListener(new EmailWatcher(this));
        phoneField.addTextChangedListener(new PhoneNumberWatcher(this));

        bindAdditionalGuests(activity, view, inflater);
        return view;
    }

    /**
     * One row per entry of the guest-age array. Spinner entry 0 is an adult (age 99), entry n is
     * age n - 1, as GuestCountSelectListener maps them.
     */
    public void bindAdditionalGuests(BookActivity activity, View view, LayoutInflater inflater) {
        int[] guestAges = activity.getGuestAges();
        LinearLayout table = (LinearLayout) view.findViewById(R.id.additional_guests_table);
        View card = view.findViewById(R.id.additional_guests_card);
        // Rows are cleared first, so calling this again after the ages change replaces the rows
        // instead of adding to them.
        table.removeAllViews();
        if (guestAges == null || guestAges.length == 0) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        // One adapter is shared by every row, and its entries come from the hotels_a_guest_ages
        // array resource.
        ArrayAdapter<CharSequence> ages = ArrayAdapter.createFromResource(activity,
                R.array.hotels_a_guest_ages, android.R.layout.simple_spinner_item);
        ages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < guestAges.length; i++) {
            Spinner spinner = (Spinner) inflater.inflate(R.layout.row_hotel_boh_guest_age, table, false);
            spinner.setAdapter(ages);
            // Example: a stored age of 5 selects entry 6, and 99 selects entry 0. Passing false
            // turns off the selection animation.
            spinner.setSelection(guestAges[i] == 99 ? 0 : guestAges[i] + 1, false);
            // The index i ties this row to guestAges[i], and the listener gets it along with the
            // fragment and the activity.
            spinner.setOnItemSelectedListener(new GuestCountSelectListener(this, activity, i));
            table.addView(spinner);
        }
    }
}
