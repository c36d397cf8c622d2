/*
 * Runs a confetti burst over a ViewGroup. setup reads sizes and calls prepare, which makes a new
 * ConfettiView sharing the live particle list and sets the bounds, velocity ranges and lifetime;
 * setDuration and setParticleCount must also come before start. start returns old pieces to the
 * pool, attaches the view, emits all pieces at time 0 and starts an open-ended ValueAnimator. On
 * each tick AnimatorUpdateListener moves the pieces, and once none are left after the duration,
 * stop cancels the animator and schedules removal of the view. Detaching the view also calls stop.
 */
package f.e.a.A.confetti;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.seltedex.android.R;
import com.seltedex.android.ui.confetti.ConfettiView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

/**
 * A wrapper object for managing and starting an animation.
 * <p>
 * This is a stateful object, and manages the pieces, the
 * animation and the final view.
 */
public class ConfettiAnimator {

    //size of the particle
    public static int confettiSize;
    //velocity in px
    public static int velocityPx;

    /**
     * Half-width of the clip bounds around the origin. Like the two fields above, it is static, so
     * it is shared by every instance and overwritten by each setup.
     */
    public static int spreadWidth;

    public Random random = new Random();

    /**
     * Idle pieces, which emitParticles reuses before creating new ones; a reused piece keeps the
     * bitmap, and so the colour, it was created with.
     */
    public final Queue<ConfettiPiece> pool = new LinkedList<>();
    /**
     * Live pieces. prepare hands this same list to ConfettiView, so the view draws whatever is in
     * it.
     */
    public final List<ConfettiPiece> particles = new ArrayList<>(20);

    /**
     * Milliseconds before the animator may stop; pieces can outlive it, and then stopping waits
     * until they are gone.
     */
    public long duration;

    //base and range of the vertical velocity
    public float accelX;
    /**
     * In initParticle, accelX is the base and accelY the range of each piece's vertical velocity,
     * in px per ms. prepare sets base 0 and range velocityPx/1000.
     */
    public float accelY;
    //base and range of the horizontal velocity
    public float velocityX;
    /**
     * velocityX is the base and velocityY the range of the horizontal velocity. For example,
     * velocityPx 500 gives vx uniform in about -0.5..0.5 px/ms.
     */
    public float velocityY;

    /**
     * Upper limit in ms on each piece's timeToExit.
     */
    public long lifetime;

    public Interpolator interpolator;
    /**
     * Clip rectangle for drawing, and also the box whose edges end a piece's flight.
     */
    public Rect bounds;

    public int particleCount;
    public int[] colors;

    //start track
    public Spread spread;

    /**
     * Time of the first tick that falls within duration; reset sets it back to 0.
     */
    public long playTime;
    public ValueAnimator animator;
    public ViewGroup container;
    public ConfettiView view;

    /**
     * Must run before start. Piece size comes from getDimensionPixelSize, which rounds, and
     * velocity comes from getDimensionPixelOffset, which truncates.
     */
    public void setup(ViewGroup container, int leftX, int leftY, int[] colors, int screenWidth) {
        this.colors = colors;
        Resources resources = container.getResources();
        this.confettiSize = resources.getDimensionPixelSize(R.dimen.confetti_size);
        this.velocityPx = resources.getDimensionPixelOffset(R.dimen.velocity);
        spreadWidth = screenWidth;
        prepare(container, leftX, leftY, colors);
    }

    public final void startAnimator() {
        // The int value is never read. The animator only serves as a frame clock through
        // getCurrentPlayTime, and with a Long.MAX_VALUE duration it runs until stop cancels it.
        this.animator = ValueAnimator.ofInt(0).setDuration(Long.MAX_VALUE);
        this.animator.addUpdateListener(new AnimatorUpdateListener(this));
        this.animator.start();
    }

    public void stop() {
        if (animator != null) animator.cancel();
        // Removal of the view is scheduled rather than immediate; attachView can cancel it.
        view.scheduleRemoval();
    }

    public void setAcceleration(float x, float y) {
        // Dividing by 1000 turns per-second values into per-millisecond ones to match
        // ConfettiPiece.position; for example 600 becomes 0.6 px/ms.
        this.accelX = x / 1000.0F;
        this.accelY = y / 1000.0F;
    }

    public void setVelocity(float x, float y) {
        this.velocityX = x / 1000.0F;
        this.velocityY = y / 1000.0F;
    }

    //in milli sec
    public void setDuration(int millis) {
        this.duration = millis;
    }

    public void setParticleCount(int count) {
        this.particleCount = count;
    }

    /**
     * Moves every live piece into the pool and empties the shared list in place, so the view sees
     * no pieces.
     */
    public final void reset() {
        if (animator != null) {
            animator.cancel();
        }

        playTime = 0;
        final Iterator<ConfettiPiece> iterator = particles.iterator();
        while (iterator.hasNext()) {
            final ConfettiPiece piece = iterator.next();
            recycle(piece);
            iterator.remove();
        }
    }

    /*
     * Prepares confetti at the given origin.
     */
    public final void prepare(ViewGroup container, int leftX, int upperY, int[] colors) {
        Context context = container.getContext();

        // Start and end are the same point, so every piece starts exactly at (leftX, upperY)
        // whatever fraction is drawn.
        spread = new Spread(leftX, upperY);

        this.container = container;
        // A new view is made each time; a view from an earlier prepare is not removed here.
        this.view = new ConfettiView(context);
        this.view.setPieces(particles);

        view.addOnAttachStateChangeListener(new DetachListener(this));

        lifetime = 1000;
        // For example, leftX 540, upperY 800 and spreadWidth 1080 give Rect(-540, 600, 1620,
        // 1000).
        bounds = new Rect(leftX - spreadWidth, upperY - 200, leftX + spreadWidth, upperY + 200);
        setVelocity(0, velocityPx);
        setAcceleration(0, velocityPx);

        interpolator = new AccelerateDecelerateInterpolator();
    }

    public ConfettiAnimator start() {
        // Order matters: reset pools old pieces before new ones are emitted, and the view is
        // attached before ticks call invalidate on it.
        reset();
        attachView();
        emitParticles(particleCount, 0);
        startAnimator();
        return this;
    }

    public final void attachView() {
        // Moves the view into the container if another parent holds it, adds it if it has no
        // parent, and leaves it in place if it is already there.
        ViewParent parent = view.getParent();
        if (parent != null) {
            if (parent != container) {
                ((ViewGroup) parent).removeView(view);
                container.addView(view);
            }
        } else {
            container.addView(view);
        }
        view.cancelRemoval();
    }

    public final void emitParticles(int particleCount, long startTime) {
        for (int i = 0; i < particleCount; i++) {
            // With a particleCount of 0 nothing is emitted, and the first tick at or past duration
            // stops the animator.
            ConfettiPiece piece = pool.poll();
            if (piece == null) {
                piece = createParticle();
            }
            initParticle(piece, spread, random, startTime);
            particles.add(piece);
        }
    }

    public final void updateParticles(long millis) {
        final Iterator<ConfettiPiece> iterator = particles.iterator();
        while (iterator.hasNext()) {
            final ConfettiPiece piece = iterator.next();
            // Pieces whose update returns false are dropped through the iterator, which avoids a
            // ConcurrentModificationException, and go back to the pool.
            if (!piece.update(millis)) {
                iterator.remove();
                recycle(piece);
            }
        }
    }

    public final void recycle(ConfettiPiece piece) {
        pool.add(piece);
    }

    public final ConfettiPiece createParticle() {
        // A bitmap is built for every colour on each call and only one random bitmap is kept.
        // colors must not be empty, since nextInt(0) throws IllegalArgumentException.
        List<Bitmap> list = createBitmaps(colors, confettiSize);
        int count = list.size();
        return new ConfettiPiece(list.get(random.nextInt(count)));
    }

    /**
     * Each bitmap is a size by size square filled with one colour.
     */
    public List<Bitmap> createBitmaps(int[] colors, int size) {
        List<Bitmap> list = new ArrayList<>();
        final Paint paint = new Paint();
        for (final int color : colors) {
            final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            paint.setColor(color);
            Path path = new Path();
            //square
            path.moveTo(0, 0);
            path.lineTo(size, 0);
            path.lineTo(size, size);
            path.lineTo(0, size);
            path.close();
            canvas.drawPath(path, paint);

            list.add(bitmap);
        }

        return list;
    }


    public final void initParticle(ConfettiPiece piece, Spread spread, Random random, long millis) {
        // setBounds must come last, because it computes timeToExit from the position, velocities
        // and lifetime set just before it.
        piece.reset();
        piece.setStartTime(millis);
        piece.setX(spread.interpolateX(random.nextFloat()));
        piece.setY(spread.interpolateY(random.nextFloat()));
        piece.setVelocityX(randomize(velocityX, velocityY, random));
        // The vertical velocity comes from the accel fields, not from an acceleration term; pieces
        // move in straight lines.
        piece.setVelocityY(randomize(accelX, accelY, random));
        piece.setLifetime(lifetime);
        piece.setInterpolator(interpolator);
        piece.setBounds(bounds);
    }

    /**
     * Randomizes velocity.
     * <p>
     * Samples uniformly within x plus or minus range.
     */
    public final float randomize(float x, float range, Random random) {
        // Maps nextFloat's [0,1) to [-1,1). For example, x 0, range 0.5 and a draw of 0.75 give
        // 0.25.
        float number = 2 * random.nextFloat() - 1;
        return x + range * number;
    }
}
