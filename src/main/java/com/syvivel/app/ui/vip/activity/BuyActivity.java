package com.syvivel.app.ui.vip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.syvivel.app.R;
import com.syvivel.app.db.model.vip.Buy;
import com.syvivel.app.logic.pay.alipay.AlipayOrderProcessor;
import com.syvivel.app.logic.pay.wechat.WechatOrderProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 购买VIP: choose a package (12, 6, 3 or 1 month: Buy.type 1 to 4) and pay by WeChat or Alipay.
 * The server makes the order; the payment apps pay it. Only a paid order asks the server for the
 * new VIP state.
 */
public class BuyActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQ_WECHAT_ORDER = 11005;
	private static final int REQ_ALIPAY_ORDER = 11006;
	private static final int REQ_VIP_RESULT = 11002;

	/** Price in yuan of Buy.type 1 to 4. */
	private static final int[] PRICES = {98, 58, 30, 12};
	private static final int[] MONTHS = {12, 6, 3, 1};

	private RadioGroup packageGroup;
	private TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_activity);
		((TextView) findViewById(R.id.title_text)).setText(R.string.buy_vip);
		findViewById(R.id.back).setOnClickListener(this);
		packageGroup = (RadioGroup) findViewById(R.id.buy_package_group);
		resultView = (TextView) findViewById(R.id.buy_result);
		findViewById(R.id.buy_wechat).setOnClickListener(this);
		findViewById(R.id.buy_alipay).setOnClickListener(this);
	}

	Buy selectedBuy() {
		int[] ids = {R.id.buy_month_12, R.id.buy_month_6, R.id.buy_month_3, R.id.buy_month_1};
		int index = 0;
		for (int i = 0; i < ids.length; i++) {
			if (packageGroup.getCheckedRadioButtonId() == ids[i]) {
				index = i;
			}
		}
		Buy buy = new Buy();
		buy.type = index + 1;
		buy.month = MONTHS[index];
		buy.money = PRICES[index];
		buy.name = getResources().getString(R.string.buy_vip) + buy.month;
		return buy;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.buy_wechat:
			createRequest(WechatOrderProcessor.getInstance(this), REQ_WECHAT_ORDER, selectedBuy());
			break;
		case R.id.buy_alipay:
			createRequest(AlipayOrderProcessor.getInstance(this), REQ_ALIPAY_ORDER, selectedBuy());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		if (request.getPriority() == REQ_VIP_RESULT) {
			return;
		}
		boolean paid = false;
		if (response != null && response.getCode() == 200 && response.getData() != null) {
			if (request.getPriority() == REQ_WECHAT_ORDER) {
				PayReq req = (PayReq) response.getData();
				IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId, false);
				api.registerApp(req.appId);
				// sendReq only hands the order to WeChat, whose answer would come back later
				api.sendReq(req);
			} else {
				String result = new PayTask(this).pay("out_trade_no=\"" + response.getData() + "\"", true);
				paid = result.contains("resultStatus={9000}");
			}
		}
		if (paid) {
			createRequest(VipResultProcessor.getInstance(this), REQ_VIP_RESULT, null);
			resultView.setText(R.string.pay_success);
		} else {
			resultView.setText(R.string.pay_not_finished);
			ToastHelper.showToast(this, getResources().getString(R.string.pay_not_finished), Toast.LENGTH_SHORT);
		}
	}
}
