/*
 * Decides whether a hotel booking can be paid through the Google Play services wallet API and
 * builds the requests that API needs. The usability check reads the selected booking option and
 * logs its outcome to analytics. The builders turn a WalletItem into a USD cart, wrap that cart in
 * the masked and full wallet requests, and create a status notification for a transaction id. All
 * inputs come from the arguments; the class keeps no state.
 */
package app.payments.card;

import android.content.Context;

import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.NotifyTransactionStatusRequest;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.hotels.data.WalletItem;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.util.LocaleUtils;

import app.analytics.events.AnalyticsHelper;

public class WalletHelper {

    // Wallet is only offered for fully billed US bookings in USD below 1800 that check out within 118 days.
    public static boolean isWalletUsable(BookActivity activity, InAppBookingData data) {
        InAppBookingOption BookingOption = data.getOptions().get(activity.getSelectedOptionIndex());
        double bookingValue = BookingOption.getTotal().getAmount();
        String code = BookingOption.getTotal().getCode();
        // Integer division turns milliseconds into whole days and truncates, so 117.9 days gives
        // 117 and passes while 118.0 gives 118 and fails. A checkout already in the past gives a
        // negative count, which also passes.
        long daysUntilStay = (activity.getSearchParams().getCheckOut() - System.currentTimeMillis()) / 86400000;
        // The checks run left to right and stop at the first false one. Country and currency must
        // match exactly, including case, and 1799.99 passes while 1800.00 fails.
        boolean result = LocaleUtils.getCountryCode().equals("US") && code.equals("USD") && bookingValue < 1800.0 && BookingOption.getBillingMode() == InAppBookingOption.BillingMode.FULL && daysUntilStay < 118;
        // The event is sent on every call, with either result.
        AnalyticsHelper.Companion.trackEvent("hotels_walletusablecheck", "usable", result);
        return result;
    }

    public static Cart buildCart(Context context, WalletItem item) {
        String taxes = context.getString(R.string.label_taxes_fees);
        // The cart total is taken from the item as given, not summed from the two lines. The room
        // line has quantity 1, so its unit and total prices are the same string.
        return Cart.newBuilder()
                .setCurrencyCode("USD")
                .setTotalPrice(item.getTotalPriceString())
                .addLineItem(LineItem.newBuilder()
                        .setCurrencyCode("USD")
                        .setDescription(item.getDescription(context))
                        .setUnitPrice(item.getRoomPriceString())
                        .setQuantity("1")
                        .setTotalPrice(item.getRoomPriceString())
                        .build()
                )
                .addLineItem(LineItem.newBuilder()
                        .setCurrencyCode("USD")
                        .setDescription(taxes)
                        .setRole(1)
                        .setTotalPrice(item.getTaxesString())
                        .build()
                )
                .build();
    }

    public static MaskedWalletRequest buildMaskedWalletRequest(Context context, WalletItem item) {
        // The estimated total and the cart total both read the item's total price string, so they
        // always match.
        return MaskedWalletRequest.newBuilder()
                .setMerchantName("Example Travel Company")
                .setPhoneNumberRequired(true)
                .setShippingAddressRequired(false)
                .setCurrencyCode("USD")
                .setEstimatedTotalPrice(item.getTotalPriceString())
                .setCart(buildCart(context, item))
                .build();
    }

    public static FullWalletRequest buildFullWalletRequest(Context context, WalletItem item, String transactionId) {
        return FullWalletRequest.newBuilder()
                .setGoogleTransactionId(transactionId)
                .setCart(buildCart(context, item))
                .build();
    }

    public static NotifyTransactionStatusRequest buildNotifyRequest(String transactionId) {
        return NotifyTransactionStatusRequest.newBuilder()
                .setGoogleTransactionId(transactionId)
                .setStatus(1)
                .build();
    }
}
