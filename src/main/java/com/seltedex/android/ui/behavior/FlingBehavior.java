package com.seltedex.android.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A {@link AppBarLayout.Behavior} override that introduces stricter rules around whether or not the header may be
 * flung back into view. A fling towards the top is marked as consumed while the list is scrolled beyond its first
 * items.
 */
public final class FlingBehavior
  extends AppBarLayout.Behavior
{

  /**
   * Set on every nested pre-scroll; true when the last pre-scroll moved content upward (positive
   * dy).
   */
  public boolean scrollingDown;

  /**
   * Creates a new instance.
   *
   * @param context The layout's context.
   * @param attrs   The layout's attributes.
   */
  public FlingBehavior(@NonNull Context context, @NonNull AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onNestedPreScroll(
    @NonNull CoordinatorLayout coordinatorLayout,
    @NonNull AppBarLayout appBarLayout, @NonNull View target,
    int dx, int dy, @NonNull int[] consumed
  ) {
    super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed);
    scrollingDown = (dy > 0);
  }

  @Override
  public boolean onNestedFling(
    @NonNull CoordinatorLayout coordinatorLayout,
    @NonNull AppBarLayout appBarLayout, @NonNull View target,
    float velocityX, float velocityY, boolean consumed
  ) {
    // Flip the fling when it runs against the last scroll direction.
    final boolean matchesScrollDirection = ((velocityY > 0) && !scrollingDown) || ((velocityY < 0) && scrollingDown);
    // When the fling's sign disagrees with the last pre-scroll, the velocity is negated so the
    // header follows the finger's latest direction, not the fling's.
    if(matchesScrollDirection) {
      velocityY *= -1;
    }
    boolean shouldConsume = consumed;
    // Only upward flings on a RecyclerView are checked; other targets keep the caller's consumed
    // flag.
    if(target instanceof RecyclerView && (velocityY < 0)) {
      final RecyclerView recyclerView = (RecyclerView) target;
      // Passing consumed as true keeps the header from expanding while the list is still far from
      // its top.
      shouldConsume = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 2;
    }
    return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, shouldConsume);
  }

}
