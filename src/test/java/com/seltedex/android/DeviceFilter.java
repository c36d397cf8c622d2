package com.seltedex.android;

import android.widget.Filter;
import org.robolectric.annotation.Implements;

/**
 * android.widget.Filter as a device runs it (robolectric.properties names this shadow): performFiltering on
 * the filter's own worker thread, the results published on the caller's looper. Robolectric's ShadowFilter
 * filters on the calling thread instead, where a filter that waits for a network answer delivered on the
 * main looper (the app's autocomplete filters) never returns.
 */
@Implements(Filter.class)
public class DeviceFilter {
}
