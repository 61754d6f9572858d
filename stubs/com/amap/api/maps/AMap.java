/*
 * Stand-in for the AMap map SDK's map (com.amap.api.maps.AMap): no tiles are drawn; it keeps the
 * camera and style it is given and tells its load listener once the view is laid out.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private OnMarkerClickListener markerClickListener;
	private MyLocationStyle myLocationStyle;
	private CameraUpdate camera;
	private boolean myLocationEnabled;
	private int myLocationType;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
		// Called once on the view's next message pass with nothing loaded; the SDK calls it after
		// its map has finished loading.
		view.post(new Runnable() {
			@Override
			public void run() {
				listener.onMapLoaded();
			}
		});
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public float getMaxZoomLevel() {
		return 20F;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}
}
