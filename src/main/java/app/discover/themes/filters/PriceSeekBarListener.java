/*
 * Turns seek bar movement into a price label while dragging, and into the filters' maximum price
 * once the drag ends.
 */
package app.discover.themes.filters;

import android.widget.SeekBar;

import com.seltedex.android.R;
import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   /**
    * Last computed price, offset by the minimum fare; it stays 0 until the first progress change.
    */
   public int progress;
   public final DiscoverThemesFilterFragment filterFragment;

   public PriceSeekBarListener(DiscoverThemesFilterFragment filterFragment) {
      this.filterFragment = filterFragment;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
      // The bar starts at zero, so adding the minimum fare gives the price. With a minimum of 50,
      // a bar value of 30 means 80.
      this.progress = value + DiscoverThemesFilterFragment.getMinFare(this.filterFragment);
      String label;
      // The far right end shows the any label instead of a price, though the stored price is still
      // computed.
      if (value == seekBar.getMax()) {
         label = DiscoverThemesFilterFragment.getOwnerActivity(this.filterFragment).getString(R.string.any);
      } else if (DiscoverThemesFilterFragment.getCurrency(this.filterFragment) != null) {
         label = DiscoverThemesFilterFragment.getCurrency(this.filterFragment).format(this.progress);
      } else {
         label = "-";
      }

      DiscoverThemesFilterFragment.getDetailPriceText(this.filterFragment).setText(label);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      // The filters change only when the touch is released, not on every step.
      DiscoverThemesFilterFragment.getFilters(this.filterFragment).setMaxPrice(this.progress);
   }
}
