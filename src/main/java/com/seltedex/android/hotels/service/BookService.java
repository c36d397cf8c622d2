/*
 * Books a hotel from an intent. handleIntent reads guest, room and payment extras, encodes them as
 * a form body and queues a POST to /api/bookings on the shared request queue. The response and
 * error listeners are built with this service, the intent and the caller's ResultReceiver.
 * handleBookingSuccess and handleBookingError send a result code to that receiver and stop the
 * service. roomCount, adults and ages are set in handleIntent and read by buildRoomsJson and
 * pickChildAges, so handleIntent must run first. Failures while building the request go through
 * sendUnknownBookingError, which sends result code -8079.
 */
package com.seltedex.android.hotels.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;

import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BookingInfo;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.data.FullCreditCard;
import com.seltedex.android.util.BaseService;

import org.apache.http.client.utils.URLEncodedUtils;

import com.android.volley.DefaultRetryPolicy;
import app.util.Logger;
import app.hotels.request.BookRequest;
import app.hotels.request.BookResponseListener;
import app.hotels.request.BookErrorListener;
import app.hotels.booking.BookingsLoader;
import app.UrlConstants;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookService extends BaseService {
    public BookService() {
        super("BookService");
    }

    /**
     * Read from the room-count extra with a default of 1. It is a divisor in buildRoomsJson and
     * pickChildAges, so it must be at least 1.
     */
    public int roomCount;

    /**
     * Total adults across all rooms, with a default of 2; buildRoomsJson splits it among the
     * rooms.
     */
    public int adults;

    /**
     * Child ages as strings, each of which must parse as an integer. If the "ages" extra is absent
     * this is null, and the loop in buildRoomsJson throws into the catch in handleIntent.
     */
    public List<String> ages;

    @Override
    public void handleIntent(Intent intent) {

        // Anonymity depends only on whether the extra is present, not on its value.
        boolean isAnonymous = intent.hasExtra("isAnonymous");
        Bundle bundle = intent.getBundleExtra("bundle_resultReceiver");
        // Every outcome, success or error, is sent to this receiver, which is carried inside a
        // Bundle extra.
        ResultReceiver resultReceiver = bundle.getParcelable("resultReceiver");
        String bookingData = intent.getStringExtra("bookingData");
        String fname = intent.getStringExtra("BookService.EXTRA.fname");
        String lname = intent.getStringExtra("BookService.EXTRA.lname");
        String cvc = intent.getStringExtra("cvc");
        String phone = intent.getStringExtra("phone");
        this.roomCount = intent.getIntExtra("BookService.EXTRA.room_count", 1);
        this.adults = intent.getIntExtra("adults", 2);
        this.ages = intent.getStringArrayListExtra("ages");
        // Names for the second and later rooms: index 0 holds the second room's guest, so at least
        // roomCount - 1 entries are needed.
        ArrayList<BookingInfo> moar_rooms = intent.getParcelableArrayListExtra("BookService.EXTRA.moar_rooms");
        String uniqueId = intent.getStringExtra("uniqueId");
        Logger.debug("Attempting a booking with unique id " + uniqueId);

        try {
            JSONArray rooms = buildRoomsJson(fname, lname, moar_rooms);
            // need this post to book a hotel
            List fields = new LinkedList<>();
            fields.add(new BasicNameValuePair("stay", bookingData));
            fields.add(new BasicNameValuePair("rooms", rooms.toString()));
            fields.add(new BasicNameValuePair("cvc", cvc));
            fields.add(new BasicNameValuePair("guest[phone]", phone));
            // These guest name fields read the plain "fname" and "lname" extras, which differ from
            // the BookService.EXTRA keys used for the first room's names.
            fields.add(new BasicNameValuePair("guest[email]", intent.getStringExtra("email")));
            fields.add(new BasicNameValuePair("guest[fname]", intent.getStringExtra("fname")));
            fields.add(new BasicNameValuePair("guest[lname]", intent.getStringExtra("lname")));
            fields.add(new BasicNameValuePair("unique_id", uniqueId));
            // getOffset returns milliseconds including daylight saving, so UTC+5:30 gives 19800000
            // / 1000 / 60 = 330 and UTC-8 gives -480.
            fields.add(new BasicNameValuePair("user_tz_offset", Integer.toString(
                                    TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60)));
            if (isAnonymous) {
                // anonymous bookings send the full card details
                FullCreditCard cardInfo = intent.getParcelableExtra("cardInfo");
                fields.add(new BasicNameValuePair("card[last4]", cardInfo.getLastFour()));
                fields.add(new BasicNameValuePair("card[exp_month]", cardInfo.getExpirationMonth()));
                fields.add(new BasicNameValuePair("card[exp_year]", cardInfo.getExpirationYear()));
                fields.add(new BasicNameValuePair("card[address_line1]", cardInfo.getAddressLine1()));
                fields.add(new BasicNameValuePair("card[address_line2]", cardInfo.getAddressLine2()));
                fields.add(new BasicNameValuePair("card[address_city]", cardInfo.getLocality()));
                fields.add(new BasicNameValuePair("card[address_zip]", cardInfo.getPostalCode()));
                fields.add(new BasicNameValuePair("card[address_state]", cardInfo.getAdministrativeArea()));
                fields.add(new BasicNameValuePair("card[address_country]", cardInfo.getCountryCode()));
                fields.add(new BasicNameValuePair("card[fname]", cardInfo.getFirstName()));
                fields.add(new BasicNameValuePair("card[lname]", cardInfo.getLastName()));
                fields.add(new BasicNameValuePair("card[type]", cardInfo.getType()));
                fields.add(new BasicNameValuePair("card[hippay_token]", cardInfo.getToken()));
                final String walletPaymentDesc = intent.getStringExtra("BookService.EXTRA.WalletPaymentDesc");
                if (walletPaymentDesc != null) {
                    fields.add(new BasicNameValuePair("google_wallet_payment_desc", walletPaymentDesc));
                }
            } else {
                // pay with a stored card referenced by its id
                String cardId = intent.getStringExtra("cardId");
                fields.add(new BasicNameValuePair("card_id", cardId));
            }
            boolean acceptedToS = intent.getBooleanExtra("accepted_tos", false);
            fields.add(new BasicNameValuePair("agrees_to_tos_pp", String.valueOf(acceptedToS)));

            // Joins the pairs into a single "name=value&name=value" string, percent-encoded as
            // UTF-8, in the order they were added.
            String params = URLEncodedUtils.format(fields, "UTF-8");
            // posting booking data
            BookRequest cr = new BookRequest(this, 1,
                                              UrlConstants.baseUrl + "/api/bookings", params,
                                              new BookResponseListener(this, intent, resultReceiver),
                                              new BookErrorListener(this, intent, resultReceiver));

            // only non-anonymous bookings send the auth token
            if (!isAnonymous)
                cr.setAuthToken(intent.getStringExtra("authtoken"));

            // A 75000 ms timeout, 0 retries and a backoff multiplier of 1 mean a single attempt,
            // so a slow booking is not sent a second time.
            cr.setRetryPolicy(new DefaultRetryPolicy(75000, 0, 1));
            // The request runs asynchronously and handleIntent returns at once. The service is
            // stopped only by the success or error callbacks, or by the catch below.
            SeltedexApplication.cacheManager.add(cr);
        } catch (Exception e) {
            if (e instanceof JSONException) {
                NewRelicHelper.Companion.recordException(e);
            }
            // Any failure while building the request, such as bad JSON, an unparsable age or a
            // missing room name, reaches the receiver as code -8079.
            sendUnknownBookingError(resultReceiver,e);
            stopSelf();
        }
    }

    /**
     * Builds one JSON object per room. Room 0 uses fname and lname, and the others use moar_rooms.
     * The loop then gives each room its adults and child ages. For 3 rooms and 5 adults: 5 / 3 = 1
     * and 5 % 3 = 2, so rooms 0 and 1 get 2 adults and room 2 gets 1.
     */
    public final JSONArray buildRoomsJson(String fname, String lname, ArrayList<BookingInfo> moar_rooms) throws JSONException {
        JSONObject room = new JSONObject();
        room.put("first_name", fname);
        room.put("last_name", lname);
        // This total is overwritten by each room's share in the last loop.
        room.put("adults", adults);
        JSONArray childAges = new JSONArray();

        for (String age : ages) {
            childAges.put(Integer.valueOf(age));
        }

        JSONArray rooms = new JSONArray().put(room);
        // Runs roomCount - 1 times; too few entries in moar_rooms throws here and is reported by
        // handleIntent as an unknown error.
        for (int i = 0; i < roomCount - 1; i++) {
            // add each additional room
            room = new JSONObject();
            room.put("first_name", moar_rooms.get(i).getFirstName());
            room.put("last_name", moar_rooms.get(i).getLastName());
            rooms.put(room);
        }

        // Rooms must be visited in index order because pickChildAges removes ages from the front
        // of childAges. With ages [5, 8, 10, 12] and 3 rooms, room 0 gets [5, 8], room 1 gets [10]
        // and room 2 gets [12].
        for (int i = 0; i < roomCount; i++) {
            JSONObject rm = (JSONObject) rooms.get(i);
            rm.put("child_ages", pickChildAges(childAges, i));

            // adults are split evenly, the first rooms take the remainder
            int additionalAdult = i < adults % roomCount ? 1 : 0;
            rm.put("adults", adults / roomCount + additionalAdult);
        }
        return rooms;
    }

    /**
     * Takes this room's share of child ages off the front of childAges;
     * children are split evenly and the first rooms take the remainder.
     */
    public final JSONArray pickChildAges(JSONArray childAges, int index) {
        // ages has the same length that childAges started with. The shares over all indexes add up
        // to this count, so childAges is empty after the last room.
        int childrenCount = ages.size();
        // With 5 children and 2 rooms: 5 / 2 = 2 and 5 % 2 = 1, so index 0 takes 3 ages and index
        // 1 takes 2.
        int roomForRestChildren = childrenCount / roomCount + (index < childrenCount % roomCount ? 1 : 0);

        JSONArray result = new JSONArray();
        int i = 0; while (i < roomForRestChildren) {
            result.put(childAges.remove(0));
            i++;
        }
        return result;
    }

    public void handleBookingSuccess(Intent intent, ResultReceiver resultReceiver,
                                        JSONObject response) {
        // Set before the response is parsed, so the flag is stored even if parsing then fails.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                                           .putBoolean("has_booked", true)
                                                           .apply();

        try {
            // Keeps the parsed bookings in the static lastLoaded; the first entry's id is the one
            // returned to the caller.
            BookingsLoader.lastLoaded = BookingsLoader.parseBookings(response);

            // report the booking id back to the caller
            Bundle result = new Bundle();
            result.putString("bookingId", BookingsLoader.lastLoaded.get(0).getId());
            String walletPaymentDesc = intent.getStringExtra("BookService.EXTRA.WalletPaymentDesc");
            if (walletPaymentDesc != null) {
                result.putString("BookService.EXTRA.WalletPaymentDesc", walletPaymentDesc);
            }
            // Success is code 908, carrying bookingId and, when the request had one, the wallet
            // payment description.
            resultReceiver.send(908, result);
        } catch (JSONException e) {
            // A parse failure is rethrown unchecked; the finally block still stops the service.
            throw new RuntimeException(e);
        } finally {
            stopSelf();
        }
    }

    /**
     * Status 500 and 400 bodies are parsed into a mapped result code with a message. Status 403
     * sends back the original intent with code -890. Any other status, or a missing response,
     * becomes the unknown error -8079.
     */
    public void handleBookingError(Intent intent, ResultReceiver resultReceiver,VolleyError error) {
        try {
            if (null != error.networkResponse) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    Bundle bundle;
                    try {
                        bundle = new Bundle();
                        JSONObject json = new JSONObject(new String(error.networkResponse.data));
                        // getString throws when "error" is missing, which sends the catch below to
                        // sendUnknownBookingError.
                        String error_code = json.getString("error");
                        String mappedErrorMessage = getErrorMessage(json);
                        // Defaults to false when the body has no reset_unique_id.
                        boolean resetUniqueId = json.optBoolean("reset_unique_id", false);
                        bundle.putString("errorMessage", mappedErrorMessage);
                        bundle.putBoolean("BookService.EXTRA.ResetUniqueId", resetUniqueId);
                        NewRelicHelper.Companion.recordException(error);
                        // Codes are compared case-insensitively; any code not listed is sent as
                        // 838 with the same bundle.
                        if (error_code.equalsIgnoreCase("data_validation")) {
                            resultReceiver.send(-222, bundle);
                        } else if (error_code.equalsIgnoreCase("unsupported_card")) {
                            resultReceiver.send(-333, bundle);
                        } else if (error_code.equalsIgnoreCase("credit_card")) {
                            resultReceiver.send(-2534789 , bundle);
                        } else if (error_code.equalsIgnoreCase("credit_card_cvc")) {
                            resultReceiver.send(78263, bundle);
                        } else if (error_code.equalsIgnoreCase("search_again")){
                            resultReceiver.send(-111, bundle);
                        } else if  (error_code.equalsIgnoreCase("hippay_api_error")) {
                            resultReceiver.send(-345978, bundle);
                        } else if (error_code.equalsIgnoreCase("agent_followup")) {
                            resultReceiver.send(2345867, bundle);
                        } else if (error_code.equalsIgnoreCase("unknown_error")) {
                            resultReceiver.send(-8079, bundle);
                        } else {
                            resultReceiver.send(838, bundle);
                        }
                    } catch (Exception e) {
                        sendUnknownBookingError(resultReceiver, e );
                    }
                } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    Bundle bundle = new Bundle();
                    // Returns the whole original request intent, with all its extras, to the
                    // receiver.
                    bundle.putParcelable("intent", intent);
                    resultReceiver.send(-890, bundle);
                } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    try {
                        Bundle bundle = new Bundle();
                        JSONObject json = new JSONObject(new String(error.networkResponse.data));
                        // A 400 body carries its code under "code", while a 500 body uses "error".
                        String error_code = json.getString("code");
                        String mappedErrorMessage = getErrorMessage(json);
                        bundle.putString("errorMessage", mappedErrorMessage);
                        NewRelicHelper.Companion.recordException(error);
                        if (error_code.equalsIgnoreCase("bad_email")) {
                            // For bad_email the server message is replaced by a local string.
                            bundle.putString("errorMessage", getString(R.string.desc_booking_invalid_email));
                            resultReceiver.send(20938, bundle);
                        } else {
                            resultReceiver.send(838, bundle);
                        }
                    } catch (Exception e) {
                        sendUnknownBookingError(resultReceiver, e);
                    }
                } else {
                    NewRelicHelper.Companion.recordException(error);
                    sendUnknownBookingError(resultReceiver, error);
                }
            } else {
                sendUnknownBookingError(resultReceiver, error);
            }
        } finally {
            // Runs after every branch, including the inner catches, so each error ends the
            // service.
            stopSelf();
        }
    }

    /**
     * @param json error response body
     * @return friendly_message when present, otherwise message; null if it cannot be read
     */
    public final String getErrorMessage(JSONObject json) {
        // Stays null if the lookup below throws; callers then put a null errorMessage into the
        // bundle.
        String message = null;
        try {
            if (json.has("friendly_message")) {
                message = json.getString("friendly_message");
            } else {
                // With neither key present, getString throws, the exception is recorded, and null
                // is returned.
                message = json.getString("message");
            }
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        }
        return message;
    }

    public void sendUnknownBookingError(ResultReceiver resultReceiver, Exception e) {
        NewRelicHelper.Companion.recordException(e);
        Bundle bundle = new Bundle();
        // Filled only when the exception message is a JSON object with friendly_message. A message
        // such as {"friendly_message":"Card declined"} gives "Card declined", while plain text
        // fails to parse and falls through to the local string.
        String friendlyMessage = "";
        try {
            if (e.getMessage() != null) {
                char[] message = e.getMessage().toCharArray();
                JSONObject json = new JSONObject(new String(message));
                friendlyMessage = json.getString("friendly_message");
            }
        } catch (JSONException ignored) {
        }

        if (friendlyMessage.isEmpty()) {
            friendlyMessage = getString(R.string.desc_booking_unknown_error);
        }

        bundle.putString("errorMessage", friendlyMessage);
        // Uses the same code, -8079, that handleBookingError sends for the server's
        // "unknown_error".
        resultReceiver.send(-8079, bundle);
    }
}
