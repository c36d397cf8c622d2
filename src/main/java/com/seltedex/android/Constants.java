package com.seltedex.android;

import com.seltedex.android.util.LocaleUtils;

public interface Constants
{
	enum NetworkStatus {
		ERROR,
		LOADING,
		NO_DATA,
		IDLE,
		NO_FLIGHTS;
	}

	enum Permissions {
		LOCATION,
		CONTACTS,
		CALENDAR;
	}

	/**
	 * Unit of a distance; toString is its label ("miles", "km"), as R.array.distance_units lists them.
	 */
	enum DistanceUnit {
		MI("miles"),
		KM("km");

		private final String label;

		DistanceUnit(String label) {
			this.label = label;
		}

		/** The unit of a label of R.array.distance_units; miles for any other text. */
		public static DistanceUnit parse(String label) {
			return KM.label.equalsIgnoreCase(label) ? KM : MI;
		}

		/** The units that distances in this unit are worked out in. */
		public LocaleUtils getLocaleUnit() {
			return this == KM ? LocaleUtils.METRIC : LocaleUtils.IMPERIAL;
		}

		@Override
		public String toString() {
			return label;
		}
	}
	
	/**
	 * Shared monitor object; every implementer of this interface sees the same instance.
	 */
	public final static Object LOCK = new Object();
	
}
