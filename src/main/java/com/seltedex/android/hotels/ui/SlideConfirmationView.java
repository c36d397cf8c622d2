/*
 * Slide-to-confirm control: the user drags a circular knob along a track, and once past 90% it
 * snaps to the end, shows a tick and counts as confirmed. onTouchEvent routes gestures to
 * beginDrag, dragKnob, onRelease and resetKnob, while onDraw recomputes progress and the confirmed
 * flag from circleX on every frame and reports progress to listeners. ObjectAnimators drive
 * circleRadius, circleX and textAlpha through the matching public setters, and each frame redraws
 * through onAnimationUpdate. setScrollView must be called before touch input arrives, since the
 * touch paths call the scroll view without a null check. On release while confirmed, the
 * registered checks decide whether the knob stays at the end.
 */
package com.seltedex.android.hotels.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.seltedex.android.R;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SlideConfirmationView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * These paints are static, so every instance shares them, and each constructor sets them again
     * with the same resource values.
     */
    public static final Paint bitmapPaint = new Paint();
    public static final Paint knobPaint = new Paint();
    public static final Paint ringPaint = new Paint();
    public static final Paint textPaint = new Paint();
    public static final Paint trackPaint = new Paint();
    public final Bitmap arrowBitmap;
    public float circleRadius;
    public float circleX;
    /**
     * Consulted on release; addConfirmationCheck keeps out duplicates.
     */
    public final List<ConfirmationCheck> confirmChecks = new ArrayList();
    public boolean confirmed;
    public boolean dragging;
    public final ObjectAnimator expandAnimator;
    public final float enlargedRadius;
    public final Rect textBounds = new Rect();
    public final Bitmap tickBitmap;
    public final ObjectAnimator textAnimator;
    public final Rect touchBounds = new Rect();
    public final String prompt;
    /**
     * Percentage of the way to the end position, written in onDraw and not by the touch handlers.
     */
    public float progress;
    public final ObjectAnimator returnAnimator;
    public ScrollView scrollView;
    public final ObjectAnimator shrinkAnimator;
    public final float initialRadius;
    public int textAlpha;
    public final float initialX;
    /**
     * Each listener receives progress at the end of every onDraw.
     */
    public final List<ProgressListener> progressListeners;

    public SlideConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressListeners = new ArrayList();
        Resources resources = getResources();
        this.initialX = resources.getDimension(R.dimen.slideConfirmInitialX);
        this.initialRadius = resources.getDimension(R.dimen.slideConfirmInitialRadius);
        this.enlargedRadius = resources.getDimension(R.dimen.slideConfirmEnlargedRadius);
        this.prompt = resources.getString(R.string.label_slide_confirm_prompt);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(resources.getColor(R.color.slideConfirmColor));
        trackPaint.setStrokeWidth(resources.getDimension(R.dimen.slideConfirmLineWidth));
        knobPaint.setAntiAlias(true);
        knobPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        knobPaint.setColor(resources.getColor(R.color.slideConfirmColor));
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(resources.getColor(R.color.slideConfirmColor));
        ringPaint.setStrokeWidth(resources.getDimension(R.dimen.slideConfirmLineWidth));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(resources.getColor(R.color.slideConfirmColor));
        textPaint.setTextSize(resources.getDimension(R.dimen.slideConfirmTextSize));
        bitmapPaint.setAntiAlias(true);
        this.arrowBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.ic_arrow_right_white);
        this.tickBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.ic_tick_white);
        this.circleRadius = this.initialRadius;
        this.circleX = this.initialX;
        this.dragging = false;
        this.confirmed = false;
        this.progress = 0.0f;
        // ObjectAnimator finds setCircleRadius, setCircleX and setTextAlpha by the property names
        // given here, so renaming those setters breaks the animations.
        this.expandAnimator = ObjectAnimator.ofFloat(this, "circleRadius", new float[]{this.circleRadius, this.enlargedRadius}).setDuration(100);
        this.expandAnimator.addUpdateListener(this);
        this.shrinkAnimator = ObjectAnimator.ofFloat(this, "circleRadius", new float[]{this.enlargedRadius, this.initialRadius}).setDuration(100);
        this.shrinkAnimator.addUpdateListener(this);
        // Built with only a target value; resetKnob supplies the current position as an explicit
        // start before each run.
        this.returnAnimator = ObjectAnimator.ofFloat(this, "circleX", new float[]{this.initialX}).setDuration(200);
        this.returnAnimator.addUpdateListener(this);
        this.textAnimator = ObjectAnimator.ofInt(this, "textAlpha", new int[]{0, 255}).setDuration(200);
        this.textAnimator.addUpdateListener(this);
    }

    public void addConfirmationCheck(ConfirmationCheck check) {
        if (!this.confirmChecks.contains(check)) {
            this.confirmChecks.add(check);
        }
    }

    public final void beginDrag(MotionEvent event) {
        if (isInsideKnob(event)) {
            this.dragging = true;
            // Hides the prompt during the drag and stops the parent ScrollView from taking over
            // the gesture.
            this.textAlpha = 0;
            this.scrollView.requestDisallowInterceptTouchEvent(true);
            this.expandAnimator.start();
        }
    }

    public final void confirmIfReady() {
        boolean isReady = true;
        // Every check is asked even after one fails; with no checks registered the result is
        // ready, and the knob stays at the end.
        for (ConfirmationCheck c : this.confirmChecks) {
            isReady &= c.isConfirmed();
        }
        // A ready state needs no action here, because the knob is already snapped to the end.
        if (!isReady) {
            resetKnob();
        }
    }

    public final void dragKnob(MotionEvent event) {
        if (this.dragging) {
            // Clamps the knob between initialX and width minus initialX: width 600 with initialX
            // 40 keeps circleX within 40..560.
            this.circleX = Math.min(Math.max(event.getX(), this.initialX), ((float) getWidth()) - this.initialX);
        }
        invalidate();
    }

    public final boolean isInsideKnob(MotionEvent event) {
        float buffer = getResources().getDimension(R.dimen.slideConfirmTouchBuffer);
        // Point-in-circle test using squared distances, with the radius widened by a touch buffer;
        // the centre y is half the height, rounded down.
        return Math.pow((double) (event.getX() - this.circleX), 2.0d) + Math.pow((double) (event.getY() - ((float) (getHeight() / 2))), 2.0d) < Math.pow((double) (this.circleRadius + buffer), 2.0d);
    }

    public final void notifyProgress() {
        for (ProgressListener p : this.progressListeners) {
            p.onProgress(this.progress);
        }
    }

    public final void onRelease(MotionEvent event) {
        // confirmed comes from the last onDraw, so release acts on what was last drawn.
        if (this.confirmed) {
            this.dragging = false;
            confirmIfReady();
        } else if (this.dragging) {
            // Released before the 90% point, so the knob shrinks and slides back.
            resetKnob();
        }
        // Gives scroll handling back to the ScrollView in every release case.
        this.scrollView.requestDisallowInterceptTouchEvent(false);
    }

    public final void resetKnob() {
        this.dragging = false;
        // Stops a running expansion so it does not fight the shrink that follows.
        if (this.expandAnimator.isRunning()) {
            this.expandAnimator.cancel();
        }
        if (this.circleRadius != this.initialRadius) {
            // Both animations start from the current values, so a knob caught mid-expansion or
            // mid-track animates back smoothly from where it is.
            this.shrinkAnimator.setFloatValues(new float[]{this.circleRadius, this.initialRadius});
            this.shrinkAnimator.start();
        }
        if (this.circleX != this.initialX) {
            this.returnAnimator.setFloatValues(new float[]{this.circleX, this.initialX});
            this.returnAnimator.start();
        }
    }

    public float getCircleRadius() {
        return this.circleRadius;
    }

    public float getCircleX() {
        return this.circleX;
    }

    public int getTextAlpha() {
        return this.textAlpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animation frame asks for a redraw, so onDraw picks up the value the animator just
        // set.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float knobCy = (float) (getHeight() / 2);
        float knobRight = ((float) getWidth()) - this.initialX;
        // Progress is measured against knobRight, not the track length: width 600 and initialX 40
        // give knobRight 560, so the resting knob reads about 7.1 and the snap happens once
        // circleX passes 504.
        this.progress = (this.circleX / knobRight) * 100.0f;
        // Past 90% of the track the knob snaps to the end and counts as confirmed.
        if (this.progress > 90.0f) {
            this.progress = 100.0f;
            // Writing circleX here pins the knob to the end even if the finger keeps moving.
            this.circleX = knobRight;
            this.confirmed = true;
        } else {
            this.confirmed = false;
        }
        // The prompt is hidden while dragging or confirmed; otherwise it fades back in from its
        // current alpha, but only after the knob has returned.
        if (this.dragging || this.confirmed) {
            if (this.textAnimator.isRunning()) {
                this.textAnimator.cancel();
            }
            this.textAlpha = 0;
        } else if (!this.returnAnimator.isRunning() && !this.textAnimator.isRunning() && this.textAlpha != 255) {
            this.textAnimator.setIntValues(new int[]{this.textAlpha, 255});
            this.textAnimator.start();
        }
        if (this.dragging || this.confirmed || this.returnAnimator.isRunning()) {
            // The track runs from the knob's right edge to the end position, with a short vertical
            // end mark two-thirds of initialRadius tall.
            canvas.drawLine(this.circleX + this.circleRadius, knobCy, knobRight, knobCy, trackPaint);
            canvas.drawLine(knobRight, knobCy - (this.initialRadius / 3.0f), knobRight, (this.initialRadius / 3.0f) + knobCy, trackPaint);
        }
        // During an unconfirmed drag only the ring drawn below is shown, without the filled knob
        // or its icon.
        if (!this.dragging || this.confirmed) {
            canvas.drawCircle(this.circleX, knobCy, this.circleRadius, knobPaint);
            Bitmap image = this.confirmed ? this.tickBitmap : this.arrowBitmap;
            canvas.drawBitmap(image, this.circleX - ((float) (image.getWidth() / 2)), knobCy - ((float) (image.getHeight() / 2)), bitmapPaint);
        }
        textPaint.getTextBounds(this.prompt, 0, this.prompt.length(), this.textBounds);
        textPaint.setAlpha(this.textAlpha);
        // The prompt's centre is shifted right of the view centre by the knob radius so it clears
        // the resting knob.
        canvas.drawText(this.prompt, this.circleRadius + ((float) (getWidth() / 2)), knobCy + ((float) ((this.textBounds.bottom - this.textBounds.top) / 2)), textPaint);
        canvas.drawCircle(this.circleX, knobCy, this.circleRadius, ringPaint);
        // Listeners are also called on animation frames, so they can receive the same value
        // several times.
        notifyProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action codes 0, 1 and 2 are the standard down, up and move actions; any other action,
        // cancel included, goes to the default branch and sends the knob back.
        switch (event.getAction()) {
            case 0:
                beginDrag(event);
                break;
            case 1:
                onRelease(event);
                break;
            case 2:
                // Bounds are in view-local coordinates, matching the event points.
                this.touchBounds.bottom = getHeight();
                this.touchBounds.top = 0;
                this.touchBounds.left = 0;
                this.touchBounds.right = getWidth();
                if (this.touchBounds.contains((int) event.getX(), (int) event.getY())) {
                    dragKnob(event);
                    break;
                }
                // A finger leaving the view ends the slide: confirmation is cleared, the knob
                // returns and the ScrollView may scroll again.
                this.confirmed = false;
                resetKnob();
                this.scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                resetKnob();
                break;
        }
        // Always claiming the event keeps the move and up actions coming to this view after the
        // initial down.
        return true;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCircleX(float circleX) {
        this.circleX = circleX;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    /**
     * All registered checks must return true at release for a confirmed knob to stay at the end.
     */
    public interface ConfirmationCheck {
        boolean isConfirmed();
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
