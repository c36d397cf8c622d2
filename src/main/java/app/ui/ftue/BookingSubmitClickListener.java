/*
 * Turns a click on the submit button into an asynchronous booking request. The booking held by the
 * controller is read field by field, its three date strings are parsed and reformatted, and the
 * values go to sendBooking together with the text typed in the input field. The call is enqueued
 * with a BookingCallback, and the dialog is then dismissed at once without waiting for the reply.
 */
package app.ui.ftue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.seltedex.android.hotels.data.MetaBooking;

import app.booking.api.HotelBookingApi;
import app.util.AppDateFormats;

import java.text.DateFormat;

import org.joda.time.DateTime;

import retrofit2.Call;

public final class BookingSubmitClickListener implements View.OnClickListener {

    public final BookingDialog controller;

    public final AppCompatEditText inputField;

    @Override
    public final void onClick(View v){
        // With no booking, no request is sent and the click only dismisses the dialog.
        if (this.controller.getBooking() != null) {
            
            HotelBookingApi api = HotelBookingApi.BookingApiHolder.INSTANCE.createApi();

            MetaBooking booking = this.controller.getBooking();
            // getBooking is read again before each field; if it turns null between reads, throw
            // null raises a NullPointerException, which aborts the click before anything is
            // enqueued or dismissed.
            if (booking == null){
                throw null;
            }

            String provider = booking.getProvider();

            // String.valueOf turns a null Editable into the literal text "null" instead of
            // failing.
            String name = String.valueOf(this.inputField.getText());

            // The booking date is sent as a UTC ISO date-time, while check-in and check-out
            // further down use the ISO date-only format.
            DateFormat bookingDateFormat = AppDateFormats.utcIsoDateTime;

            MetaBooking bookingForDate = this.controller.getBooking();
            if (bookingForDate == null){
                throw null;
            }

            String bookingDate = bookingForDate.getBookingDate();

            // Joda parses the stored string as ISO; a malformed value throws
            // IllegalArgumentException, so neither the request nor the dismiss below happens.
            DateTime bookingDateTime = new DateTime(bookingDate);

            // getMillis yields a long, and DateFormat.format(Object) accepts a Number and treats
            // it as epoch milliseconds.
            String formattedBookingDate = bookingDateFormat.format(bookingDateTime.getMillis());

            DateFormat checkInFormat = AppDateFormats.isoDate;

            MetaBooking bookingForCheckIn = this.controller.getBooking();
            if (bookingForCheckIn == null){
                throw null;
            }

            String checkIn = bookingForCheckIn.getCheckIn();

            DateTime checkInDateTime = new DateTime(checkIn);

            String formattedCheckIn = checkInFormat.format(checkInDateTime.getMillis());

            DateFormat checkOutFormat = AppDateFormats.isoDate;

            MetaBooking bookingForCheckOut = this.controller.getBooking();
            if (bookingForCheckOut == null){
                throw null;
            }

            String checkOut = bookingForCheckOut.getCheckOut();

            DateTime checkOutDateTime = new DateTime(checkOut);

            String formattedCheckOut = checkOutFormat.format(checkOutDateTime.getMillis());

            MetaBooking bookingForHotel = this.controller.getBooking();
            if (bookingForHotel == null){
                throw null;
            }

            String hotelId = bookingForHotel.getHotelId();

            MetaBooking bookingForGuests = this.controller.getBooking();
            if (bookingForGuests == null){
                throw null;
            }

            int guests = bookingForGuests.getNGuests();

            MetaBooking bookingForRooms = this.controller.getBooking();
            if (bookingForRooms == null){
                throw null;
            }

            int rooms = bookingForRooms.getNRooms();

            MetaBooking bookingForCurrency = this.controller.getBooking();
            if (bookingForCurrency == null){
                throw null;
            }

            String currency = bookingForCurrency.getCurrency();

            MetaBooking bookingForRate = this.controller.getBooking();
            if (bookingForRate == null){
                throw null;
            }

            String dailyRate = bookingForRate.getDailyRate();

            MetaBooking bookingForTotal = this.controller.getBooking();
            if (bookingForTotal == null){
                throw null;
            }

            // Arguments are positional and must keep the parameter order of sendBooking; guests
            // and rooms are ints, and the total is read straight from the last booking read.
            Call<Void> call = api.sendBooking(
                    provider, name, formattedBookingDate, formattedCheckIn, formattedCheckOut, hotelId, guests, rooms, currency, dailyRate, bookingForTotal.getTotal()
            );

            // enqueue returns at once; BookingCallback runs later and tries to dismiss the dialog
            // a second time.
            call.enqueue(new BookingCallback(this));
        }
        // Runs whether or not a request was sent, so the dialog closes right after the click.
        Dialog d = this.controller.getDialog();
        if (d != null){

            d.dismiss();
        }

    }

    public BookingSubmitClickListener(BookingDialog controller, AppCompatEditText inputField) {
        this.controller = controller;
        this.inputField = inputField;
    }
}
