/*
 * Static helpers that animate the NPS survey views over 500 ms: fadeIn makes a view visible from
 * full transparency, and translateDown shifts a layout down by a dimension resource; showView and
 * slideDown only delegate to them.
 */
package app.nps;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.seltedex.android.R;

public final class NpsAnimationsKt {

  public static final void showView(View view) {
    fadeIn(view);
  }

  public static final void translateDown(LinearLayout layout) {
    // The offset is read from a dimension resource in pixels, so it scales with screen density.
    int heightToSubtract = layout.getResources().getDimensionPixelSize(R.dimen.npsSurveyHeightDiff);
    ViewPropertyAnimator animator = layout.animate().translationY(heightToSubtract);
    animator.setDuration(500);
  }

  public static final void slideDown(LinearLayout layout) {
    translateDown(layout);
  }

  public static final void fadeIn(View view) {
    if (view != null) {
      // Alpha is reset to 0 before the view becomes visible so it does not flash at full opacity
      // before fading in.
      view.setAlpha(0.0F);
      view.setVisibility(View.VISIBLE);
      ViewPropertyAnimator animator = view.animate().alpha(1.0F);
      animator.setDuration(500);
    }

  }

}
