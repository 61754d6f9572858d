/*
 * Shows one VIP privilege page in a web view, with a title bar and a VIP badge that opens
 * BuyActivity. The Introduction it shows comes from the launching intent and must be present,
 * because its title and path are read without a null check. The badge's text and background depend
 * on the signed-in user's stored VIP record.
 */
package com.syvivel.app.ui.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.app.R;
import com.syvivel.app.db.model.vip.Introduction;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

public class VipIntroductionActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	ProgressBar progressBar;
	private Introduction introduction = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_intro_activity);
		parseIntent();
		initTitleBar();
        initViews();
        
	}
	
	private void parseIntent(){
		// This key matches the one VipPrivilegeActivity writes, and the extra is read back as a
		// Serializable.
		introduction = (Introduction) this.getIntent().getSerializableExtra(INTENT_EXTRA_INTRO);
	}
	
	private void initTitleBar(){
		TextView titleView = (TextView)findViewById(R.id.title_text);
        // A blank title leaves whatever text the layout already holds.
        if(!MiscUtils.isBlank(introduction.title)){
        	titleView.setText(introduction.title);
        }
        ImageView backView = (ImageView) findViewById(R.id.imgbtn_left);
        backView.setVisibility(View.VISIBLE);
        backView.setImageResource(R.drawable.nav_icon_back_selector);
        backView.setOnClickListener(this);
	}
	
	private void initViews(){
		
		TextView vipTitle = (TextView) findViewById(R.id.tv_vip);
		vipTitle.setOnClickListener(this);
		VipResult result = VipDao.getInstance().findByUserId(
				String.valueOf(MePrefs.getInstance().getMe().owner.userId));
		
		// No stored record, or vip_type 0, gives the round_tips_5 badge with vip_title. A vip_type
		// of 1 or 2 gives round_tips_6 with vip_message_title. Any other type leaves the layout's
		// own badge.
		if(result!=null){
			if(result.vip_type==0){
				vipTitle.setBackgroundResource(R.drawable.round_tips_5);
				vipTitle.setText(R.string.vip_title);
				// Padding is set after the background, because setting a background drawable can
				// replace the view's padding.
				vipTitle.setPadding(ScreenUtil.dpToPx(10f), ScreenUtil.dpToPx(5f), ScreenUtil.dpToPx(10f), ScreenUtil.dpToPx(5f));
			}else if(result.vip_type==1||result.vip_type==2){
				vipTitle.setBackgroundResource(R.drawable.round_tips_6);
				vipTitle.setText(R.string.vip_message_title);
				vipTitle.setPadding(ScreenUtil.dpToPx(10f), ScreenUtil.dpToPx(5f), ScreenUtil.dpToPx(10f), ScreenUtil.dpToPx(5f));
			}
		}else{
			vipTitle.setBackgroundResource(R.drawable.round_tips_5);
			vipTitle.setText(R.string.vip_title);
			vipTitle.setPadding(ScreenUtil.dpToPx(10f), ScreenUtil.dpToPx(5f), ScreenUtil.dpToPx(10f), ScreenUtil.dpToPx(5f));
		}
		
		webView = (WebView) findViewById(R.id.web_content);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        webView.setWebViewClient(new webViewClient(this));
        webView.setWebChromeClient(new webchromeclient(this));
        // The page address is the Introduction's path passed through RequestProcessor.edgeUrl.
        webView.loadUrl(RequestProcessor.edgeUrl(introduction.path));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			break;
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.tv_vip:
			startActivity(new Intent(this, BuyActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		}
	}
	
	private static final String INTENT_EXTRA_INTRO = "introduction_extra";
}
