/*
 * Builds a coach mark from XML attributes, places a pointer and a message next to an anchor view,
 * copies the anchor over a dimmed background, and fades the whole overlay in. readAttributes
 * inflates the children and registers layout watchers. Once the anchor is known and laid out,
 * setup finds its position relative to the parent, positions the children, adds the spotlight and,
 * if a show was requested earlier, schedules it. show checks a per-event count in launch
 * preferences and stops once that count reaches numShowThreshold. Any touch on the overlay hides
 * it.
 */
package com.seltedex.android.ui.ftue;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Styleables;
import app.discover.common.LayoutWatcher;
import app.ui.ftue.FtueActionClickListener;
import app.ui.ftue.FtueAnchorAttacher;
import app.ui.ftue.FtueAnimationEndListener;
import app.ui.ftue.FtueClickDelegate;
import app.ui.ftue.FtueCoachActionListener;
import app.ui.ftue.FtueCoachRunnable;
import app.util.LaunchPrefs;

import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.AndroidUtils;

/**
 * Coach mark that points at an anchor view, dims the rest of the screen and is shown
 * a limited number of times per unique event.
 *
 * @see LayoutWatcher
 */
public class FtueCoachView
    extends RelativeLayout {

  /**
   * Two dp in pixels. It is the default pointer gap and the extra lift of the ABOVE pointer, and
   * tripled it is the margin by which the message extends past the pointer.
   */
  public static final int POINTER_OFFSET = (int) AndroidUtils.dpToPx(2);

  public String uniqueEvent;
  public View anchorView;
  public View actionView;
  public Direction position;
  public TextView messageText;
  public ImageView pointer;
  public View messageContainer;

  public int anchorViewId;
  public int numShowThreshold;

  public float pointerGap;

  public float horizontalOffset;
  public float verticalOffset;

  /**
   * Records a show that was requested before an anchor view was known; setup checks it and
   * schedules the show at that point.
   */
  public boolean showPending;

  public FtueCoachView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  /**
   * These static helpers let other classes reach the anchor fields, the private setup and show;
   * they hold no other logic.
   */
  public static View getAnchorView(FtueCoachView view) {
    return view.anchorView;
  }

  public static void runSetup(FtueCoachView view, View anchorView) {
    view.setup(anchorView);
  }

  public static void startShow(FtueCoachView view) {
    view.show();
  }

  public static View assignAnchorView(FtueCoachView view, View anchorView) {
    view.anchorView = anchorView;
    return anchorView;
  }

  public static int getAnchorViewId(FtueCoachView view) {
    return view.anchorViewId;
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.FtueCoachView);

    // A missing position reads as -1, which checkPosition rejects. A missing anchor id also reads
    // as -1, which setAnchorView(int) ignores. The threshold defaults to 1, so a mark with a
    // unique event is shown once.
    int position = typedArray.getInt(5, -1);
    horizontalOffset = typedArray.getDimension(3, 0);
    verticalOffset = typedArray.getDimension(4, 0);
    pointerGap = typedArray.getDimension(2, POINTER_OFFSET);
    String message = typedArray.getString(1);
    uniqueEvent = typedArray.getString(8);
    numShowThreshold = typedArray.getInt(7, 1);
    int anchorId = typedArray.getResourceId(0, -1);

    showPending = typedArray.getBoolean(6, false);

    typedArray.recycle();

    checkPosition(position);

    // Inflating with attachToRoot true adds the layout's children to this view, so the lookups
    // below search those children.
    View view = LayoutInflater.from(context).inflate(R.layout.ftue_coach_mark, this, true);
    pointer = (ImageView) view.findViewById(R.id.pointer);
    messageContainer = view.findViewById(R.id.message);
    messageText = (TextView) messageContainer.findViewById(R.id.message_text);
    actionView = view.findViewById(R.id.action);

    setPosition(position);
    setMessage(message);
    setAnchorView(anchorId);
    // Passing null still installs the click delegate on the action view.
    setActionClickListener(null);

    setClipChildren(false);
    // The overlay stays invisible until show runs.
    setVisibility(INVISIBLE);

    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public final void checkPosition(int position) {
    if (position == -1) {
      throw new RuntimeException("A position must be provided for the coach mark. Add app" +
          ":position to the view or call " +
          "setPosition(Direction direction)");
    }
  }

  private void setup(View anchorView) {
    int[] relativeLocation = getRelativeLocation(anchorView);

    // Both steps need the anchor laid out, because they use its size and its screen position.
    positionViews(anchorView, relativeLocation[0], relativeLocation[1]);
    addSpotlight(anchorView, relativeLocation[0], relativeLocation[1]);

    if (showPending) {
      scheduleShow();
    }
  }

  public final void addSpotlight(View anchorView, int x, int y) {
    try {
      // Dims the whole overlay; the bitmap copy added below then shows the anchor undimmed in its
      // own place.
      setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.foutypercentblack));

      // createBitmap throws IllegalArgumentException when the anchor's width or height is zero, as
      // before layout. The catch records the exception, and the overlay stays dimmed with no
      // spotlight.
      Bitmap anchorClone = Bitmap.createBitmap(anchorView.getWidth(),
                                               anchorView.getHeight(),
                                               Bitmap.Config.ARGB_8888);
      Canvas anchorCanvas = new Canvas(anchorClone);
      anchorView.draw(anchorCanvas);

      ImageView spotlight = new ImageView(getContext());
      spotlight.setLayoutParams(new ViewGroup.LayoutParams(anchorView.getWidth(),
                                                           anchorView.getHeight()));
      spotlight.setX(x);
      spotlight.setY(y);
      spotlight.setImageDrawable(new BitmapDrawable(getResources(), anchorClone));
      spotlight.setOnClickListener(new FtueActionClickListener(this));
      // Index 0 places the spotlight behind the pointer and the message.
      addView(spotlight, 0);
    } catch (IllegalArgumentException e) {
      NewRelicHelper.Companion.recordException(e);
    }
  }

  public final void positionViews(View anchorView, int x, int y) {
    int anchorPadding = anchorView.getPaddingLeft() + anchorView.getPaddingRight();
    // width is half of the anchor's content width. Example: an anchor 200 wide with padding 10 on
    // each side gives width 90. With a pointer 20 wide, x at 50 and no horizontal offset, the
    // pointer's x becomes 50 + 90 - 10 + 10 = 140, so its centre falls at 150, the centre of the
    // anchor's content.
    int width = (anchorView.getWidth() - anchorPadding) / 2;
    int halfPointerWidth = pointer.getWidth() / 2;

    switch (position) {
      case BELOW:
        // For BELOW, the message starts past the anchor's bottom by the pointer height plus the
        // gap, and the pointer sits directly on top of the message.
        messageContainer.setY(y + anchorView.getHeight() + pointer.getHeight() + pointerGap);
        pointer.setY(messageContainer.getY() - pointer.getHeight());

        if (!AndroidUtils.supportsElevation()) {
          // Without elevation support, the pointer is moved 4 dp toward the message.
          pointer.setY(pointer.getY() + AndroidUtils.dpToPx(4));
        }

        break;
      case ABOVE:
        messageContainer.setY(y - messageContainer.getHeight() - pointer.getHeight() - pointerGap);
        // For ABOVE, the message ends a pointer height plus the gap above the anchor, while the
        // pointer ends POINTER_OFFSET above it.
        pointer.setY(y - pointer.getHeight() - POINTER_OFFSET);

        if (!AndroidUtils.supportsElevation()) {
          pointer.setY(pointer.getY() - AndroidUtils.dpToPx(4));
        }

        break;
    }

    if (AndroidUtils.supportsElevation()) {
      pointer.setElevation(10);
    }

    pointer.setX(x + width - halfPointerWidth + anchorView.getPaddingLeft() + horizontalOffset);
    pointer.setY(pointer.getY() + verticalOffset);

    float pointerLeft = pointer.getX();
    float pointerRight = pointerLeft + pointer.getWidth();

    float messageLeft = messageContainer.getX();
    float messageRight = messageLeft + messageContainer.getWidth();

    // Shift the message so that it always extends past the pointer.
    if (pointerRight >= messageRight) {
      // Example: a pointer right edge at 300 and a message right edge at 280 move the message
      // right by 20 plus three POINTER_OFFSETs, so the message passes the pointer by 6 dp.
      messageContainer.setX(messageContainer.getX() + (int) (pointerRight - messageRight) + (POINTER_OFFSET * 3));
    } else if (pointerLeft <= messageLeft ){
      messageContainer.setX(messageContainer.getX() - (int) (messageLeft - pointerLeft) - (POINTER_OFFSET * 3));
    }
  }

  public final int[] getRelativeLocation(View anchorView) {
    int[] screenLocation = {0, 0};

    View parent = (ViewGroup) getParent();
    // Subtracting the parent's screen position turns the anchor's screen position into parent
    // coordinates. A parent at (0, 80) and an anchor at (40, 300) give (40, 220).
    parent.getLocationOnScreen(screenLocation);
    float diffX = screenLocation[0];
    float diffY = screenLocation[1];

    int[] anchorMapLocation = getScreenLocation(anchorView);
    anchorMapLocation[0] -= (int) diffX;
    anchorMapLocation[1] -= (int) diffY;

    return anchorMapLocation;
  }

  public final int[] getScreenLocation(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return location;
  }

  private String getUniqueIdentifier() {
    return "ftueCoachView" + uniqueEvent;
  }

  public final void show() {
    // With no unique event, the count is not checked and the end listener receives false.
    boolean logCount = (uniqueEvent != null);
    String identifier = getUniqueIdentifier();

    if (logCount) {
      int viewCount = LaunchPrefs.getIntPref(getContext(), identifier);
      // Once the stored count for this event reaches the threshold, the mark is not shown again.
      if (viewCount >= numShowThreshold) {
        return;
      }
    }

    setClickable(true);
    setVisibility(VISIBLE);
    // Alpha starts at 0, so the animator fades the overlay from transparent to opaque over one
    // second.
    setAlpha(0f);

    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f);
    animator.setDuration(1000);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addListener(new FtueAnimationEndListener(this, logCount, identifier));
    animator.start();
  }

  public void hide() {
    setVisibility(GONE);
    setOnClickListener(null);
  }

  private void setPosition(int position) {
    // The int is a Direction ordinal: 0 is ABOVE and 1 is BELOW; any other value throws.
    this.position = Direction.values()[position];
    updatePointerRotation();
  }

  public final void updatePointerRotation() {
    switch (position) {
      case BELOW:
        pointer.setRotation(0);
        break;
      case ABOVE:
        // Above the anchor, the pointer is turned half a turn so it faces the other way.
        pointer.setRotation(180);
        break;
    }
  }

  public final void addLayoutObserver(View view, LayoutWatcher.Callback callback) {
    view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWatcher(view, callback));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any touch that reaches this view hides it and is consumed, so it is not passed on.
    hide();
    return true;
  }

  /**
   * Schedules this view to be shown. When no anchor view is set yet, the view is shown once
   * the anchor has been laid out.
   */
  public void scheduleShow() {
    View view;
    if ((view = anchorView) != null) {
      // Posting defers the show until the anchor's message queue gets to this runnable.
      view.post(new FtueCoachRunnable(this));
    } else {
      showPending = true;
    }
  }

  public void setActionClickListener(View.OnClickListener listener) {
    actionView.setOnClickListener(new FtueClickDelegate(this, listener));
  }

  public void setAnchorView(final int anchorViewId) {
    // -1 means the attribute was absent; in that case anchorViewId and the watcher are left unset.
    if (anchorViewId == -1) {
      return;
    }

    this.anchorViewId = anchorViewId;
    // The watcher goes on this view, because here the anchor is known only by its id.
    addLayoutObserver(this, new FtueAnchorAttacher(this));
  }

  public void setAnchorView(final View anchorView) {
    this.anchorView = anchorView;
    // Unlike the id variant, this places the watcher on the anchor view itself.
    addLayoutObserver(FtueCoachView.this.anchorView, new FtueCoachActionListener(this));
  }

  public void setMessage(String message) {
    if (message != null) {
      messageText.setText(message);
    }
  }

  public void setNumShowThreshold(int numShowThreshold) {
    this.numShowThreshold = numShowThreshold;
  }

  public void setPointerGap(float pointerGap) {
    this.pointerGap = pointerGap;
  }

  public void setPosition(Direction position) {
    this.position = position;
  }

  public void setUniqueEvent(String uniqueEvent) {
    this.uniqueEvent = uniqueEvent;
  }


  public static enum Direction {
    ABOVE,
    BELOW,
  }

}
