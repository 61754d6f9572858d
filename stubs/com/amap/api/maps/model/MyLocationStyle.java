/*
 * Stand-in for the AMap map SDK's own-position style (com.amap.api.maps.model.MyLocationStyle):
 * it keeps what it is given.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

	private BitmapDescriptor icon;
	private float anchorU;
	private float anchorV;
	private int strokeColor;
	private int radiusFillColor;

	public MyLocationStyle anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MyLocationStyle myLocationIcon(BitmapDescriptor descriptor) {
		icon = descriptor;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		radiusFillColor = color;
		return this;
	}
}
