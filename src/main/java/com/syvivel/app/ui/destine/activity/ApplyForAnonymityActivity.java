/*
 * Screen from which the user sends an anonymity request for a zone whose id arrives in the
 * launching intent. onCreate sets up the title bar with a back arrow and a hidden right label,
 * then wires the tv_cancel_btn view. Tapping it sends request type 1010 through
 * ApplyZoneProcessor, shows a success toast and closes. Page start and end are reported to
 * analytics in onResume and onPause.
 */
package com.syvivel.app.ui.destine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.logic.match.ApplyZoneProcessor;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.NetworkUtils;

public class ApplyForAnonymityActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ApplyForAnonymityActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ApplyForAnonymityActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_anonymity);
        initViews();
        bindListeners();
    }

    private void initViews() {
        TextView rightText = (TextView) findViewById(R.id.rightTextView);
        rightText.setText(getResources().getString(R.string.profile_anonymous_btn_title));
        // The right label gets text but stays hidden, so the bar shows only the back arrow and the
        // title.
        rightText.setVisibility(View.GONE);
        ImageView backLeft = (ImageView) findViewById(R.id.leftImageView);
        backLeft.setVisibility(View.VISIBLE);
        backLeft.setOnClickListener(this);
        backLeft.setImageResource(R.drawable.btn_back);

        TextView titleText = (TextView) findViewById(R.id.acticityTitle);
        titleText.setText(getResources().getString(R.string.profile_anonymous_text));
    }

    private void bindListeners() {
        TextView cancelApply = (TextView) findViewById(R.id.tv_cancel_btn);
        cancelApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImageView:
                onBackPressed();
                break;

            case R.id.tv_cancel_btn:
                applyForAnonymity();
                break;

        }
    }

    private void applyForAnonymity() {
        // A missing extra defaults to 0, and any id of 0 or less makes the tap do nothing, with no
        // feedback.
        long id = getIntent().getLongExtra("zone_extra", 0);
        if (id > 0) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Success is announced and the screen closed as soon as the request is created,
                // before any server response.
                createRequest(ApplyZoneProcessor.getInstance(this), 1010, id);
                ToastHelper.showToast(this, getResources().getString(R.string.apply_for_autonymous_successful_tips), Toast.LENGTH_SHORT);
                finish();
            } else {
                // When offline, nothing is sent and the screen stays open, so the user can tap
                // again.
                ToastHelper.showToast(this, getResources().getString(R.string.network_is_not_connected), Toast.LENGTH_SHORT);
            }
        }
    }
}
