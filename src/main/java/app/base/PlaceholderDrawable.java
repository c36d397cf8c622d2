/*
 * Draws a dashed, rounded outline the size of the image view, in a color taken from the layout's
 * resources, as a placeholder image.
 */
package app.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.seltedex.android.R;
import com.seltedex.android.ui.FlightSearchFormTableLayout;

public class PlaceholderDrawable extends Drawable {
  public final FlightSearchFormTableLayout layout;
  public final ImageView imageView;

  public PlaceholderDrawable(FlightSearchFormTableLayout layout,ImageView imageView) {
    this.layout = layout;
    this.imageView = imageView;
  }

  @Override public void draw(Canvas canvas) {
    // The size comes from the image view rather than getBounds, so the outline matches the view as
    // it is at draw time.
    RectF backgroundRect =
        new RectF(0, 0, imageView.getWidth(), imageView.getHeight());

    Paint backgroundPaint = new Paint();
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setStrokeWidth(4);
    backgroundPaint.setColor(layout.getResources().getColor(R.color.multicityFormPlaceholderStroke));

    // Dashes of 8 pixels alternate with gaps of 8, starting at phase 0.
    backgroundPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

    // Corners use a radius of 12 pixels on both axes.
    canvas.drawRoundRect(backgroundRect, 12, 12, backgroundPaint);
  }

  /**
   * Alpha and color filters are ignored, so fading or tinting this drawable has no effect.
   */
  @Override public void setAlpha(int i) {
    // do nothing
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    // do nothing
  }

  @Override public int getOpacity() {
    return 255;
  }
}
