/*
 * Shows an AMap map fixed on the user's stored location, with a BezierView overlay of animated
 * avatars for nearby Destine search results. onCreateView builds and locks the map. When it loads,
 * onMapLoaded posts ShowMapTask, which reveals the overlay and calls reloadDestines. Responses
 * arrive in onResultReceived, and drawDestines places each avatar in a random cell of a 3x3 screen
 * grid. The refresh button and filter changes call requestDestines, and an upward swipe on the
 * overlay toggles the filter popup. The gender and age indexes shape every request; they are read
 * from SearchPrefs on each resume and replaced when the filter changes.
 */
package com.syvivel.app.ui.destine.face;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Bounds;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.app.db.prefs.SearchPrefs;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.match.SearchProcessor;
import com.syvivel.app.ui.common.view.RotateImageView;
import com.syvivel.app.ui.destine.View.BezierView;
import com.syvivel.app.ui.destine.View.DestineCircleImageView;
import com.syvivel.app.ui.destine.View.OnFilterChangeListener;
import com.syvivel.app.ui.destine.View.SortFilterPopup;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.DeviceUtils;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.OfflineMapDirectories;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, OnFilterChangeListener {
	/**
	 * Starts at -1 until onResume reads SearchPrefs. Requests map 0 to an empty location filter, 1
	 * to "m" and any other value, -1 included, to "w".
	 */
	private int genderIndex = -1;
	/**
	 * Sent as the request's title through String.valueOf, so -1 goes out as "-1".
	 */
	private int ageIndex = -1;

	private AMap map;
	private MapView mapView;
	private LatLng location = null;
	/**
	 * These three fields are package-private because ShowMapTask, StartRotateTask and
	 * AvatarClickHandler read them directly.
	 */
	BezierView bezierView = null;
	RotateImageView refreshButton = null;
	Activity activity = null;
	/**
	 * Y positions of the last ACTION_DOWN and ACTION_UP on the overlay; onTouch compares them to
	 * detect an upward swipe.
	 */
	private float touchDownY;
	private float touchUpY;
	private SortFilterPopup filterPopup = null;
	/**
	 * Pool of grid cells for avatars. buildDestineCells appends nine cells, and drawDestines
	 * removes one for each avatar it places.
	 */
	private List destineCells = new ArrayList();
	/**
	 * Cleared after the first result set opens the filter popup, so that popup opens automatically
	 * at most once per fragment instance.
	 */
	private boolean firstLoad = true;

	public MapFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MapView keeps its own state, so it has to be told about each lifecycle callback, this
		// one included.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MapFragment");
		mapView.onResume();
		// The indexes are read again on every resume, which replaces any values set earlier
		// through onFilterChanged with what SearchPrefs now holds.
		genderIndex = SearchPrefs.getInstance(activity).getSearchSex();
		ageIndex = SearchPrefs.getInstance(activity).getSearchAge();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// The location is copied here, before onCreateView runs, so that lockMapCamera can centre
		// the camera when the view is built.
		location = new LatLng(LocationPrefs.getInstance(activity).getLocation().latitude, LocationPrefs.getInstance(activity).getLocation().longitude);
		initMapSdk();
	}

	/**
	 * 地图SDK相关初始化
	 */
	private void initMapSdk() {
		ScreenUtil.resetDensity(activity);
		// The offline map directory is set in onCreate, so it is in place before initMap creates
		// the MapView.
		MapsInitializer.sdcardDir = OfflineMapDirectories.getOfflineMapPath(activity);
	}

	private void bindViews(View view) {
		bezierView = (BezierView) view.findViewById(R.id.bezier_view);
		refreshButton = (RotateImageView) view.findViewById(R.id.reflesh);
		refreshButton.setOnClickListener(this);
		bezierView.setOnTouchListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = paramLayoutInflater.inflate(R.layout.fragment_map, null);
		// Order matters here: initMap assigns map, and lockMapCamera and setupMyLocation both use
		// it.
		bindViews(view);
		initMap(view, paramBundle);
		lockMapCamera();
		setupMyLocation();
		return view;
	}

	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		Handler handler = new Handler();
		// The 800 ms delay covers every response, success or failure, so the spinner started by a
		// request always gets stopped.
		handler.postDelayed(new StartRotateTask(this), 800);
		if (response != null) {
			if (response.getCode() == 200) {
				List data = (List) response.getData();
				// Only priority 1001 is handled. That is the value requestDestines and
				// reloadDestines pass to createRequest.
				switch (request.getPriority()) {
					case 1001:
						if (data != null && data.size() > 0) {
							drawDestines(data);
							// Opens the filter popup once, on the first non-empty result, when
							// neither a sex nor an age filter has been saved (both -1).
							if(SearchPrefs.getInstance(activity).getSearchAge() == -1 && SearchPrefs.getInstance(activity).getSearchSex() == -1 && firstLoad){
								toggleFilterPopup();
								firstLoad = false;
							}

						}
						else {
							// An empty page beyond page 1 resets paging to 0 and requests again.
							// An empty page 0 or 1 leaves the current avatars on screen.
							if (SearchPrefs.getInstance(activity).getDestinePageNum() > 1) {
								SearchPrefs.getInstance(activity).setDestinePageNum(0);
								requestDestines();
							}
						}
						break;
					default:
						break;
				}
			}
			else if (response.getCode() == 4002) {
				// Each recognised error code gets its own toast. Any other code, and a null
				// response, fall through to the generic network-error toast.
				ToastHelper.showToast(activity, getResources().getString(R.string.tip_no_internet), Toast.LENGTH_SHORT);
			}
			else if(response.getCode() == 4006){
				ToastHelper.showToast(activity, getResources().getString(R.string.tip_destine_oppo_over_error), Toast.LENGTH_SHORT);
			}
			else if (response.getCode() == 4004) {
				ToastHelper.showToast(activity, getResources().getString(R.string.tip_faked_banned_error), Toast.LENGTH_SHORT);
			}
			else {
				ToastHelper.showToast(activity, getResources().getString(R.string.tip_network_error), Toast.LENGTH_SHORT);
			}
		}
		else {
			ToastHelper.showToast(activity, getResources().getString(R.string.tip_network_error), Toast.LENGTH_SHORT);
		}

	}


	private void drawDestines(List destineList) {
		if (destineList != null && destineList.size() > 0) {
			// Old avatars are cleared, and nine new random cells are appended to the pool before
			// any avatar is placed.
			bezierView.removeAllViews();
			buildDestineCells();
			for (int i = 0; i < destineList.size(); i++) {
				Destine destine = (Destine) destineList.get(i);
				destine.timestamp = ((Destine) destineList.get(i)).timestamp;
				// The remark is overwritten with a random duration text from DeviceUtil, not taken
				// from the server.
				destine.remark = DeviceUtil.formatRandomDuration(activity);
				DestineCircleImageView avatarImage = new DestineCircleImageView(activity);
				// getResources is only used while the fragment is attached. If it is not, the
				// avatar keeps its default border and size type.
				if (isAdded()) {
					int color;
					// Levels 1 and 2 get the small border color and size type 2; every other level
					// gets the large color and size type 1.
					if (destine.level == 1 || destine.level == 2) {
						color = getResources().getColor(R.color.destine_border_small);
						avatarImage.setSizeType(2);
					}
					else {
						color = getResources().getColor(R.color.destine_border_large);
						avatarImage.setSizeType(1);
					}
					avatarImage.setBorderColor(color);
				}
				// Scales a 120 px avatar designed for a 540 px-wide screen. For example, 1080 /
				// 540 = 2.0, and 2.0 × 120 = 240 px.
				int avatarWidth=(int) ((float) (1.0*ScreenUtil.screenWidth/540)*120.0F);
				avatarImage.setLayoutParams(new LinearLayout.LayoutParams(avatarWidth ,avatarWidth));
				avatarImage.setListener(new AvatarClickHandler(this, destine));
				// Picks a random cell, passes its coordinates to bind, then removes it, so no two
				// avatars in one call share a cell.
				int randomIndex = MiscUtils.randomInt(0, destineCells.size());
				avatarImage.bind(bezierView, destine, ((Bounds) destineCells.get(randomIndex)).left, ((Bounds) destineCells.get(randomIndex)).top, ((Bounds) destineCells.get(randomIndex)).right, ((Bounds) destineCells.get(randomIndex)).bottom);
				destineCells.remove(randomIndex);
			}
		}
		else {
			bezierView.removeAllViews();
		}
	}


	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
			case R.id.reflesh:
				MobclickAgent.onEvent(activity, "map_reflesh");
				requestDestines();
				break;
		}
	}


	@Override
	public boolean onMarkerClick(Marker paramMarker) {
		// Returning true tells AMap the marker click is handled, so its default marker behaviour
		// does not run.
		return true;
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MapFragment");
		mapView.onPause();
		// The popup is dismissed so it does not stay open over a paused screen.
		if (filterPopup != null) {
			filterPopup.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		// After the base call, the MapView is detached from its parent, while MapView.onDestroy
		// waits until onDestroy.
		super.onDestroyView();
		((ViewGroup) mapView.getParent()).removeView(mapView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	private void requestDestines() {

		// Builds a query Destine from the stored location, leaving the address fields and content
		// empty. The gender code goes in location and the age index in title.
		Destine destine = new Destine();
		destine.user.latitude = LocationPrefs.getInstance(activity).getLocation().latitude;
		destine.user.longitude = LocationPrefs.getInstance(activity).getLocation().longitude;
		destine.user.city ="";
		destine.user.district = "";
		destine.user.address = "";
		destine.content = "";
		if (genderIndex == 0) {
			destine.location = "";
		}
		else if (genderIndex == 1) {
			destine.location = "m";
		}
		else {
			destine.location = "w";
		}
		destine.title = String.valueOf(ageIndex);
		// With no network, only a toast is shown; the spinner does not start and no request is
		// sent.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			refreshButton.startRotation();
			createRequest(SearchProcessor.getInstance(activity), 1001, destine);
		}
		else {
			ToastHelper.showToast(activity, getResources().getString(R.string.tip_no_internet), Toast.LENGTH_SHORT);
		}
	}

	//地图初始化设置
	/**
	 * 初始化AMap对象
	 */
	private void initMap(View view, Bundle bundle) {
		mapView = (MapView) view.findViewById(R.id.mapView);
		// MapView.onCreate must get the saved bundle before getMap is called, or the map cannot be
		// used.
		mapView.onCreate(bundle);
		map = null;
		map = mapView.getMap();
		// The built-in zoom and my-location buttons are hidden, because the view has its own
		// controls over the map.
		map.getUiSettings().setZoomControlsEnabled(false);
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.setOnMarkerClickListener(this);
		map.setOnMapLoadedListener(this);
	}

	/**
	 * 设置我的位置样式
	 */
	private void setupMyLocation() {
		map.setMyLocationEnabled(true);
		map.setMyLocationType(1);
		MyLocationStyle localMyLocationStyle = new MyLocationStyle();
		localMyLocationStyle.anchor(0.5F, 0.5F);
		localMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location));
		// A color of 0 is fully transparent, so only the location icon is drawn, centred by the
		// 0.5/0.5 anchor, with no accuracy circle.
		localMyLocationStyle.strokeColor(0);
		localMyLocationStyle.radiusFillColor(0);
		map.setMyLocationStyle(localMyLocationStyle);
	}

	/**
	 * 移动地图至用户当前位置并将其锁定
	 */
	private void lockMapCamera() {
		if (location != null) {
			// Zooms five levels out from the maximum. For example, a maximum of 20 gives zoom 15.
			float zoom = map.getMaxZoomLevel() - 5;
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
			UiSettings localUiSetting = map.getUiSettings();
			// All gestures are turned off, so the map stays fixed behind the avatar overlay.
			localUiSetting.setScrollGesturesEnabled(false);
			localUiSetting.setZoomControlsEnabled(false);
			localUiSetting.setZoomGesturesEnabled(false);
			localUiSetting.setRotateGesturesEnabled(false);
			localUiSetting.setTiltGesturesEnabled(false);
			localUiSetting.setLogoPosition(0);
		}
	}


	/**
	 * Runs from ShowMapTask after the map loads. Unlike requestDestines, it fills city with the
	 * street and both address and district with the district, and sends "@" as content. With no
	 * network it does nothing, not even a toast.
	 */
	final void reloadDestines() {
		Destine destine = new Destine();
		destine.user.latitude = LocationPrefs.getInstance(activity).getLocation().latitude;
		destine.user.longitude = LocationPrefs.getInstance(activity).getLocation().longitude;
		destine.user.city = LocationPrefs.getInstance(activity).getLocation().street;
		destine.user.address = LocationPrefs.getInstance(activity).getLocation().district;
		destine.user.district = LocationPrefs.getInstance(activity).getLocation().district;
		destine.title = String.valueOf(ageIndex);
		destine.content = "@";
		if (genderIndex == 0) {
			destine.location = "";
		}
		else if (genderIndex == 1) {
			destine.location = "m";
		}
		else {
			destine.location = "w";
		}
		if (NetworkUtils.isNetworkAvailable(activity)) {
			refreshButton.startRotation();
			createRequest(SearchProcessor.getInstance(activity), 1001, destine);
		}
	}


	@Override
	public void onMapLoaded() {
		mapView.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		// The map is revealed first. ShowMapTask shows the overlay and loads results 200 ms later.
		handler.postDelayed(new ShowMapTask(this), 200);
	}

	private void toggleFilterPopup() {
		if (filterPopup != null) {
			if (filterPopup.isShowing()) {
				filterPopup.dismiss();
			}
			else {
				filterPopup.show(refreshButton);
			}
		}
		else {
			// The popup is created on the first call. The recursive call then finds it non-null
			// and shows it anchored to the refresh button.
			filterPopup = new SortFilterPopup(getActivity());
			filterPopup.setListener(this);
			toggleFilterPopup();
		}
	}


	@Override
	public void onFilterChanged(int sex, int age, boolean changed) {
		// Ignored unless the popup reports a change. The new indexes are kept only in fields here,
		// and onResume reloads SearchPrefs over them.
		if (changed) {
			genderIndex = sex;
			ageIndex = age;
			refreshButton.invalidate();
			BroadcastHelper.getInstance().sendBroadcast(activity, "setting_search_extra");
			requestDestines();
		}
	}

	/**
	 * 将可见区域分成3x3网格，在每个格子内随机生成头像的起止位置
	 */
	private void buildDestineCells() {
		// Same scaling as the avatar width in drawDestines. It keeps avatars in the last column
		// and the last row inside the screen.
		int circleWidth = (int) ((float) (1.0*ScreenUtil.screenWidth/540)*120.0F);
		Bounds bounds = new Bounds();
		int screenWidth = ScreenUtil.screenWidth;
		// Usable height is the screen height minus the status bar and 40 dp.
		int screenHeight = ScreenUtil.screenHeight - DeviceUtils.getStatusBarHeight(activity) - ScreenUtil.dpToPx(40);
		// With a 1080 px width and a 240 px circle, the columns are 0–360, 360–720 and 720–840.
		// The last column is shortened by the circle width.
		int xStride = (int) (1.0 * screenWidth / 3.0);
		int yStride = (int) (1.0 * screenHeight / 3.0);
		// left/top and right/bottom are two independent random points in the same cell, so right
		// may be smaller than left.
		bounds.left = MiscUtils.randomInt(0, xStride);
		bounds.top = MiscUtils.randomInt(0, yStride);
		bounds.right = MiscUtils.randomInt(0, xStride);
		bounds.bottom = MiscUtils.randomInt(0, yStride);
		destineCells.add(bounds);
		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(xStride, 2 * xStride);
		bounds.top = MiscUtils.randomInt(0, yStride);
		bounds.right = MiscUtils.randomInt(xStride, 2 * xStride);
		bounds.bottom = MiscUtils.randomInt(0, yStride);
		destineCells.add(bounds);
		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(2 * xStride, 3 * xStride - circleWidth);
		bounds.top = MiscUtils.randomInt(0, yStride);
		bounds.right = MiscUtils.randomInt(2 * xStride, 3 * xStride - circleWidth);
		bounds.bottom = MiscUtils.randomInt(0, yStride);
		destineCells.add(bounds);

		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(0, xStride);
		bounds.top = MiscUtils.randomInt(yStride, 2 * yStride);
		bounds.right = MiscUtils.randomInt(0, xStride);
		bounds.bottom = MiscUtils.randomInt(yStride, 2 * yStride);
		destineCells.add(bounds);
		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(xStride, 2 * xStride);
		bounds.top = MiscUtils.randomInt(yStride, 2 * yStride);
		bounds.right = MiscUtils.randomInt(xStride, 2 * xStride);
		bounds.bottom = MiscUtils.randomInt(yStride, 2 * yStride);
		destineCells.add(bounds);
		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(2 * xStride, 3 * xStride - circleWidth);
		bounds.top = MiscUtils.randomInt(yStride, 2 * yStride);
		bounds.right = MiscUtils.randomInt(2 * xStride, 3 * xStride - circleWidth);
		bounds.bottom = MiscUtils.randomInt(yStride, 2 * yStride);
		destineCells.add(bounds);

		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(0, xStride);
		bounds.top = MiscUtils.randomInt(2 * yStride, 3 * yStride - circleWidth);
		bounds.right = MiscUtils.randomInt(0, xStride);
		bounds.bottom = MiscUtils.randomInt(2 * yStride, 3 * yStride - circleWidth);
		destineCells.add(bounds);
		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(xStride, 2 * xStride);
		bounds.top = MiscUtils.randomInt(2 * yStride, 3 * yStride - circleWidth);
		bounds.right = MiscUtils.randomInt(xStride, 2 * xStride);
		bounds.bottom = MiscUtils.randomInt(2 * yStride, 3 * yStride - circleWidth);
		destineCells.add(bounds);
		bounds = new Bounds();
		bounds.left = MiscUtils.randomInt(2 * xStride, 3 * xStride - circleWidth);
		bounds.top = MiscUtils.randomInt(2 * yStride, 3 * yStride - circleWidth);
		bounds.right = MiscUtils.randomInt(2 * xStride, 3 * xStride - circleWidth);
		bounds.bottom = MiscUtils.randomInt(2 * yStride, 3 * yStride - circleWidth);
		destineCells.add(bounds);

	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				touchUpY = event.getY();
				// A drop of more than 20 px in Y counts as an upward swipe. For example, down at
				// 500 and up at 470 gives −30, which toggles the popup.
				if (touchUpY - touchDownY < -20) {
					toggleFilterPopup();
				}
				break;
		}
		// Returning true for ACTION_DOWN is what lets the overlay go on receiving events through
		// ACTION_UP.
		return true;
	}
}
