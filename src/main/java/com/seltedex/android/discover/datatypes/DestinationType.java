/*
 * Lists destination kinds. Each kind carries a wire name, used by Gson through SerializedName and
 * returned by toString. CITY_CODE also has an alternate name, which getAlternateType returns for
 * request parameters.
 */
package com.seltedex.android.discover.datatypes;

import com.google.gson.annotations.SerializedName;

public enum DestinationType {
   @SerializedName(value="theme")
   THEME("theme"),
   @SerializedName(value="destination")
   DESTINATION("destination"),
   @SerializedName(value="station")
   AIRPORT("station"),
   @SerializedName(value="citycode")
   CITY_CODE("citycode", "city_code"),
   @SerializedName(value="city")
   CITY("city");

   public String type;
   public String alternateType;

   DestinationType(String type) {
      this.type = type;
   }

   DestinationType(String type, String alternateType) {
      this.type = type;
      this.alternateType = alternateType;
   }

   public String getAlternateType() {
      // Falls back to type when no alternate is set. Example: AIRPORT gives "station", and
      // CITY_CODE gives "city_code".
      return this.alternateType == null ? this.getType() : this.alternateType;
   }

   public String getDisplayName() {
      // Capitalizes the first letter of the wire name. Example: "station" becomes "Station".
      return org.apache.commons.lang3.StringUtils.capitalize(type);
   }

   public String getType() {
      return this.type;
   }

   @Override
   public String toString() {
      // Returns the wire name, which the favorites analytics events attach as their "type" value.
      return this.type;
   }
}
