/*
 * Opens the one booking named by a /bookings/<id> path in the booking detail screen, flagged as
 * upcoming and not past. When no user is logged in, that intent is wrapped inside a sign-in
 * intent.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.hotels.ui.ViewBookingActivity;
import com.seltedex.android.util.AndroidUtils;

public class BookingLink extends DeepLinkHandler {

    public BookingLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        // Removing the prefix leaves the id: "/bookings/abc123" gives "abc123", and
        // "/bookings/abc123/" keeps the trailing slash as "abc123/".
        final String bookingId = uri.getPath().replace("/bookings/", "");
        Intent viewBookingIntent;
        viewBookingIntent = new Intent(activity, ViewBookingActivity.class);
        viewBookingIntent.putExtra("bookingId", bookingId);
        viewBookingIntent.putExtra("upcomingBooking", true);
        viewBookingIntent.putExtra("pastBooking", false);
        Intent intentToReturn;
        if (AndroidUtils.isLoggedIn()) {
            intentToReturn = viewBookingIntent;
        } else {
            intentToReturn = new Intent(activity, SignInActivity.class);
            intentToReturn.putExtra("successIntent", viewBookingIntent);
        }
        // Tagged on the returned intent, so with no login the outer sign-in intent carries it, not
        // the detail intent inside it.
        intentToReturn.putExtra("deeplink_matcher_type", BookingLink.class.toString());
        return intentToReturn;
    }

    @Override
    public String getPathRegex() { return "/bookings/.*"; }
    @Override
    public String getAltPathRegex() { return "/bookings/.*"; }
}
