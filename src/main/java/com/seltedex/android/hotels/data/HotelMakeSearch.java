/*
 * Mutable container for the parameters of one hotel search, read and written by JSON serialization
 * through the annotated keys. Every field is public, so the getters and setters are a second path
 * to the same state, and they apply no validation or defaults; any field left unset stays null.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Plain holder for a hotel search; each field is bound to the JSON key named in its SerializedName
 * annotation, so renaming a field does not change the key, but editing an annotation value does.
 */
public final class HotelMakeSearch {


    /**
     * Plain date string. check_in_iso below carries a separate ISO form, and nothing in this class
     * keeps the two in step; the check-out pair works the same way.
     */
    @SerializedName("check_in")
    public String checkIn;

    @SerializedName("check_in_iso")
    public String checkInIso;

    @SerializedName("check_out")
    public String checkOut;

    @SerializedName("check_out_iso")
    public String checkOutIso;

    @SerializedName("city")
    public City city;

    @SerializedName("country")
    public String country;

    @SerializedName("form")
    public String form;

    /**
     * Boxed, so an unset guest count stays null instead of becoming zero; map_zoom and rooms
     * behave the same way.
     */
    @SerializedName("hotel_pax")
    public Integer hotelPax;

    /**
     * Boxed Boolean, so null means unset, which is distinct from false.
     */
    @SerializedName("is_search_for_business")
    public Boolean isSearchForBusiness;

    @SerializedName("language")
    public String language;

    /**
     * A list of doubles; this class enforces no length or order on it.
     */
    @SerializedName("map_center")
    public List<Double> mapCenter;

    @SerializedName("map_zoom")
    public Integer mapZoom;

    @SerializedName("rooms")
    public Integer rooms;

    @SerializedName("search_token")
    public String searchToken;

    @SerializedName("track_id")
    public String trackId;

    @SerializedName("url")
    public String url;

    @SerializedName("user_str")
    public String userStr;

    /**
     * Held as a Where object rather than a string, unlike country and language.
     */
    @SerializedName("where")
    public Where where;

    public final String getCheckIn() {
        return this.checkIn;
    }

    public final String getCheckInIso() {
        return this.checkInIso;
    }

    public final String getCheckOut() {
        return this.checkOut;
    }

    public final String getCheckOutIso() {
        return this.checkOutIso;
    }

    public final City getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getForm() {
        return this.form;
    }

    public final Integer getHotelPax() {
        return this.hotelPax;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final List<Double> getMapCenter() {
        return this.mapCenter;
    }

    public final Integer getMapZoom() {
        return this.mapZoom;
    }

    public final Integer getRooms() {
        return this.rooms;
    }

    public final String getSearchToken() {
        return this.searchToken;
    }

    public final String getTrackId() {
        return this.trackId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUserStr() {
        return this.userStr;
    }

    public final Where getWhere() {
        return this.where;
    }

    /**
     * The getter is named isSearchForBusiness and the setter setSearchForBusiness, and both reach
     * the same isSearchForBusiness field.
     */
    public final Boolean isSearchForBusiness() {
        return this.isSearchForBusiness;
    }

    public final void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public final void setCheckInIso(String checkInIso) {
        this.checkInIso = checkInIso;
    }

    public final void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public final void setCheckOutIso(String checkOutIso) {
        this.checkOutIso = checkOutIso;
    }

    public final void setCity(City city) {
        this.city = city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setForm(String form) {
        this.form = form;
    }

    public final void setHotelPax(Integer hotelPax) {
        this.hotelPax = hotelPax;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setMapCenter(List<Double> mapCenter) {
        this.mapCenter = mapCenter;
    }

    public final void setMapZoom(Integer mapZoom) {
        this.mapZoom = mapZoom;
    }

    public final void setRooms(Integer rooms) {
        this.rooms = rooms;
    }

    /**
     * Accepts null, which leaves the flag unset when serialized.
     */
    public final void setSearchForBusiness(Boolean searchForBusiness) {
        this.isSearchForBusiness = searchForBusiness;
    }

    public final void setSearchToken(String searchToken) {
        this.searchToken = searchToken;
    }

    public final void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUserStr(String userStr) {
        this.userStr = userStr;
    }

    public final void setWhere(Where where) {
        this.where = where;
    }
}
