/*
 * Passes seek bar movement to the PriceFilterView's listener as a fraction, dividing progress by
 * 100, so a progress of 25 is reported as 0.25. Each progress change calls onProgressFinished and
 * the touch release calls onProgressChanged. Nothing is sent while the view has no listener.
 */
package app.hotels.booking;

import android.widget.SeekBar;

import com.seltedex.android.hotels.ui.PriceFilterView;

public class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
  public final PriceFilterView priceFilterView;

  public PriceSeekBarListener(final PriceFilterView priceFilterView)
  {
    this.priceFilterView = priceFilterView;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
    // Do nothing
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    int progress = seekBar.getProgress();
    float fraction = progress / 100f;
    PriceFilterView.PriceFilterListener listener = priceFilterView.listener;
    if (listener != null)
    {
      listener.onProgressChanged(fraction);
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (priceFilterView.listener == null)
    {
      return;
    }
    float percentMax = seekBar.getProgress() * 0.01F;
    priceFilterView.listener.onProgressFinished(percentMax);
  }
}
