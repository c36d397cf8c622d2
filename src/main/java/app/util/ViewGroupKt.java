/*
 * Copies a ViewGroup's children into an array in index order; later additions or removals do not
 * change the array.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewGroupKt {
  public static final View[] getChildViews(ViewGroup receiver) {
    View[] result = new View[receiver.getChildCount()];

    for(int i = 0; i < result.length; ++i) {
      View child = receiver.getChildAt(i);
      result[i] = child;
    }

    return result;
  }
}
