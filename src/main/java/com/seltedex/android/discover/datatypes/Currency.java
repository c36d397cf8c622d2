/*
 * Describes a currency decoded from JSON, with its symbol, code, symbol length and placement. It
 * formats amounts through CurrencyFormatter and can be sent through a Parcel.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.common.CurrencyFormatter;
import app.discover.model.CurrencyCreator;
import com.google.gson.annotations.SerializedName;

public class Currency implements Parcelable {
   @SerializedName(value = "symbol")
   public String symbol;

   @SerializedName(value = "code")
   public String code;

   @SerializedName(value = "symbol_len")
   public Integer symbolLength;

   @SerializedName(value = "unicode_symbol")
   public String unicodeSymbol;

   @SerializedName(value = "after")
   public Boolean symbolAfter;

   public Currency(String symbol, String code, Integer symbolLength,
                   String unicodeSymbol, Boolean symbolAfter) {
      this.symbol = symbol;
      this.code = code;
      this.symbolLength = symbolLength;
      this.unicodeSymbol = unicodeSymbol;
      this.symbolAfter = symbolAfter;
   }

   /**
    * Both overloads pass only the currency code and the amount. The symbol fields stored here play
    * no part in formatting.
    */
   public String format(double amount) {
      return CurrencyFormatter.formatCurrency(code, amount);
   }

   public String format(int amount) {
      return CurrencyFormatter.formatCurrency(code, amount);
   }

   public String getSymbol() {
      return symbol;
   }

   // Parcelable implementation
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(symbol);
      dest.writeString(code);
      // symbolLength and symbolAfter are unboxed here, so both must be non-null when parcelling.
      dest.writeInt(symbolLength);
      dest.writeString(unicodeSymbol);
      dest.writeByte((byte) (symbolAfter ? 1 : 0));
   }

   public static final Creator<Currency> CREATOR = new CurrencyCreator();

   /**
    * Reads back in write order. symbolAfter is true for any nonzero byte.
    */
   public Currency(Parcel in) {
      symbol = in.readString();
      code = in.readString();
      symbolLength = in.readInt();
      unicodeSymbol = in.readString();
      symbolAfter = in.readByte() != 0;
   }
}
