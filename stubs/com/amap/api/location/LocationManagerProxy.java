/*
 * Stand-in for the AMap location SDK (com.amap.api.location.LocationManagerProxy): the fixes come
 * from Android's own LocationManager (its last known fix at once, then its updates) and reach the
 * listener as AMapLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
		if (enable) {
			for (Map.Entry<AMapLocationListener, LocationListener> entry : listeners.entrySet()) {
				request(LocationManager.GPS_PROVIDER, 0L, 0F, entry.getValue());
			}
		}
	}

	/**
	 * "lbs" asks the network provider; the GPS provider joins when GPS is enabled.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}

			@Override
			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			@Override
			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}
		};
		listeners.put(listener, forward);
		// A negative interval asks for one fix in the SDK; updates are still taken at Android's
		// smallest interval.
		long interval = Math.max(0L, minTime);
		// The provider argument is ignored: any value, "lbs" or not, asks Android's network
		// provider, while the SDK acts on the provider named.
		request(LocationManager.NETWORK_PROVIDER, interval, minDistance, forward);
		if (gpsEnable) {
			request(LocationManager.GPS_PROVIDER, interval, minDistance, forward);
		}
		Location last = lastKnown();
		if (last != null) {
			// The last fix is delivered at once, inside this call and on the caller's thread,
			// before any update.
			listener.onLocationChanged(new AMapLocation(last));
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null && locationManager != null) {
			locationManager.removeUpdates(forward);
		}
	}

	public void destroy() {
		for (LocationListener forward : listeners.values()) {
			locationManager.removeUpdates(forward);
		}
		listeners.clear();
	}

	private void request(String provider, long minTime, float minDistance, LocationListener forward) {
		try {
			if (locationManager != null && locationManager.getAllProviders().contains(provider)) {
				locationManager.requestLocationUpdates(provider, minTime, minDistance, forward, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// no permission: no fixes
		}
	}

	private Location lastKnown() {
		if (locationManager == null) {
			return null;
		}
		Location best = null;
		for (String p : locationManager.getAllProviders()) {
			try {
				Location l = locationManager.getLastKnownLocation(p);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (SecurityException e) {
				// no permission for this provider
			}
		}
		return best;
	}
}
