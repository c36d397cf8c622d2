/*
 * Holds one immutable hotel booking built from a JSON booking record. The static create method
 * reads required keys with methods that throw when the key is missing and fills defaults for
 * optional keys. It parses the date strings into epoch milliseconds, looks the hotel up in a map
 * supplied by the caller, and passes everything to the constructor, which also derives the night
 * count. Any JSON or date parse failure surfaces as an IllegalArgumentException. Each value is
 * exposed both as a public final field and through a matching getter, and the midday getters shift
 * the stored check-in and check-out times by twelve hours.
 */
package com.seltedex.android.hotels.data;

import app.util.AppDateFormats;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * wrapper around hotel booking object
 */
public class HotelBooking {
    public final String mId;
    public final String mFirstName;
    public final String mLastName;
    public final int mGuests;
    /**
     * Not read from JSON; the constructor derives it from the check-in and check-out times.
     */
    public final int mNights; // convenience
    public final int mRooms;
    public final boolean mCanceled;
    public final String mCardId;
    /**
     * Epoch milliseconds of the record's creation time, with any fractional seconds dropped before
     * parsing.
     */
    public final long mCreated;
    /**
     * Set by create to the wall-clock time of parsing, not taken from the JSON.
     */
    public final long mLastModified;
    /**
     * Epoch milliseconds of the check-in date as parsed by the secondary ISO date format; the
     * night count is derived from this and the check-out value.
     */
    public final long mCheckin;
    public final long mCheckout;
    public final Price mPrice;
    /**
     * Looked up by hotel id in the map given to create, so it is null when the map has no entry
     * for that id.
     */
    public final Hotel mHotel;
    public final String mRoomDescription;
    public final String mCheckinInstructions;
    public final String mConfirmationCode;
    public final String mCancellationCode;
    /**
     * When built by create, this always ends with the embed query parameter.
     */
    public final String mReceiptUrl;
    public final String mCancelPolicy;
    public final boolean mApiCancellable;
    public final String mBookerName;
    public final String mBookerSupportNumber;
    /**
     * Zero when the record has no cancel date.
     */
    public final long mCancelledDate;

    public HotelBooking(
            String id,
            String firstName,
            String lastName,
            int guests,
            boolean canceled,
            long cancelledDate,
            long checkin,
            long checkout,
            String cardId,
            Price price,
            int rooms,
            long created,
            long lastModified,
            Hotel hotel,
            String roomDescription,
            String checkinInstructions,
            String confirmationCode,
            String cancellationCode,
            String receiptUrl,
            String cancelPolicy,
            boolean apiCancellable,
            String bookerName,
            String bookerSupportNumber) {
        mId = id;
        mFirstName = firstName;
        mLastName = lastName;
        mGuests = guests;
        mRooms = rooms;
        mCanceled = canceled;
        mCancelledDate = cancelledDate;
        mCardId = cardId;
        mCreated = created;
        mLastModified = lastModified;
        mCheckin = checkin;
        mCheckout = checkout;
        mPrice = price;
        mHotel = hotel;
        mRoomDescription = roomDescription;
        mCheckinInstructions = checkinInstructions;
        mConfirmationCode = confirmationCode;
        mCancellationCode = cancellationCode;
        mReceiptUrl = receiptUrl;
        mCancelPolicy = cancelPolicy;
        mApiCancellable = apiCancellable;
        mBookerName = bookerName;
        mBookerSupportNumber = bookerSupportNumber;
        // Rounds the span to the nearest whole day. The millisecond difference is divided by
        // 86,400,000 and 0.5 is added before the cast truncates, so a 47-hour span gives 1.96 +
        // 0.5 = 2.46, which becomes 2. A checkout before check-in yields zero or a negative count.
        mNights = (int) (0.5f + (mCheckout - mCheckin) / (24f * 60f * 60f * 1000f));
    }

    /**
     * Parses one booking record, and hotels supplies the Hotel for the record's hotel id. Keys
     * read with getString, getInt or getJSONObject are required, and a missing one throws. Keys
     * read with the opt methods fall back to defaults.
     */
    public static HotelBooking create(Map<String, Hotel> hotels, JSONObject jsonBooking)
            throws IllegalArgumentException {

        try {
            String id = jsonBooking.getString("id");
            String hotelId = jsonBooking.getString("hotel_id");
            String firstName = jsonBooking.getString("fname");
            String lastName = jsonBooking.getString("lname");
            int guests = jsonBooking.getInt("nguests");

            // Defaults to one room when absent; cancelled defaults to false.
            final int rooms = jsonBooking.optInt("nrooms", 1);
            boolean cancelled = jsonBooking.optBoolean("cancelled");
            String cardId = jsonBooking.getString("credit_card_id");
            // Check-in and check-out are plain date strings parsed with the secondary ISO date
            // format, while created uses the date-time format below.
            Date checkinDate = AppDateFormats.isoDateSecondary.parse(jsonBooking.getString("check_in"));
            Date checkoutDate = AppDateFormats.isoDateSecondary.parse(jsonBooking.getString("check_out"));
            // Keeps only the text before the first dot, so a fractional-seconds suffix never
            // reaches the date-time parser; split returns the whole string when there is no dot.
            Date createdDate = AppDateFormats.isoDateTime.parse(jsonBooking.getString("created").split("\\.")[0]);

            // The null fallback makes an absent key distinguishable from a present one, and only a
            // present value is parsed as UTC time.
            final String cancelDateStr = jsonBooking.optString("cancel_date", null);
            long cancelledDate = 0;
            if (cancelDateStr != null) {
                cancelledDate = AppDateFormats.parseUtcTime(cancelDateStr);
            }

            JSONObject priceJsonObject = jsonBooking.getJSONObject("price");
            double total = priceJsonObject.getDouble("total");
            String currencyCode = priceJsonObject.getString("currency_code");
            Price price = new Price(total, currencyCode);

            String confirmationCode = jsonBooking.getString("booking_confirmation_code");
            // optString without a fallback yields an empty string when the key is missing, as it
            // does for the room description and cancel policy below.
            String cancellationCode = jsonBooking.optString("cancel_code_text");

            // request the embedded version of the receipt page
            String receiptUrl = jsonBooking.getString("receipt_url")
                    + "?embed=true";

            String roomDescription = jsonBooking.optString("room_description");
            String cancelPolicy = jsonBooking.optString("cancel_policy");
            // The booking counts as cancellable through the API unless the record says otherwise.
            boolean apiCancellable = jsonBooking.optBoolean("api_cancellable", true);

            String checkinInstructions = jsonBooking.optString("checkin_instructions", "");

            JSONObject bookerJsonObject = jsonBooking.getJSONObject("booker");
            String bookerName = bookerJsonObject.getString("booking_label");
            String bookerSupportNumber = bookerJsonObject.getString("customer_service_phone");

            // Last-modified is stamped with the current time here, so two parses of the same
            // record differ in that field.
            return new HotelBooking(
                    id,
                    firstName,
                    lastName,
                    guests,
                    cancelled,
                    cancelledDate,
                    checkinDate.getTime(),
                    checkoutDate.getTime(),
                    cardId,
                    price,
                    rooms,
                    createdDate.getTime(),
                    System.currentTimeMillis(),
                    hotels.get(hotelId),
                    roomDescription,
                    checkinInstructions,
                    confirmationCode,
                    cancellationCode,
                    receiptUrl,
                    cancelPolicy,
                    apiCancellable,
                    bookerName,
                    bookerSupportNumber
            );
        } catch (JSONException e) {
            // JSON errors and date parse errors are both wrapped, so callers handle one unchecked
            // exception type and still get the cause attached.
            throw new IllegalArgumentException(e);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }

    }

    public String getBookerName() {
        return mBookerName;
    }

    public String getBookerSupportNumber() {
        return mBookerSupportNumber;
    }

    public String getCancelPolicy() {
        return mCancelPolicy;
    }

    public String getCancellationCode() {
        return mCancellationCode;
    }

    public long getCancelledDate() {
        return mCancelledDate;
    }

    public String getCardId() {
        return mCardId;
    }

    public long getCheckin() {
        return mCheckin;
    }

    public String getCheckinInstructions() {
        return mCheckinInstructions;
    }

    /**
     * Adds 43,200,000 ms to the stored check-in time; the int product fits without overflow before
     * the cast.
     */
    public long getCheckinMidday() {
        return mCheckin + (long) (12 * 60 * 60 * 1000); // 12 hours in milliseconds
    }

    public long getCheckout() {
        return mCheckout;
    }

    /**
     * Applies the same twelve-hour shift to the check-out time.
     */
    public long getCheckoutMidday() {
        return mCheckout + (long) (12 * 60 * 60 * 1000); // 12 hours in milliseconds
    }

    public String getConfirmationCode() {
        return mConfirmationCode;
    }

    public long getCreated() {
        return mCreated;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public int getGuests() {
        return mGuests;
    }

    public Hotel getHotel() {
        return mHotel;
    }

    public String getId() {
        return mId;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public String getLastName() {
        return mLastName;
    }

    /**
     * Returns the count derived in the constructor, not a value from the JSON.
     */
    public int getNights() {
        return mNights;
    }

    public Price getPrice() {
        return mPrice;
    }

    public String getReceiptUrl() {
        return mReceiptUrl;
    }

    public String getRoomDescription() {
        return mRoomDescription;
    }

    public int getRooms() {
        return mRooms;
    }

    public boolean isApiCancellable() {
        return mApiCancellable;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
