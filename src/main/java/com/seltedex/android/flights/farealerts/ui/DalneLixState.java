/*
 * A static holder of the last fetched fare alert list; it is volatile so other threads see each
 * replacement.
 */
package com.seltedex.android.flights.farealerts.ui;

import com.seltedex.android.flights.farealerts.data.DalneLix;

import java.util.List;

/**
 * The fare alerts fetched last; replaced only after a full successful fetch.
 */
public class DalneLixState {
	public static volatile List<DalneLix> fareAlerts;
}
