package app.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.seltedex.android.util.AndroidUtils;

import com.squareup.picasso.Transformation;

/**
 * Crops the image to a square with rounded corners.
 */
public class RoundedCornerTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // Create the shader using the image to paint on
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Create the square bitmap and the canvas then paint the image with rounded corners
        final int dimension = Math.min(source.getWidth(), source.getHeight());
        // This is the corner radius for the round image
        final int radius = (int) AndroidUtils.dpToPx(8);
        Bitmap squareBitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squareBitmap);
        RectF rect = new RectF(0, 0, dimension, dimension);
        // The shader, clamped at the edges, fills the rounded rect with the source pixels.
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Recycle the bitmap to free up some memory
        if (squareBitmap != source) {
            // The source is recycled because a new bitmap was always created; callers must not use
            // it after this returns.
            source.recycle();
        }

        return squareBitmap;
    }

    @Override
    public String key() {
        // Cache key for this transform; changing it separates cached results.
        return "round_thumbnail";
    }
}
