/*
 * Lists the VIP privileges and opens a description page for each one. Each of the seven privilege
 * rows builds an Introduction with a localized title and the same page address, differing only in
 * its type parameter from 1 through 7, and hands it to VipIntroductionActivity. A badge reflects
 * the signed-in user's stored VIP record and leads to BuyActivity.
 */
package com.syvivel.app.ui.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.db.model.vip.Introduction;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.util.helper.ScreenUtil;

public class VipPrivilegeActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_privilege_activity);
		initTitleBar();
        initViews();
	}

	@Override
	public void onClick(View v) {
		// Every row case follows the same pattern. Adding a privilege takes a row listener in
		// initViews plus a case here with its own title string and type value.
		switch(v.getId()){
		default:
			break;
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.tag:
			// The type values map as follows: row tag is type 1, roam 2, tips_privilege 3, dna 4,
			// store 5, speed 6 and diy 7.
			Introduction in = new Introduction();
			in.title = getResources().getString(R.string.vip_introduction_tag);
			in.path = "http://server.example/EdgeServer/edge/vipzstq.spr?type=1";
			openIntroduction(in);
			break;
		case R.id.roam:
			Introduction inro = new Introduction();
			inro.title = getResources().getString(R.string.vip_introduction_roam);
			inro.path = "http://server.example/EdgeServer/edge/vipzstq.spr?type=2";
			openIntroduction(inro);
			break;
		case R.id.tips_privilege:
			Introduction intip = new Introduction();
			intip.title = getResources().getString(R.string.vip_introduction_tips);
			intip.path = "http://server.example/EdgeServer/edge/vipzstq.spr?type=3";
			openIntroduction(intip);
			break;
		case R.id.dna:
			Introduction indna = new Introduction();
			indna.title = getResources().getString(R.string.vip_introduction_dna);
			indna.path = "http://server.example/EdgeServer/edge/vipzstq.spr?type=4";
			openIntroduction(indna);
			break;
		case R.id.store:
			Introduction instore = new Introduction();
			instore.title = getResources().getString(R.string.vip_introduction_store);
			instore.path = "http://server.example/EdgeServer/edge/vipzstq.spr?type=5";
			openIntroduction(instore);
			break;
		case R.id.speed:
			Introduction inspeed = new Introduction();
			inspeed.title = getResources().getString(R.string.vip_introduction_speed);
			inspeed.path = "http://server.example/EdgeServer/edge/vipzstq.spr?type=6";
			openIntroduction(inspeed);
			break;
		case R.id.diy:
			Introduction indiy = new Introduction();
			indiy.title = getResources().getString(R.string.vip_introduction_diy);
			indiy.path = "http://server.example/EdgeServer/edge/vipzstq.spr?type=7";
			openIntroduction(indiy);
			break;
		case R.id.tv_vip:
			startActivity(new Intent(this, BuyActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		}
	}
	
    /**
     * Attaches this listener to every privilege row and to the badge, then styles the badge from
     * the signed-in user's stored VIP record. MePrefs must already hold that user, since its owner
     * id is read without a check.
     */
    private void initViews() {
		
    	LinearLayout tagPrivilege = (LinearLayout)findViewById(R.id.tag);
    	tagPrivilege.setOnClickListener(this);
    	LinearLayout roamPrivilege = (LinearLayout)findViewById(R.id.roam);
    	roamPrivilege.setOnClickListener(this);
    	LinearLayout tipPrivilege = (LinearLayout)findViewById(R.id.tips_privilege);
    	tipPrivilege.setOnClickListener(this);
    	LinearLayout dnaPrivilege = (LinearLayout)findViewById(R.id.dna);
    	dnaPrivilege.setOnClickListener(this);
    	LinearLayout storePrivilege = (LinearLayout)findViewById(R.id.store);
    	storePrivilege.setOnClickListener(this);
    	LinearLayout speedPrivilege = (LinearLayout)findViewById(R.id.speed);
    	speedPrivilege.setOnClickListener(this);
    	LinearLayout diyPrivilege = (LinearLayout)findViewById(R.id.diy);
    	diyPrivilege.setOnClickListener(this);
    	TextView vipTitle = (TextView) findViewById(R.id.tv_vip);
		vipTitle.setOnClickListener(this);
		VipResult result = VipDao.getInstance().findByUserId(
				String.valueOf(MePrefs.getInstance().getMe().owner.userId));
		
		// Uses the same badge rule as VipIntroductionActivity: no record or vip_type 0 gives the
		// vip_title badge, 1 or 2 gives the vip_message_title badge, and any other value keeps the
		// layout's own.
		if(result!=null){
			if(result.vip_type==0){
				vipTitle.setBackgroundResource(R.drawable.round_tips_5);
				vipTitle.setText(R.string.vip_title);
				// Padding is set after the background so the background drawable cannot override
				// it.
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
    }
	
	private void initTitleBar(){
		TextView titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(R.string.vip_privilege_title);
        ImageView backView = (ImageView) findViewById(R.id.imgbtn_left);
        backView.setVisibility(View.VISIBLE);
        backView.setImageResource(R.drawable.nav_icon_back_selector);
        backView.setOnClickListener(this);
	}
	
	private void openIntroduction(Introduction introduction) {
		Intent intent = new Intent(this, VipIntroductionActivity.class);
		// The receiver reads this extra with getSerializableExtra under an equal key string, so
		// the two INTENT_EXTRA_INTRO constants must stay the same.
		intent.putExtra(INTENT_EXTRA_INTRO, introduction);
		startActivity(intent);
		// This is the same right-in, left-out transition used for each forward navigation in these
		// screens.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
	private static final String INTENT_EXTRA_INTRO = "introduction_extra";
}
