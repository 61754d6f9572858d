/*
 * Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): an Android
 * Location with the address parts the app reads; Android's LocationManager gives no address, so
 * they stay empty.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	/**
	 * Always code 0 here; the SDK sets the code for each fix.
	 */
	private final AMapLocException exception = new AMapLocException(0);

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public String getAddress() {
		return "";
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}
}
