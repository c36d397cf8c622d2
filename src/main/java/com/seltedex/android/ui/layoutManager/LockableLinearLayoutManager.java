/*
 * Linear layout manager whose scrolling can be switched off. While locked is true, both scroll
 * checks report false, so the list ignores scrolling in either direction.
 */
package com.seltedex.android.ui.layoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LockableLinearLayoutManager extends LinearLayoutManager {
  public boolean locked = false;

  public LockableLinearLayoutManager(Context context) {
    super(context);
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  @Override
  public boolean canScrollHorizontally() {
    return super.canScrollHorizontally() && !locked;
  }

  @Override
  public boolean canScrollVertically() {
    return super.canScrollVertically() && !locked;
  }
}
