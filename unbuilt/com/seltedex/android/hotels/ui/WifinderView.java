/*
 * Shows three amenity rows from a WifinderInfo: parking with an oversized-parking line, Wi-Fi, and
 * the resort fee. setWifinderInfo hands each price to a row binder. Every row gets a tick or
 * cancel icon, the primary or secondary text colour, and either the price's display text or an
 * empty string. A row is hidden with GONE when its price says it should not be displayed. The two
 * colours are resolved once in the constructor and shared by all rows.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.Price;
import com.seltedex.android.hotels.data.WifinderInfo;
import app.util.ScreenUtils;

/**
 * Displays the hotel's Wifinder information - Wi-Fi, Parking, and
 * Resort Fees.
 */
public final class WifinderView extends LinearLayout {
  /**
   * Primary marks an available amenity and secondary an unavailable one.
   */
  private final int primaryTextColor;
  private final int secondaryTextColor;

  public WifinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.primaryTextColor = context.getResources().getColor(R.color.primaryText);
    this.secondaryTextColor = context.getResources().getColor(R.color.secondaryText);
  }

  /**
   * NaN needs its own check because NaN <= 0 is false. Example: amounts 0 and -5 count as
   * unavailable, while 12.5 counts as available.
   */
  private static boolean isFeeUnavailable(Price fee) {
    return fee.getAmount() <= 0 || Double.isNaN(fee.getAmount());
  }

  public void setWifinderInfo(WifinderInfo wifinder) {
    boolean hasParking = wifinder.hasParking();
    boolean hasWifiInRoom = wifinder.hasWifi();

    Price parkingPrice = wifinder.getParkingPrice();
    Price oversizedParkingPrice = wifinder.getOversizedParkingPrice();
    Price wifiPrice = wifinder.getWifiPrice();
    Price resortFee = wifinder.getResortFee();

    bindParkingRows(hasParking, parkingPrice, oversizedParkingPrice);
    bindWifiRow(hasWifiInRoom, wifiPrice);
    setResortFee(resortFee);
  }

  private void bindWifiRow(boolean hasWifiInRoom, Price wifiPrice) {
    View wifiRoot = findViewById(R.id.wifi_root);
    ImageView wifiCheck = (ImageView) wifiRoot.findViewById(R.id.check_wifi);
    TextView wifiText = (TextView) wifiRoot.findViewById(R.id.check_wifi_label);
    TextView wifiPriceText = (TextView) wifiRoot.findViewById(R.id.check_wifi_desc);

    if (hasWifiInRoom) {
      wifiPriceText.setText(wifiPrice.getDisplayText());
      wifiText.setTextColor(primaryTextColor);
      wifiPriceText.setTextColor(primaryTextColor);
    } else {
      wifiPriceText.setText("");
      wifiText.setTextColor(secondaryTextColor);
      wifiPriceText.setTextColor(secondaryTextColor);
    }
    // Availability comes from hasWifi, not from the price. The shouldDisplay check below runs
    // last, so it can hide the row whatever its content.
    wifiCheck.setImageResource(hasWifiInRoom ? R.drawable.ic_tick : R.drawable.ic_cancel);

    if (!wifiPrice.shouldDisplay()) {
      wifiRoot.setVisibility(View.GONE);
    }
  }

  private void bindParkingRows(boolean hasParking, Price parkingPrice, Price oversizedParkingPrice) {
    // Ordinary parking.
    View parkingRoot = findViewById(R.id.parking_root);
    ImageView parkingCheck = (ImageView) parkingRoot.findViewById(R.id.check_parking);
    TextView parkingText = (TextView) parkingRoot.findViewById(R.id.check_parking_label);
    TextView parkingPriceText = (TextView) parkingRoot.findViewById(R.id.check_parking_desc);

    if (hasParking) {
      parkingPriceText.setText(parkingPrice.getDisplayText());
      parkingText.setTextColor(primaryTextColor);
      parkingPriceText.setTextColor(primaryTextColor);
    } else {
      parkingPriceText.setText("");
      parkingText.setTextColor(secondaryTextColor);
      parkingPriceText.setTextColor(secondaryTextColor);
    }
    parkingCheck.setImageResource(hasParking ? R.drawable.ic_tick : R.drawable.ic_cancel);

    if (!parkingPrice.shouldDisplay()) {
      parkingRoot.setVisibility(View.GONE);
    }

    // Oversized parking.
    View oversizedParkingRoot = findViewById(R.id.oversized_parking_root);
    // The icon and the price text are looked up from the whole view rather than from the oversized
    // row.
    ImageView oversizedParkingCheck = (ImageView) findViewById(R.id.check_oversized_parking);
    TextView oversizedParkingPriceText = (TextView)
        findViewById(R.id.check_oversized_parking_desc);

    // The oversized line is shown only when its fee is available, is above the ordinary parking
    // amount, and parking exists. Example: parking at 10 with oversized at 10 hides it, while
    // oversized at 15 shows it. Hidden lines become INVISIBLE on tablets, keeping their space, and
    // GONE elsewhere.
    if (isFeeUnavailable(oversizedParkingPrice) ||
            oversizedParkingPrice.getAmount() <= parkingPrice.getAmount() ||
            !hasParking) {
      if (ScreenUtils.isTablet()) {
        oversizedParkingRoot.setVisibility(View.INVISIBLE);
      } else {
        oversizedParkingRoot.setVisibility(View.GONE);
      }
    } else {
      oversizedParkingRoot.setVisibility(View.VISIBLE);
      oversizedParkingPriceText.setText(oversizedParkingPrice.getDisplayText());
      oversizedParkingCheck.setImageResource(R.drawable.ic_tick);
      oversizedParkingPriceText.setTextColor(primaryTextColor);
    }

    // Runs after the branch above, so a price that should not be displayed hides the line even
    // when it qualified.
    if (!oversizedParkingPrice.shouldDisplay()) {
      oversizedParkingRoot.setVisibility(View.GONE);
    }
  }

  private void setResortFee(Price resortFee) {
    // Unlike the other rows there is no separate flag: the fee counts as present only when its
    // amount is positive and not NaN.
    boolean hasResortFee = !isFeeUnavailable(resortFee);

    View resortFeeRoot = findViewById(R.id.resort_fee_root);
    ImageView resortFeeCheck = (ImageView) resortFeeRoot.findViewById(R.id.check_resort_fee);
    TextView resortFeeText = (TextView) resortFeeRoot.findViewById(R.id.check_resort_fee_label);
    TextView resortFeeValueText = (TextView) resortFeeRoot.findViewById(R.id.check_resort_fee_desc);

    if (hasResortFee) {
      resortFeeValueText.setText(resortFee.getDisplayText());
      resortFeeText.setTextColor(primaryTextColor);
      resortFeeValueText.setTextColor(primaryTextColor);
    } else {
      resortFeeValueText.setText("");
      resortFeeText.setTextColor(secondaryTextColor);
      resortFeeValueText.setTextColor(secondaryTextColor);
    }

    resortFeeCheck.setImageResource(hasResortFee ? R.drawable.ic_tick : R.drawable.ic_cancel);

    if (!resortFee.shouldDisplay()) {
      resortFeeRoot.setVisibility(View.GONE);
    }
  }
}
