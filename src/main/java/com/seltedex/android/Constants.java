package com.seltedex.android;

public interface Constants
{
	enum NetworkStatus {
		ERROR,
		LOADING,
		NO_DATA,
		IDLE;
	}

	enum Permissions {
		LOCATION,
		CONTACTS,
		CALENDAR;
	}
	
	/**
	 * Shared monitor object; every implementer of this interface sees the same instance.
	 */
	public final static Object LOCK = new Object();
	
}
