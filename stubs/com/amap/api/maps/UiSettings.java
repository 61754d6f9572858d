/*
 * Stand-in for the AMap map SDK's control settings (com.amap.api.maps.UiSettings): kept, and
 * nothing is drawn.
 */
package com.amap.api.maps;

/**
 * Setters only store flags here; the SDK's switch the map's controls and gestures.
 */
public class UiSettings {

	boolean zoomControls = true;
	boolean myLocationButton;
	boolean scrollGestures = true;
	boolean zoomGestures = true;
	boolean rotateGestures = true;
	boolean tiltGestures = true;
	int logoPosition;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGestures = enabled;
	}

	public void setLogoPosition(int position) {
		logoPosition = position;
	}
}
