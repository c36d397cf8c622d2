/*
 * One square confetti piece moving in a straight line at constant velocity from (x, y). The
 * animator calls reset, then the setters, then setBounds, which works out timeToExit. Each
 * update(millis) computes the draw position, fade, progress and finished flag, and draw paints the
 * bitmap moved to that spot, rotated about its centre and clipped to the bounds. Pieces are pooled
 * and reused, so reset has to clear every per-run field.
 */
package f.e.a.A.confetti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.Interpolator;

/**
 * A single confetti piece.
 */
public class ConfettiPiece {
    public Bitmap bitmap;

    public float pivotX;
    public float pivotY;

    public long startTime;
    public float x;
    public float y;

    public float vx;
    public float vy;
    public long lifetime;
    public Interpolator interpolator;
    public Rect clipBounds;

    /**
     * Milliseconds until the piece leaves the bounds or its lifetime ends, whichever comes first.
     */
    public float timeToExit;

    public float drawX;
    public float drawY;
    public float rotation;
    public int alpha;
    public float progress;

    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean visible;
    public boolean finished;

    public ConfettiPiece(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The pivot is fixed at the original centre; shrinking the bitmap later does not move it.
        this.pivotX = bitmap.getWidth() / 2.0f;
        this.pivotY = bitmap.getHeight() / 2.0f;
    }

    public void draw(Canvas canvas) {
        // A piece is drawn only between its start time and its finish.
        if (!visible || finished) return;

        drawAt(canvas, drawX, drawY, rotation, progress);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void reset() {
        // Reset sets startTime to 0; only -1 makes update take the first tick's time as the start.
        startTime = 0;

        x = 0;
        y = 0;

        vx = 0;
        vy = 0;

        lifetime = 0;

        timeToExit = 0;
        progress = 0;

        interpolator = null;

        drawX = 0;
        drawY = 0;
        rotation = 0;
        alpha = 0xff;

        visible = false;
        finished = false;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setVelocityX(float vx) {
        this.vx = vx;
    }

    public void setVelocityY(float vy) {
        this.vy = vy;
    }

    public void setLifetime(long lifetime) {
        this.lifetime = lifetime;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final void drawAt(Canvas canvas, float x, float y, float r, float progress) {
        canvas.save();
        // clipBounds is set by setBounds, which must have run before the first draw.
        canvas.clipRect(clipBounds);

        // The matrix is reused across draws and drawBitmap pre-multiplies it, so it must be
        // cleared each time.
        matrix.reset();
        paint.setAlpha(alpha);

        drawBitmap(canvas, matrix, paint, x, y, r, progress);
        canvas.restore();
    }

    public void drawBitmap(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float r, float progress) {
        matrix.preTranslate(x, y);
        // With pre-multiplication the rotation about the centre applies first, in the bitmap's own
        // space, and then the bitmap is moved to (x, y).
        matrix.preRotate(r, pivotX, pivotY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public void setBounds(Rect bounds) {
        clipBounds = bounds;
        // A negative lifetime means no time limit, leaving only the bounds.
        final long timeToEnd = lifetime >= 0 ? lifetime : Long.MAX_VALUE;
        timeToExit = timeToEnd;
        // The left and top edges are pushed out by the piece size, so a piece leaving that way
        // exits only when fully off. For example, x 540, vx -0.5, left -540 and width 20 give 2200
        // ms, and a lifetime of 1000 wins.
        timeToExit = Math.min(timeToBoundary(x, vx, bounds.left - getWidth(), bounds.right), timeToExit);
        timeToExit = Math.min(timeToBoundary(y, vy, bounds.top - getHeight(), bounds.bottom), timeToExit);
        applyAlpha(paint);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void applyAlpha(Paint paint) {
        paint.setAlpha(alpha);
    }

    /**
     * Updates the animation to a given time in ms.
     *
     * @return true if the animation isn't finished.
     */
    public boolean update(long millis) {
        if (startTime == -1) startTime = millis;

        final long time = millis - startTime;
        // Before its start time the piece is hidden and still counts as live.
        visible = time >= 0;
        if (!visible || finished) return !finished;

        drawX = position(time, x, vx);
        drawY = position(time, y, vy);
        if (interpolator != null) {
            // Opacity fades from 255 toward about 128. For example, an interpolation of 0.5 gives
            // 255 - 63 = 192.
            alpha = 0xff - (int) (0xff * interpolator.getInterpolation(time / timeToExit) / 2);
        } else {
            alpha = 0xff;
        }

        // Once finished is set, later updates return false straight away.
        finished = time >= timeToExit;

        progress = Math.min(1, time / timeToExit);
        // During 70–80% and 90–95% of progress, each tick shrinks the bitmap by 1 px per side down
        // to 5 px. reset does not restore the size, so a reused piece starts smaller.
        if (
              (progress > 0.7 && progress < 0.80) ||
              (progress > 0.90 && progress < 0.95)
              ) {

            if (bitmap.getWidth() > 0) {
                if (bitmap.getWidth() - 1 >= 5) {
                    bitmap.setWidth(bitmap.getWidth() - 1);
                }
            }
            if (bitmap.getHeight() > 0) {
                if (bitmap.getHeight() - 1 >= 5) {
                    bitmap.setHeight(bitmap.getHeight() - 1);
                }
            }
        }

        return !finished;
    }

    /**
     * Calculates the position at the given time with the given velocity.
     *
     * @param millis elapsed time.
     * @param x      initial position
     * @param v      velocity
     * @return the position at given time
     */
    public final float position(long millis, float x, float v) {
        // For example, x 540, v 0.25 px/ms and 400 ms give 640.
        return x + v * millis;
    }

    /**
     * Calculates the time it will take for an object starting at x1 and moving
     * towards x2 to reach x2.
     */
    public static long timeToBoundary(float x1, float v, int r1, int r2) {
        final long impactTime = Long.MAX_VALUE;
        // Picks the edge the piece is moving toward; zero velocity never reaches either edge.
        final float x2 = v > 0 ? r2 : r1;
        if (v != 0) {
            double t = (x2 - x1) / v;
            // A time of zero or less falls through to Long.MAX_VALUE, leaving the other limits in
            // charge; a positive time is truncated to whole ms.
            if (t > 0) return (long) t;
        }
        return impactTime;
    }
}
