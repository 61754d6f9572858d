/*
 * Stand-in for the AMap map SDK's icon handle: it keeps the drawable resource id.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
