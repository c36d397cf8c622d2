package com.seltedex.android.payments.data;

import android.content.Intent;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.payments.CreditCardService;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.DetachableResultReceiver;

import payments.wallet.StartIntentForResultRunnable;
import payments.wallet.StartIntentRunnable;

/**
 * Static helpers for credit card numbers (length, validation, masking and
 * spacing), expiration input, and for sending card requests to the
 * CreditCardService.
 *
 */
public final class CreditCardHelper {
  // Maximum number of digits for a card of unknown type
  private static final int MAX_CARD_SIZE = 19;

  // Describes how Amex numbers are broken up "1234 - 567890 - 12345"
  public static final int[] amexSpacing = new int[] {4, 10};

  // Describes how other numbers are broken up "1234 - 5678 - 4567 - 2345"
  public static final int[] groupSpacing = new int[] {4, 8, 12};

  public enum Status {
    TOO_FEW_DIGITS, TOO_MANY_DIGITS, VALID, ADD_FORMATTING, DELETE_FORMATTING
  }

  /**
   * Checks the length of the given number against the card type. Every
   * number needs at least 13 digits; an unknown card type may have up to
   * MAX_CARD_SIZE digits.
   */
  public static Status checkNumberLength(String s, CardType cardType) {
    int maxDigits = cardType == CardType.UNKNOWN
        ? MAX_CARD_SIZE
        : cardType.numberLength();
    // The minimum is never below 13, even for an unknown type; with UNKNOWN, any length from 13 to
    // 19 digits is VALID.
    int minDigits = Math.max(
        13,
        cardType.numberLength());
    if (s.length() < minDigits) {
      return Status.TOO_FEW_DIGITS;
    } else if (s.length() > maxDigits) {
      return Status.TOO_MANY_DIGITS;
    } else {
      return Status.VALID;
    }
  }

  /**
   * Returns the drawable ID of the appropriate card icon
   * @param type - the credit card type that we're trying to load the icon for
   * @return the appropriate icon based off of the given credit card type
   */
  public static int getCardIconRes(String type) {
    if (type.equalsIgnoreCase(CardType.VISA.toString())) {
      return R.drawable.creditcard_visa;
    } else if (type.equalsIgnoreCase(CardType.MASTERCARD.toString())) {
      return R.drawable.creditcard_mastercard;
    } else if (type.equalsIgnoreCase(CardType.AMEX.toString())) {
      return R.drawable.creditcard_amex;
    } else if (type.equalsIgnoreCase(CardType.DISCOVER.toString())) {
      return R.drawable.creditcard_discover;
    } else {
      return R.drawable.creditcard_generic;
    }
  }

  /**
   * Returns true if the month that someone is entering is impossible to be
   * valid with either a 1 or 2 digit month entry.
   */
  public static boolean isMonthImpossible(String s) {
    try {
      // Only the first one or two characters are parsed, so "1" and "13/25" are judged by "1" and
      // "13"; an empty or non-digit start falls to the catch and returns false.
      int firstDigit = Integer.parseInt(s.substring(0, 1));
      if (firstDigit > 1) return true;
      // A lone "1" still counts as possible because "1" alone is not above 12.
      int firstTwo = Integer.parseInt(s.substring(0, Math.min(2, s.length())));
      if (firstTwo > 12) return true;
    } catch (Exception e) {
      // can happen when user is deleting formatting
    }
    return false;
  }

  public static boolean isMonthPossible(String s) {
    try {
      // Unlike isMonthImpossible, "0" and "00" pass here as well, since only an upper bound is
      // checked.
      int firstTwo = Integer.parseInt(s.substring(0, Math.min(2, s.length())));
      if (firstTwo <= 12) return true;
    } catch (Exception e) {
      // can happen when user is deleting formatting
    }
    return false;
  }

    /**
    * Validates the given number with the Luhn checksum.
    */
  public static boolean passesLuhnCheck(String number) {
    int len = number.length();
    int sum = 0;
    boolean doubleIt = false;
    // Walks from the rightmost digit, doubling every second one starting with the second from the
    // right; e.g. "79927398713" sums to 70 and passes.
    for (int i = len - 1; i >= 0; --i, doubleIt = !doubleIt) {
      // Expects digits only; any other character throws NumberFormatException, so strip formatting
      // first.
      int digit = Integer.parseInt(number.substring(i, i + 1));
      if (doubleIt) {
        digit *= 2;
        // A doubled digit is at most 18, so its digit sum is
        // (digit % 10) + 1
        if (digit > 9) digit = (digit % 10) + 1;
      }
      sum += digit;
    }
    return (sum % 10 == 0);
  }

  /**
   * Given a string that has been entered as a credit card number, strips
   * out any non-digits that are there
   */
  public static String stripNonDigits(String number) {
    if (number != null) {
      number = number.replaceAll("[^0-9]", "");
    }
    return number;
  }

  /**
   * Returns a masked version of the given card with missing digits replaced by
   * dots and properly spaced. Pass card type as a null (or UNKNOWN) to do the
   * default non-Amex formatting
  */
  public static String maskCardNumber(String number, CardType type) {
    // Without a known type the mask pads to 16 digits; e.g. "1234" with UNKNOWN gives twelve dots
    // then 1234, grouped by fours.
    int maxDigits = type == null || type == CardType.UNKNOWN
        || type == CardType.INSUFFICIENT_DIGITS ? 16 : type.numberLength();
    StringBuilder sb = new StringBuilder();
    // A number longer than maxDigits gets no dots and is passed through uncut.
    for (int i=0; i < maxDigits - number.length(); i++) {
      sb.append("\u2022");
    }
    return formatCardNumber(sb.append(number).toString(), maxDigits);
  }

  public static String formatCardNumber(String s, final int visibleDigits) {
    StringBuilder sb = new StringBuilder();
    // Only 15 and 16 digit layouts get separators; every other length is returned as given.
    if (visibleDigits == 15 || visibleDigits == 16) {
      int l = s.length();
      for (int i = 0; i < l; i++) {
        sb.append(s.charAt(i));

        boolean forAmexCard = visibleDigits == 15
            && (i + 1 == amexSpacing[0] || i + 1 == amexSpacing[1]);
        boolean forGenericCard = visibleDigits == 16
            && (i + 1 == groupSpacing[0] || i + 1 == groupSpacing[1]
                || i + 1 == groupSpacing[2]);
        // The i + 1 < l check keeps a separator off the end, so "1234" stays "1234" rather than
        // "1234 - ".
        if ((forAmexCard || forGenericCard) && i + 1 < l) {
          sb.append(" - ");
        }
      }
      return sb.toString();
    }
    return s;
  }

  /**
   * Asks the CreditCardService to edit the given card.
   *
   * @param activity - the currently owning activity */
  public static void editCreditCard(
      BaseActivity activity, CreditCard card) {
    Intent creditCardService = new Intent(activity, CreditCardService.class);
    creditCardService.setAction("com.seltedex.android.payments.EDIT_CREDIT_CARD");
    creditCardService.putExtra("extra_creditCardInfo", card);
    startCardService(activity, creditCardService);
  }

  /**
   * @return a properly formatted string of the given card type; usually to
   *         be used for displaying card
   */
  public static String normalizeCardType(String type) {
    if (CardType.VISA.toString().equalsIgnoreCase(type)) {
      // Only VISA is uppercased; the other types come back in their enum string form, and unknown
      // types are returned unchanged, including null.
      return CardType.VISA.toString().toUpperCase();
    } else if (CardType.MASTERCARD.toString().equalsIgnoreCase(type)) {
      return CardType.MASTERCARD.toString();
    } else if (CardType.AMEX.toString().equalsIgnoreCase(type)) {
      return CardType.AMEX.toString();
    } else if (CardType.DISCOVER.toString().equalsIgnoreCase(type)) {
      return CardType.DISCOVER.toString();
    } else {
      return type;
    }
  }

  /**
   * Asks the CreditCardService to delete the card with the given id.
   */
  public static void deleteCard(BaseActivity activity, String cardId) {
    Intent deleteCreditCard = new Intent(activity, CreditCardService.class);
    deleteCreditCard.setAction("com.seltedex.android.payments.DELETE_CREDIT_CARD");
    deleteCreditCard.putExtra("cardId", cardId);
    startCardService(activity, deleteCreditCard);
  }

  /**
   * Asks the CreditCardService to add a credit card.
   *
   * @param activity - the currently owning activity
   * @param card - the CreditCard model to add
   */
  public static void addCard(BaseActivity activity, CreditCard card) {
    Intent sendToServer = new Intent(activity, CreditCardService.class);
    // A logged-in user goes through the runnable on the activity; otherwise the service is started
    // at once with hippayAddOnly set.
    if (AndroidUtils.isLoggedIn()) {
      sendToServer.setAction("com.seltedex.android.payments.ADD_CREDIT_CARD");
      sendToServer.putExtra(
          "extra_creditCardInfo", card);
      startCardService(activity, sendToServer);
    } else {
      sendToServer.setAction("com.seltedex.android.payments.ADD_CREDIT_CARD");
      sendToServer.putExtra("hippayAddOnly", true);
      sendToServer.putExtra(
          "extra_creditCardInfo", card);
      activity.startService(sendToServer);
    }
  }

  /**
   * Asks the CreditCardService to add a credit card and reports the result.
   *
   * @param activity - the currently owning activity
   * @param card - the CreditCard model to add
   * @param saveCardToAccount - true if the card should be saved to the account
   * @param resultReceiver - a receiver for the result of the service call
   */
  public static void addCardWithResult(
      BaseActivity activity,
      CreditCard card,
      boolean saveCardToAccount,
      final DetachableResultReceiver resultReceiver) {
    Intent sendToServer = new Intent(activity, CreditCardService.class);
    // Only the logged-in path carries the saveCardToAccount flag; both paths set hippayAddOnly.
    if (AndroidUtils.isLoggedIn()) {
      sendToServer.setAction("com.seltedex.android.payments.ADD_CREDIT_CARD");
      sendToServer.putExtra(
          "extra_creditCardInfo", card);
      sendToServer.putExtra("hippayAddOnly", true);
      sendToServer.putExtra("saveCardToAccount", saveCardToAccount);
      startCardServiceForResult(activity, sendToServer, resultReceiver);
    } else {
      sendToServer.setAction("com.seltedex.android.payments.ADD_CREDIT_CARD");
      sendToServer.putExtra("hippayAddOnly", true);
      sendToServer.putExtra(
          "extra_creditCardInfo", card);
      activity.startServiceWithReceiver(sendToServer, resultReceiver);
    }
  }

  public static void startCardService(BaseActivity activity, Intent intent) {
    activity.requestAuthToken(new StartIntentRunnable(intent, activity));
  }

  public static void startCardServiceForResult(
      BaseActivity activity, Intent intent, DetachableResultReceiver resultReceiver) {
    activity.requestAuthToken(new StartIntentForResultRunnable(intent, activity, resultReceiver));
  }

  /**
   * Converts the given {@link SimpleCreditCard} object to a
   * {@link FullCreditCard} object.
   *
   * @param input the SimpleCreditCard object to convert; may be null
   * @return a corresponding FullCreditCard object
   */
  public static FullCreditCard toFullCreditCard(SimpleCreditCard input) {
    FullCreditCard output = FullCreditCard.create();
    if (input != null) {
      output.setFirstName(input.getFirstName());
      output.setLastName(input.getLastName());
      // Only the last four digits are copied, and setNumber clears the token, so the token must be
      // set after it, as done last here.
      output.setNumber(input.getLastFour());
      output.setCardId(input.getCardId());
      output.setCvv(input.getCvv());
      output.setType(input.getType());
      // The expiry values come from String.valueOf, so they are never null here.
      output.setExpirationMonth(String.valueOf(input.getExpMonth()));
      output.setExpirationYear(String.valueOf(input.getExpYear()));
      output.setAddressLine1(input.getAddressLine1());
      output.setAddressLine2(input.getAddressLine2());
      output.setLocality(input.getAddressCity());
      output.setAdministrativeArea(input.getAddressState());
      output.setPostalCode(input.getAddressZip());
      output.setCountryCode(input.getAddressCountry());
      output.setToken(input.getToken());
    }
    return output;
  }

  public static String formatExpirationInput(String old, String newOne) {
    int newInputLength = newOne.length();
    // old is the text before the edit and newOne the text after; a shorter newOne is a deletion
    // and is returned untouched so the slash can be erased.
    if (old.equals(newOne)) return newOne;
    if (newInputLength > old.length()) {
      if (newInputLength == 1) {
        try {
          int digitVal = Integer.parseInt(newOne);
          // A first digit of 2 to 9 can only be a one-digit month, so "3" becomes "3/".
          if (digitVal > 1) {
            newOne += "/";
          }
          return newOne;
        } catch (NumberFormatException e) {
          return newOne;
        }
      } else if (newInputLength == 2 && !newOne.contains("/")) {
        // Two digits without a slash: split them if they cannot form a month
        if (isMonthImpossible(newOne)) {
          // For example "45" becomes "4/5" while "11" becomes "11/".
          newOne = newOne.substring(0, 1) + "/" + newOne.substring(1);
        } else {
          newOne += "/";
        }
        // Three or more digits without a slash: insert one after the month
      } else if (newInputLength > 2 && !newOne.contains("/")) {
        boolean monthIsImpossible = isMonthImpossible(newOne);
        boolean monthIsPossible = isMonthPossible(newOne);
        if (monthIsImpossible || monthIsPossible) {
          // Month length is 2 when the first two digits form 12 or less, otherwise 1; e.g. "1225"
          // gives "12/25" and "425" gives "4/25". At most two year digits are kept.
          int slashPos = monthIsPossible ? 2 : 1;
          CharSequence firstTwoDigits = newOne.subSequence(0, slashPos);
          int dateEndInputPos = Math.min(newOne.length(), slashPos + 2);
          String lastTwoDigits = newOne.substring(slashPos, dateEndInputPos);
          newOne = firstTwoDigits + "/" + lastTwoDigits;
        }
      }
    }
    return newOne;
  }
}
