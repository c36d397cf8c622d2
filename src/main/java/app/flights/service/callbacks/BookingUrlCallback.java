/*
 * Turns the reply to a booking URL request into a ResultReceiver message. On success it walks
 * response.itins[itinId].booking_urls[merchant URL].url and sends the parsed app link with code
 * 2345868. On error it sends the exception message and the original booking Uri with code 2345869,
 * so the receiver tells the two apart by code.
 */
package app.flights.service.callbacks;

import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.gson.internal.LinkedTreeMap;
import com.seltedex.android.flights.service.AppToAppLinkFetchingService;

import app.api.request.ApiRequest;

public class BookingUrlCallback implements ApiRequest.Callback<LinkedTreeMap> {
    public final AppToAppLinkFetchingService service;
    public final String itinId;
    public final Uri bookingUri;
    public final ResultReceiver receiver;

    public BookingUrlCallback(AppToAppLinkFetchingService service,
                              String itinId,
                              Uri bookingUri,
                              ResultReceiver receiver) {
        this.service = service;
        this.itinId = itinId;
        this.bookingUri = bookingUri;
        this.receiver = receiver;
    }

    @Override
    public void onError(Exception error) {
        Bundle b = new Bundle();
        b.putString("errorMessage", error.getMessage());
        // The booking Uri goes back with the error so the receiver still has the URL it started
        // from.
        b.putParcelable("com.seltedex.android.flights.service.extra.EXTRA_BOOKING_URL", this.bookingUri);
        receiver.send(2345869, b);
    }

    @Override
    public void onSuccess(LinkedTreeMap response) {
        // look up the merchant's app link for this itinerary's booking url
        LinkedTreeMap itins = (LinkedTreeMap) response.get("itins");
        // A missing key at any step gives null and a NullPointerException on the next get; nothing
        // here catches it, so such a reply never reaches onError.
        LinkedTreeMap itin = (LinkedTreeMap) itins.get(itinId);
        LinkedTreeMap bookingUrls = (LinkedTreeMap) itin.get("booking_urls");
        // getQueryParameter decodes the value, so the keys of booking_urls are matched against the
        // decoded merchant URL.
        final String encodedMerchantUrl = bookingUri.getQueryParameter("booking_url");
        LinkedTreeMap merchantResp = (LinkedTreeMap) bookingUrls.get(encodedMerchantUrl);
        final String appGatewayUrl = (String) merchantResp.get("url");

        Uri appToAppUri = Uri.parse(appGatewayUrl);

        final Bundle b = new Bundle();
        b.putParcelable("com.seltedex.android.flights.service.extra.URI", appToAppUri);
        receiver.send(2345868, b);
    }
}
