/*
 * Gson-mapped booking provider with a code, a booking label and two nullable Boolean flags, each
 * exposed through a plain getter and setter.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

public final class Provider {

  /**
   * Boxed Booleans stay null when the JSON key is absent, so callers must handle null as well as
   * true and false.
   */
  @SerializedName("api_bookable") public Boolean apiBookable;

  @SerializedName("booking_label") public String bookingLabel;

  @SerializedName("direct") public Boolean direct;

  @SerializedName("provider_code") public String providerCode;

  public final Boolean getApiBookable() {
    return apiBookable;
  }

  public final String getBookingLabel() {
    return bookingLabel;
  }

  public final Boolean getDirect() {
    return direct;
  }

  public final String getProviderCode() {
    return providerCode;
  }

  public final void setApiBookable(Boolean apiBookable) {
    this.apiBookable = apiBookable;
  }

  public final void setBookingLabel(String bookingLabel) {
    this.bookingLabel = bookingLabel;
  }

  public final void setDirect(Boolean direct) {
    this.direct = direct;
  }

  public final void setProviderCode(String providerCode) {
    this.providerCode = providerCode;
  }
}
