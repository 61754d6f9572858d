/*
 * Runs a wish pool: wishes fetched page by page from WishListProcessor float across bezierView as
 * WishItemView animations, and a typed wish is sent through SendWishProcessor and then floated as
 * well. onCreate requests page 0 with number 5004, and onResultReceived adds each batch to
 * wishItems and launches its views. Each view reports back through onArrived, which drops the wish
 * from wishItems and fetches the next page once few wishes remain.
 */
package com.syvivel.app.ui.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.KeyValue;
import com.syvivel.app.logic.baibao.SendWishProcessor;
import com.syvivel.app.logic.baibao.WishListProcessor;
import com.syvivel.app.ui.common.activity.ShareActivity;
import com.syvivel.app.ui.destine.View.BezierView;
import com.syvivel.app.ui.tools.view.WishArrivalListener;
import com.syvivel.app.ui.tools.view.WishItemView;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 心愿池
 */
public class WishActivity extends BaseActivity implements OnClickListener, WishArrivalListener {

	private BezierView bezierView = null;
	/**
	 * Page last requested; onArrived advances it before each further fetch.
	 */
	private int pageIndex = 0;
	/**
	 * Wishes launched but not yet arrived; onArrived removes them and uses the count to decide
	 * when to preload.
	 */
	private List wishItems = new ArrayList<KeyValue>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish);

		initViews();
		createRequest(WishListProcessor.getInstance(this),
				5004, pageIndex);
	}

	private void initViews() {
		ScreenUtil.resetDensity(this);

		((ImageView) findViewById(R.id.send_btn)).setOnClickListener(this);
		((ImageView) findViewById(R.id.title_left_btn)).setOnClickListener(this);
		((ImageView) findViewById(R.id.title_share_btn)).setOnClickListener(this);

		bezierView = (BezierView) findViewById(R.id.bottom_layout);
	}

// 获取列表、发送请求 -- 回调
	@Override
	@SuppressWarnings("unchecked")
	protected void onResultReceived(Request request, ResponseData rd) {
		super.onResultReceived(request, rd);
		// Failed or empty replies are dropped silently, both for the list fetch and for the send.
		if (rd == null || rd.getCode() != 200)
			return;
		switch (request.getPriority()) {
		// 获取列表 - 回调
		case 5004:
			List<KeyValue> wishItemsTemp = (List<KeyValue>) rd.getData();
			if (wishItemsTemp == null || wishItemsTemp.size() <= 0)
				return;
			wishItems.addAll(wishItemsTemp);
			showWishItems(wishItemsTemp, false);
			break;
		// 发送请求 - 回调
		case 5005:
			List<KeyValue> wishItems = new ArrayList<KeyValue>();
			KeyValue wishItem = new KeyValue();
			// The sent wish is rebuilt from the request's tag, cast to String, not from the reply
			// data.
			wishItem.value = (String) request.getTag();
			wishItems.add(wishItem);
			this.wishItems.addAll(wishItems);
			showWishItems(wishItems, true);
			break;
		}
	}

	/**
	 * isMission is true for the user's own wish. Its middle height is fixed at screenHeight - 150,
	 * while fetched wishes get a random one between screenHeight - 150 and screenHeight + 300, for
	 * example 1770 to 2220 on a 1920-high screen.
	 */
	private void showWishItems(List<KeyValue> wishItems, boolean isMission) {
		if (wishItems == null || wishItems.size() <= 0)
			return;
		for (int i = 0; i < wishItems.size(); i++) {
			KeyValue wishItem = wishItems.get(i);
			// 随机开始点
			int startXRange = MiscUtils.randomInt(-50,
					ScreenUtil.screenWidth + 50);
			int startYRange = MiscUtils.randomInt(-50,
					ScreenUtil.screenWidth + 50);

			// 中间点高度区域
			int centerY = isMission ? ScreenUtil.screenHeight - 150
					: MiscUtils.randomInt(ScreenUtil.screenHeight - 150,
							ScreenUtil.screenHeight + 300);

			// 结束点
			int endXRange = -100;
			// Blank wishes are skipped after their random points are drawn; i and the list size
			// still count them, so launch indexes can have gaps.
			if (MiscUtils.isBlank(wishItem.value))
				continue;
			WishItemView wishItemView = new WishItemView(this);
			wishItemView.launch(bezierView, i, wishItems.size(), wishItem, startXRange,
					startYRange, centerY, endXRange, this);
		}
	}

	/**
	 * 释放内存
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the floating views and dropping the reference lets them be freed along with the
		// activity.
		if (bezierView != null) {
			bezierView.removeAllViews();
			bezierView = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title_left_btn:
			finish();
			break;

		case R.id.title_share_btn:
			Intent intent3 = new Intent(this, ShareActivity.class);
			intent3.putExtra("url", "");
			intent3.putExtra("shareUrl", "");
			intent3.putExtra("title", "");
			intent3.putExtra("from", 0);
			startActivity(intent3);
			break;

		case R.id.send_btn:
			EditText wish = (EditText) findViewById(R.id.wishInput);
			String input = wish.getText().toString();
			// A blank wish only shakes the input, and nothing is sent.
			if (MiscUtils.isBlank(input)) {
				Animation shake = AnimationUtils.loadAnimation(WishActivity.this, R.anim.shake);
				wish.startAnimation(shake);
				break;
			}
			// The field is cleared before the request, so the text then lives only in the request.
			wish.setText("");

			createRequest(SendWishProcessor.getInstance(this),
					5005, input);
			break;

		default:
			break;
		}
	}

	@Override
	public void onArrived(KeyValue wish, WishItemView wishItemView) {
		if (wishItems != null && wishItems.size() > 0)
			wishItems.remove(wish);

		// 预加载：剩余不足5个时加载下一页
		if (wishItems == null || wishItems.size() <= 0
				|| wishItems.size() >= 5)
			return;
		// Each arrival that leaves 1 to 4 wishes requests the next page. An empty list, or one
		// with 5 or more wishes, requests nothing.
		pageIndex++;
		createRequest(WishListProcessor.getInstance(this),
				5004, pageIndex);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("WishActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("WishActivity");
	}

}
