/*
 * Once an auth token is delivered, builds an Intent for BookService and starts that service. The
 * Intent carries the token, the booking inputs captured when this launcher was built, and values
 * read from the activity at callback time. If no token can be obtained, the activity instead
 * receives an error result with an empty Bundle, and no service is started.
 */
package app.hotels.booking;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.hotels.service.BookService;
import com.seltedex.android.hotels.ui.BookActivity;

import java.util.ArrayList;

public class BookServiceLauncher implements BaseActivity.AuthTokenCallback {

    public final BookActivity activity;
    public final String cardId;
    public final int adults;
    public final ArrayList ages;
    public final String emptyKeyExtra;
    public final String firstName;
    public final String lastName;
    public final String bookingData;
    public final String phone;
    public final String uniqueId;

    /**
     * The parameter s is stored as emptyKeyExtra and later sent under the "cvc" key.
     */
    public BookServiceLauncher(final BookActivity activity, final String cardId, final int adults,
            final ArrayList ages, final String s, final String firstname, final String lastname,
            final String bookingData, final String phone, final String uniqueId) {
        this.activity = activity;
        this.cardId = cardId;
        this.adults = adults;
        this.ages = ages;
        this.emptyKeyExtra = s;
        this.firstName = firstname;
        this.lastName = lastname;
        this.bookingData = bookingData;
        this.phone = phone;
        this.uniqueId = uniqueId;
    }

    @Override
    public void onToken(final Account account, final String token) {
        final Intent service = new Intent(activity, BookService.class);
        service.putExtra("authtoken", token);
        service.putExtra("cardId", cardId);
        service.putExtra("adults", adults);
        // The raw ArrayList goes through putExtra's Serializable overload.
        service.putExtra("ages", ages);
        service.putExtra("cvc", emptyKeyExtra);
        service.putExtra("BookService.EXTRA.fname", firstName);
        service.putExtra("BookService.EXTRA.lname", lastName);
        service.putExtra("bookingData", bookingData);
        service.putExtra("phone", phone);
        service.putExtra("uniqueId", uniqueId);
        // From here on the values are read from the activity when the token arrives, not when the
        // launcher was built, so room and guest changes made in between are included.
        service.putExtra("BookService.EXTRA.moar_rooms", activity.moreRooms);
        service.putExtra("BookService.EXTRA.room_count", BookActivity.getRoomCount(activity));
        service.putExtra("accepted_tos", BookActivity.getGuestInfo(activity).getAcceptTOS());
        service.putExtra("email", BookActivity.getGuestInfo(activity).getEmail());
        // These plain "fname" and "lname" keys come from the activity's guest info, separately
        // from the BookService.EXTRA name keys filled from the constructor arguments.
        service.putExtra("fname", BookActivity.getGuestInfo(activity).getFirstName());
        service.putExtra("lname", BookActivity.getGuestInfo(activity).getLastName());
        activity.startService(service);
    }

    @Override
    public void onError() {
        activity.onReceiveResult(-8079, Bundle.EMPTY);
    }
}
