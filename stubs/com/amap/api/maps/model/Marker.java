/*
 * Stand-in for the AMap map SDK's marker (com.amap.api.maps.model.Marker): a position on the
 * stand-in map.
 */
package com.amap.api.maps.model;

public class Marker {

	private final LatLng position;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
