/*
 * Declares a Retrofit interface that posts one hotel booking as a form-encoded body, plus a holder
 * that builds the implementation. Callers go through HOLDER.createApi(), which takes a Retrofit
 * instance from RetrofitFactory and lets Retrofit generate the proxy, so the base URL and client
 * setup come from that factory.
 */
package app.booking.api;

import app.login.parse.RetrofitFactory;

import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

/**
 * Concur hotel booking client
 *
 * Sends booking details to the backend.
 */
public interface HotelBookingApi {

  BookingApiHolder HOLDER = BookingApiHolder.INSTANCE;

  /**
   * Each argument becomes one form field: the two int counts are sent as their decimal text, and
   * the amounts arrive already formatted as strings.
   */
  @FormUrlEncoded
  @POST("/api/concur/hotel/booking")
  Call<Void> sendBooking(
      @Field("booking_source") String bookingSource,
      @Field("confirmation_code") String confirmationNumber,
      @Field("booking_date") String bookingDateIso,
      @Field("check_in") String checkInDate,
      @Field("check_out") String checkOutDate,
      @Field("hotel_id") String propertyId,
      @Field("nguests") int numberOfGuests,
      @Field("nrooms") int numberOfRooms,
      @Field("currency") String currencyCode,
      @Field("daily_rate") String dailyRate,
      @Field("total") String totalPriceWithFees);

  final class BookingApiHolder {
    public static final BookingApiHolder INSTANCE = new BookingApiHolder();

    /**
     * Each call asks the factory for Retrofit and creates a new proxy, so callers that want one
     * instance should keep the result.
     */
    public final HotelBookingApi createApi() {
      return RetrofitFactory.createRetrofit().create(HotelBookingApi.class);
    }

  }

}
