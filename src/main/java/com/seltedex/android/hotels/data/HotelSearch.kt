/*
 * Models a hotel search that can be built in code, parsed from a link, filled by Gson from JSON
 * keys, or passed between Android components as a Parcelable. The Builder and the long constructor
 * both set the core stay fields and derive nightCount from the check-in and check-out millis.
 * writeToParcel and CREATOR must keep the same field order. equals and hashCode both rest on the
 * same six fields. The search also picks the results fragment that shows it and builds an intent
 * that opens the results screen.
 */
package com.seltedex.android.hotels.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import app.Experiments
import app.hotel.helpers.SearchParser

import com.seltedex.android.home.SearchHomeActivity
import com.seltedex.android.hotels.ui.HotelResultsFragment
import com.seltedex.android.hybrid_hotels.models.HybridHotelSearch
import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment

import com.google.gson.annotations.SerializedName

class HotelSearch : Parcelable {
     /**
      * Structured form of the location, kept alongside the raw where string. It is parceled but
      * plays no part in equals or hashCode.
      */
     var whereObj: Where? = null

    /**
     * The raw textual form of the 'where' search string.
     */
     @SerializedName("where") var where: String

    /** Start and end of the stay, in millis since the epoch.  */
     var checkIn: Long = 0
     var checkOut: Long = 0

    /** Total number of people in the room.  */
    @SerializedName("hotel_pax") var guestCount = 0

    /** The number of hotel rooms requested.  */
    @SerializedName("rooms") var roomCount = 0
    /** An optional special hotel request via featured hotel option.  */
     var featuredHotel: String? = null
    /** Does the user have only a partially-filled search?  */
     var isPartial = false
     /**
      * Only code in this class can assign it, and the constructors are what set it. It defaults to
      * true.
      */
     @SerializedName("is_search_for_business") var isBusiness = true
        private set
    @SerializedName("form") var form: String? = null
    @SerializedName("user_str") var userStr: String? = null
    /** The latitude and longitude of the map center at time of request, as a tuple  */
    @SerializedName("map_center") var mapCenter: List<Double>? = null
    @SerializedName("check_in_iso") var checkInIso: String? = null
    @SerializedName("check_out_iso") var checkOutIso: String? = null
    @SerializedName("city") var city: City? = null
    /** Language the user prefers their content in. */
    @SerializedName("language") var language: String? = null
    /** The url for the search page  */
    @SerializedName("url") var url: String? = null
    @SerializedName("country") var country: String? = null

    /** The tracking ID of the search.  */
    @SerializedName("track_id") var trackId: String? = null
    @SerializedName("map_zoom") var mapZoom = 0

    @SerializedName("search_token") var searchToken: String? = null

    /** Id, results link and extra data of a suggested search (calendar suggestions).  */
    @SerializedName("id") var id = 0
    @SerializedName("results_url") var resultsUrl: String? = null
    @SerializedName("additional_data") var additionalData: String? = null
    /**
     * Each constructor computes this once from checkOut minus checkIn. Later changes to checkIn or
     * checkOut do not update it.
     */
    var nightCount: Int = 0
        private set

    /**
     * Fluent builder for the core stay fields only. Each setter returns the same builder so calls
     * can chain, and build passes the builder to the private constructor.
     */
    internal class Builder {
        var mWhereString = ""
        var mWhereObj: Where? = null
        var mIsPartial = false
        /** Start date of the stay.  */
        var mCheckIn: Long = -1
        /** End date of the stay.  */
        var mCheckOut: Long = -1
        /** Number of guests to stay in a room. Defaults to 2.  */
        var mGuestCount = 2
        /** Number of rooms to stay in. Defaults to 1.  */
        var mRoomCount = 1
        /** An optional special hotel request via featured hotel option.  */
        var mFeaturedHotel: String? = ""
        /** Is this a search for a corporate traveler?  */
        var isBusiness = true

        fun where(where: String): Builder {
            mWhereString = where
            return this
        }

        fun whereObj(mWhere: Where): Builder {
            mWhereObj = mWhere
            return this
        }

        fun checkIn(checkIn: Long): Builder {
            mCheckIn = checkIn
            return this
        }

        fun checkOut(checkOut: Long): Builder {
            mCheckOut = checkOut
            return this
        }

        fun guestCount(guestCount: Int): Builder {
            mGuestCount = guestCount
            return this
        }

        fun roomCount(roomCount: Int): Builder {
            mRoomCount = roomCount
            return this
        }

        /**
         * Unlike the builder default of an empty string, a null passed here stays null.
         */
        fun featuredHotel(featuredHotel: String?): Builder {
            mFeaturedHotel = featuredHotel
            return this
        }

        fun isPartial(isPartial: Boolean): Builder {
            mIsPartial = isPartial
            return this
        }

        fun isBusiness(isBusiness: Boolean): Builder {
            this.isBusiness = isBusiness
            return this
        }

        /**
         * Dates that are never set stay at -1 each, which gives a night count of 0. Fields with no
         * builder setter, such as form or trackId, are left null.
         */
        fun build(): HotelSearch {
            return HotelSearch(this)
        }
    }

    private constructor(builder: Builder) {
        // Counts whole days by integer division of the millisecond span. For example, check-in 0
        // and check-out 129600000 (36 hours) gives 1 night because the half day is dropped. A
        // check-out before check-in gives a negative count.
        nightCount = ((builder.mCheckOut - builder.mCheckIn) / 86400000L).toInt()
        whereObj = builder.mWhereObj
        where = builder.mWhereString
        checkIn = builder.mCheckIn
        checkOut = builder.mCheckOut
        guestCount = builder.mGuestCount
        roomCount = builder.mRoomCount
        featuredHotel = builder.mFeaturedHotel
        isPartial = builder.mIsPartial
        isBusiness = builder.isBusiness
    }

    /**
     * Full constructor used by CREATOR. Each argument is copied into its field, and nightCount is
     * computed from the given dates last.
     */
    constructor(
        whereObj: Where?,
        where: String,
        checkIn: Long,
        checkOut: Long,
        guestCount: Int,
        roomCount: Int,
        featuredHotel: String?,
        isPartial: Boolean,
        isBusiness: Boolean,
        form: String?,
        userStr: String?,
        mapCenter: List<Double>?,
        checkInIso: String?,
        checkOutIso: String?,
        city: City?,
        language: String?,
        url: String?,
        country: String?,
        trackId: String?,
        mapZoom: Int,
        searchToken: String?
    ) {
        this.whereObj = whereObj
        this.where = where
        this.checkIn = checkIn
        this.checkOut = checkOut
        this.guestCount = guestCount
        this.roomCount = roomCount
        this.featuredHotel = featuredHotel
        this.isPartial = isPartial
        this.isBusiness = isBusiness
        this.form = form
        this.userStr = userStr
        this.mapCenter = mapCenter
        this.checkInIso = checkInIso
        this.checkOutIso = checkOutIso
        this.city = city
        this.language = language
        this.url = url
        this.country = country
        this.trackId = trackId
        this.mapZoom = mapZoom
        this.searchToken = searchToken
        nightCount = ((this.checkOut - this.checkIn) / 86400000L).toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in CREATOR. Adding, removing or reordering a
     * field here without the matching change there shifts every later read. Booleans are written
     * as single bytes, 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(whereObj, 0)
        dest.writeString(where)
        dest.writeLong(checkIn)
        dest.writeLong(checkOut)
        dest.writeInt(guestCount)
        dest.writeInt(roomCount)
        dest.writeString(featuredHotel)
        dest.writeByte((if (isPartial) 1 else 0).toByte())
        dest.writeByte((if (isBusiness) 1 else 0).toByte())
        dest.writeString(form)
        dest.writeString(userStr)
        // A null list is written as a marker, and CREATOR reads it into a fresh empty list, so a
        // null mapCenter comes back empty.
        dest.writeList(mapCenter)
        dest.writeParcelable(city, 0)
        dest.writeString(checkInIso)
        dest.writeString(checkOutIso)
        dest.writeString(language)
        dest.writeString(url)
        dest.writeString(country)
        dest.writeString(trackId)
        dest.writeInt(mapZoom)
        dest.writeString(searchToken)
    }

    /**
     * Compares only where, the two dates, room and guest counts, and isBusiness, so searches that
     * differ only in city, trackId or other fields are equal. The exact class match means a
     * subclass instance never equals a HotelSearch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != HotelSearch::class.java) return false
        val search = other as HotelSearch
        if (where != search.where) return false
        if (checkIn != search.checkIn) return false
        if (checkOut != search.checkOut) return false
        if (roomCount != search.roomCount) return false
        if (guestCount != search.guestCount) return false
        return if (isBusiness != search.isBusiness) false else true
    }

    /**
     * Reads the hybrid experiment flag on each call. When the flag is on, the fragment receives a
     * HybridHotelSearch converted from this search; otherwise it receives this search itself. Both
     * are stored under the hotel_search key.
     */
    fun getSearchFragment(): Fragment {
        val isHybridHotelEnabled = Experiments.isHybridHotelEnabled()
        val hotelResultsFragment: Fragment
        if (isHybridHotelEnabled) {
            hotelResultsFragment = HybridHotelResultsFragment()
            val bundle = Bundle()
            bundle.putParcelable("hotel_search", HybridHotelSearch.Companion().fromHotelSearch(this))
            hotelResultsFragment.arguments = bundle
        } else {
            hotelResultsFragment = HotelResultsFragment()
            val bundle = Bundle()
            bundle.putParcelable("hotel_search", this)
            hotelResultsFragment.arguments = bundle
        }
        return hotelResultsFragment
    }

    /**
     * Targets SearchHomeActivity, passing the class name of HotelResultsFragment and this search
     * in a nested bundle under fragment_extras. Unlike getSearchFragment, it does not check the
     * hybrid experiment.
     */
    fun getSearchIntent(context: Context): Intent {
        val intent = Intent(context, SearchHomeActivity::class.java)
        val extras = Bundle()
        extras.putParcelable(
            "hotel_search", this
        )
        intent.putExtra("fragment_name", HotelResultsFragment::class.java.name)
        intent.putExtra("fragment_extras", extras)
        return intent
    }

    /**
     * Hashes the toString text, which holds the same six fields that equals compares, so equal
     * searches get equal hashes.
     */
    override fun hashCode(): Int {
        return toString().hashCode()
    }

    /**
     * Also serves as the hash source, so changing what it prints changes hashCode.
     */
    override fun toString(): String = "$where $checkIn $checkOut $roomCount $guestCount $isBusiness"

    companion object {
        /** Parses a hotel results link (where, check_in, check_out, ...) into a search. */
        @JvmStatic
        fun fromString(url: String?): HotelSearch {
            // A null link is parsed as an empty string, and SearchParser decides what search that
            // yields.
            return SearchParser.parseHotelUri(Uri.parse(url ?: ""))
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelSearch> {
            // Reads fields in the same order writeToParcel wrote them, then rebuilds through the
            // full constructor, which also recomputes nightCount.
            override fun createFromParcel(source: Parcel): HotelSearch {
                val whereObj: Where? = source.readParcelable(Where::class.java.classLoader)
                // readString may return null; a null here fails at the !! before the non-null where
                // parameter.
                val where = source.readString()!!
                val checkIn = source.readLong()
                val checkOut = source.readLong()
                val guestCount = source.readInt()
                val roomCount = source.readInt()
                val featuredHotel = source.readString()
                // Any byte other than 1 reads as false.
                val isPartial = source.readByte().toInt() == 1
                val isBusiness = source.readByte().toInt() == 1
                val form = source.readString()
                val userStr = source.readString()
                val mapCenter = ArrayList<Double>()
                // The cast lets the typed list be filled by the untyped readList, which uses
                // Double's class loader for the elements.
                source.readList(mapCenter as MutableList<Any?>, Double::class.java.classLoader)
                val city: City? = source.readParcelable(City::class.java.classLoader)
                val checkInIso = source.readString()
                val checkOutIso = source.readString()
                val language = source.readString()
                val url = source.readString()
                val country = source.readString()
                val trackId = source.readString()
                val mapZoom = source.readInt()
                val searchToken = source.readString()
                return HotelSearch(
                    whereObj, where, checkIn, checkOut, guestCount, roomCount, featuredHotel, isPartial,
                    isBusiness, form, userStr, mapCenter, checkInIso, checkOutIso, city, language, url,
                    country, trackId, mapZoom, searchToken
                )
            }

            // Required by Parcelable.Creator for arrays; every slot starts as null.
            override fun newArray(size: Int): Array<HotelSearch?> {
                return arrayOfNulls(size)
            }
        }
    }
}
