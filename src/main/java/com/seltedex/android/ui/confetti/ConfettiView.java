/*
 * Draws a list of confetti pieces in a full-size overlay and removes itself from its parent on
 * request. Removal takes two steps: scheduleRemoval sets the removing flag and asks the parent for
 * a layout, and the parent's next layout change, seen through the listener added on attach, takes
 * this view out. While removing is set, onDraw draws nothing. A view attached with no pieces is
 * therefore never drawn and is removed on the next layout.
 */
package com.seltedex.android.ui.confetti;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import f.e.a.A.confetti.ConfettiPiece;

import java.util.List;

/**
 * A simple {@link View} that draws confetti on top of other views.
 */
public class ConfettiView
  extends View
  implements View.OnLayoutChangeListener
{

  public boolean removing;
  public List<ConfettiPiece> pieces;

  /**
   * Creates a new instance.
   *
   * @param context The context to be associated with the view.
   */
  public ConfettiView(final Context context) {
    super(context);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Elevation 100 lifts the overlay above any sibling with a lower elevation on API 21 and
      // later.
      setElevation(100);
    }
  }

  public void cancelRemoval() {
    removing = false;
  }

  public void scheduleRemoval() {
    if(!removing) {
      removing = true;
      getParent().requestLayout();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    final ViewGroup parent = (ViewGroup) getParent();
    // Removing the listener first keeps repeated attaches from registering it twice.
    parent.removeOnLayoutChangeListener(this);
    parent.addOnLayoutChangeListener(this);
    if(pieces == null) {
      scheduleRemoval();
    }
  }

  @Override
  public void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    if(!removing) {
      canvas.save();
      for(final ConfettiPiece piece : pieces) {
        piece.draw(canvas);
      }
      canvas.restore();
    }
  }

  @Override
  public void onLayoutChange(
    final View view,
    final int left, final int top, final int right, final int bottom,
    final int oldLeft, final int oldTop, final int oldRight, final int oldBottom
  ) {
    if(removing) {
      final ViewParent parent = getParent();
      if((parent != null) && (parent instanceof ViewGroup)) {
        final ViewGroup group = (ViewGroup) parent;
        // removeViewInLayout is used because this runs inside the parent's own layout pass.
        group.removeViewInLayout(ConfettiView.this);
        group.removeOnLayoutChangeListener(ConfettiView.this);
        group.invalidate();
      }
    }
  }

  /**
   * Sets the pieces of confetti.
   *
   * @param pieces The pieces of confetti to be drawn.
   */
  public void setPieces(final List<ConfettiPiece> pieces) {
    this.pieces = pieces;
  }

}
