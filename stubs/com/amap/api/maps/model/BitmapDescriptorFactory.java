/*
 * Stand-in for the AMap map SDK's icon factory (com.amap.api.maps.model.BitmapDescriptorFactory).
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		// Keeps only the id here; the SDK's factory loads the image.
		return new BitmapDescriptor(resourceId);
	}
}
