package app.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener to extend when only some of its callbacks matter (start, end, cancel):
 * the others do nothing.
 */
public abstract class AnimatorAdapter extends AnimatorListenerAdapter {
}
