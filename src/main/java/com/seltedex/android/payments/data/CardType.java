/*
 * Gives each card brand a display name and an expected digit count, and classifies input either by
 * brand name or by the leading digits of a card number. fromString only ever returns one of the
 * four real brands or UNKNOWN, so INSUFFICIENT_DIGITS never comes from a name even though it
 * carries the same name as UNKNOWN. fromCardNumber removes every non-digit before testing
 * prefixes, so spaces and dashes typed in the form do not change the result.
 */
package com.seltedex.android.payments.data;

/**
 * Card brands the forms recognise, with the number of digits each brand's numbers have. The
 * string form is the brand name the card service and the saved cards use.
 */
public enum CardType {
    VISA("Visa", 16),
    MASTERCARD("MasterCard", 16),
    AMEX("American Express", 15),
    DISCOVER("Discover", 16),
    UNKNOWN("Unknown", 0),
    /**
     * This constant has the same name and zero length as UNKNOWN, so toString cannot tell them
     * apart; compare the constants themselves.
     */
    INSUFFICIENT_DIGITS("Unknown", 0);

    public final String name;
    private final int numberLength;

    CardType(String name, int numberLength) {
        this.name = name;
        this.numberLength = numberLength;
    }

    public int numberLength() {
        return numberLength;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The type whose name matches, ignoring case; UNKNOWN for anything else, null included.
     */
    public static CardType fromString(String type) {
        if (type != null) {
            for (CardType cardType : new CardType[]{VISA, MASTERCARD, AMEX, DISCOVER}) {
                // Both the display name and the constant name match, so "american express" and
                // "amex" both give AMEX.
                if (cardType.name.equalsIgnoreCase(type) || cardType.name().equalsIgnoreCase(type)) {
                    return cardType;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The brand from the number's leading digits (IIN ranges). INSUFFICIENT_DIGITS while too few
     * digits are typed to tell.
     */
    public static CardType fromCardNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.length() < 2) {
            // With one digit, only a leading 4 settles the brand; "5" might still become
            // MasterCard, so it waits for more digits.
            return digits.startsWith("4") ? VISA : INSUFFICIENT_DIGITS;
        }
        int two = Integer.parseInt(digits.substring(0, 2));
        if (digits.startsWith("4")) {
            return VISA;
        }
        if (two == 34 || two == 37) {
            return AMEX;
        }
        if (two >= 51 && two <= 55) {
            return MASTERCARD;
        }
        if (two == 65 || digits.startsWith("6011")) {
            return DISCOVER;
        }
        if (digits.length() < 4) {
            // With two or three digits, 22 and 27 can still become 2-series MasterCard numbers,
            // and 60 and 64 can still become Discover (6011, 644 to 649), so these wait; "30"
            // already gives UNKNOWN.
            return (two == 22 || two == 27 || two == 60 || two == 64) ? INSUFFICIENT_DIGITS : UNKNOWN;
        }
        int four = Integer.parseInt(digits.substring(0, 4));
        // "2300" gives MASTERCARD, but "2200" falls through and ends as UNKNOWN.
        if (four >= 2221 && four <= 2720) {
            return MASTERCARD;
        }
        // Integer division drops the fourth digit: 6445 becomes 644, which is Discover.
        int three = four / 10;
        if (three >= 644 && three <= 649) {
            return DISCOVER;
        }
        return UNKNOWN;
    }
}
