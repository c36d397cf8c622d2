/*
 * Builds a full hotel on top of a BaseHotel from a server JSON object, adding contact and address
 * text, amenities, fees, payment and check-in details, reviews and rental room counts. create()
 * reads the response, assembles nested Fees, AcceptedPayments and GoodToKnows objects, and decodes
 * an amenity bitmask against a shared name array. It passes everything to the constructor, which
 * turns the text "null" into a real null for the contact and address strings. A second group of
 * fields, such as loc, currency and the amenities list, is filled only when Gson populates the
 * object.
 */
package com.seltedex.android.hotels.data;

import com.google.android.gms.maps.model.LatLng;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import app.util.Joiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hotel with its address, amenities, reviews and other details.
 */
public class Hotel extends BaseHotel {

    public final String mPhoneNumber;

    public final String mAddress;
    @SerializedName("city_name")
    public final String mCity;
    @SerializedName("state_code")
    public final String mState;
    public final String mCountry;
    public final String mPostalCode;

    public final Set<String> mAmenities;

    public final String mDescription;

    public final UserReviews mUserReviews;
    public final TrustYouReviews mTrustYouReviews;

    public final GoodToKnows mGoodToKnows;

    public final boolean mHasFreeParking;

    public final int mBedroomCount;
    public final double mBathroomCount;
    
    // Treats a missing value or the text "null" as null.
    public static String checkStringForNull(final String s) {
        // The comparison lowercases in Locale.US, so "null", "NULL" and "Null" all become null,
        // while "" and null pass through unchanged.
        if (s != null && s.toLowerCase(Locale.US).equals("null")) {
            return null;
        } else {
            return s;
        }
    }

    /**
     * Only the phone and the five address parts go through checkStringForNull; the description and
     * the other values are stored as given.
     */
    public Hotel(final BaseHotel parent, final String phone,
            final String address, String city, String state, String country,
            final String postalCode, 
            final Set<String> amenities, final String description,
            final UserReviews userReviews, final TrustYouReviews trustYouReviews, 
            final GoodToKnows goodToKnows, final boolean hasFreeParking, 
            final int bedroomCount, final double bathroomCount) {

        super(parent);

        mPhoneNumber = checkStringForNull(phone);
        
        mAddress = checkStringForNull(address);
        mCity = checkStringForNull(city);
        mState = checkStringForNull(state);
        mCountry = checkStringForNull(country);
        mPostalCode = checkStringForNull(postalCode);
        
        mAmenities = amenities;

        mDescription = description;

        mUserReviews = userReviews;
        mTrustYouReviews = trustYouReviews;

        mGoodToKnows = goodToKnows;

        mHasFreeParking = hasFreeParking;

        mBedroomCount = bedroomCount;
        mBathroomCount = bathroomCount;
    }

    /**
     * Create a {@code Hotel} object from the given server response.
     *
     * @param response          hotels data
     * @param amenitiesArray    contains the mapping of all amenities possible (not just the amenities
     *                          this hotel supports)
     * @throws org.json.JSONException if the server response is not formatted correctly for a Hotel.
     */
    public static Hotel create(final JSONObject response,
            JSONArray amenitiesArray)
            throws JSONException {
        BaseHotel baseHotel = BaseHotel.create(response);

        // optString gives "" for an absent key and the text "null" for a JSON null, which the
        // constructor then turns into a real null.
        String phoneNumber = response.optString("phone");
        String address = response.optString("address");
        String postalCode = response.optString("postal_code");

        // Good To Knows
        String checkInTime = response.optString("check_in_time");
        String checkOutTime = response.optString("check_out_time");
        int numberOfRooms = response.optInt("number_of_rooms");

        // Mandatory fees
        JSONObject fees = response.getJSONObject("mandatory_fees");
        // Unlike the opt reads, mandatory_fees, optional_fees, property_types and
        // payment_methods_list are read with get, so a response without any of them throws
        // JSONException. Each fee object is turned back into JSON text and parsed by Gson into a
        // string-to-string map.
        HashMap mapMandatory = GsonInstrumentation.fromJson(new Gson(), String.valueOf(fees), 
                new TypeToken<HashMap<String, String>>(){}.getType());
        
        // Optional fees
        fees = response.getJSONObject("optional_fees");
        HashMap mapOptional = GsonInstrumentation.fromJson(new Gson(), String.valueOf(fees), 
                new TypeToken<HashMap<String, String>>(){}.getType());
        
        Fees feesObject = new Fees(mapMandatory, mapOptional);

        JSONArray propertyType = response.getJSONArray("property_types");
        String type = null; 
        
        // Only the first property type is kept; an empty array leaves the type null.
        if (propertyType.length() > 0) {
            type = propertyType.getString(0);
        }
        
      
        String smokingRooms = response.optString("smoking_rooms");
        
        // Accepted Payments
        JSONArray payments = response.getJSONArray("payment_methods_list");
        // The payment array is turned back into JSON text and parsed by Gson into a list of
        // strings.
        ArrayList<String> paymentsList = GsonInstrumentation.fromJson(new Gson(), String.valueOf(payments), 
                new TypeToken<List<String>>(){}.getType());
        
        AcceptedPayments goodToKnowsObject = new AcceptedPayments(paymentsList);
        GoodToKnows goodToKnows = new GoodToKnows(checkInTime, checkOutTime,
                numberOfRooms, type, feesObject, smokingRooms, goodToKnowsObject);

        String city = response.optString("city_name");
        String state = response.optString("state_code");
        String country = response.optString("country");

        // Amenities: bit i of "amens" marks the amenity at index i
        Set<String> amenities = new HashSet<String>();
        // optInt gives 0 when the key is absent, which adds no amenities. Example: amens 5 (binary
        // 101) with names [Pool, Gym, Spa] adds Pool and Spa.
        int amens = response.optInt("amens");
        int length = amenitiesArray.length();
        for (int i = 0; i < length; ++i) {
            if (!bitPositionIsZero(i, amens)) {
                amenities.add(amenitiesArray.getString(i));
            }
        }
        
        boolean hasFreeParking =  response.optBoolean("has_free_parking");
        // These flags add fixed names to the same set, so a name the bitmask already added is not
        // duplicated.
        if (response.optBoolean("has_parking")) {
            amenities.add("Parking");
        }
        if (response.optBoolean("has_wifi")) {
            amenities.add("WiFi Access");
        }

        String description = response.optString("description");

        // optJSONObject returns null when reviews is absent or is not an object, and that value
        // goes to both review factories.
        JSONObject reviews = response.optJSONObject("reviews");
        UserReviews userReviews = UserReviews.create(reviews);
        TrustYouReviews trustYouReviews = TrustYouReviews.create(reviews);
        
        //Rental specific
        int bedrooms = response.optInt("bedrooms", 0);
        // Both rental counts default to 0 when absent; bathrooms is a double, so fractional values
        // such as 1.5 are kept.
        double bathrooms = response.optDouble("bathrooms", 0);
        
        return new Hotel(baseHotel, phoneNumber, address, city, state, country, 
                postalCode, amenities, description, userReviews, trustYouReviews, 
                goodToKnows, hasFreeParking, bedrooms, bathrooms);
    }

    /**
     * @return the first address line
     */
    public String getAddressLine1() {
        return mAddress;
    }

    /**
     * Puts city, state and country into one comma-separated part, then appends the postal code
     * after a space; both steps use skipEmptyOrNull.
     */
    public String getAddressLine2() {
        String line2 = Joiner.of(", ").skipEmptyOrNull().joinWithFirst(mCity, mState, mCountry);
        line2 = Joiner.of(" ").skipEmptyOrNull().joinWithFirst(line2, mPostalCode);
        return line2;
    }
    
    public Set<String> getAmenities() {
        return mAmenities;
    }

    public double getBathroomCount() {
        return mBathroomCount;
    }

    public int getBedroomCount() {
        return mBedroomCount;
    }

    @Override
    public List<String> getChains() {
        return mChains;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    /**
     * countryCode, currency and reviews are likewise set only through Gson. They are separate from
     * the country and the TrustYou and user review values that create() builds.
     */
    @SerializedName("country_code") public String countryCode;
    
    public String getCountryCode() {
        return countryCode;
    }
    
    @SerializedName("currency") public Currency currency;
    
    public Currency getCurrency() {
        return currency;
    }
    public String getDescription() {
        return mDescription;
    }

    public String getFormattedPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Joins the first and second address lines with a comma.
     */
    public String getFullAddress() {
        return Joiner.of(", ").joinWithFirst(getAddressLine1(), getAddressLine2());
    }

    public GoodToKnows getGoodToKnows() {
        return mGoodToKnows;
    }

    /**
     * Reads loc as [longitude, latitude], since LatLng takes latitude first. loc must hold at
     * least two values; it starts null and only Gson fills it.
     */
    public LatLng getLocationLatLng() {
        return new LatLng(loc.get(1), loc.get(0));
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
    
    
    @SerializedName("reviews") public Reviews reviews;
    public Reviews getReviews() {
        return reviews;
    }
    
    public String getState() {
        return mState;
    }

    public TrustYouReviews getTrustYouReviews() {
        return mTrustYouReviews;
    }

    public boolean hasFreeParking() {
        return mHasFreeParking;
    }

    /**
     * Compares by identity with the EMPTY_REVIEWS instance, so only null or that exact object
     * counts as having no reviews.
     */
    public boolean hasTrustYouReviews() {
        return getTrustYouReviews() != null 
            && getTrustYouReviews() != TrustYouReviews.EMPTY_REVIEWS;
    }
    
    /**
     * Shift binds tighter than &, so this tests (1 << pos) & bitmask. Example: pos 1 with bitmask
     * 5 (binary 101) gives 0, so the result is true.
     */
    public static boolean bitPositionIsZero(int pos, int bitmask) {
        return (1 << pos & bitmask) == 0;
    }

    /**
     * Filled only by Gson from the loc and amenities keys; create() and the constructor never set
     * them, so both stay null on that path. This amenities list is separate from mAmenities.
     */
    @SerializedName("loc") public List<Double> loc = null;
    @SerializedName("amenities") public List<String> amenities = null;
}
