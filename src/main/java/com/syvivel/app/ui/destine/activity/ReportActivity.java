/*
 * Screen for reporting another user. The reported user comes from a parcelable Destine extra, one
 * of four reasons is picked by tapping, and the title bar's right text submits the report. The
 * reason and the target id collect in a DestineRef, which is sent as request 4007 through
 * ReportProcessor. onResultReceived dispatches on the request priority: 4007 either shows success
 * and closes or maps the error code to a toast, while 4003 resends the report and also requests
 * VIP results. A loading overlay is shown on submit and hidden on every result.
 */
package com.syvivel.app.ui.destine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.destine.DestineRef;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.ReportProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null when the extra is absent; the title is then left as it is and refId is never set.
     */
    private Destine destine = null;
    /**
     * Payload of request 4007: refId holds the reported user's id and refName the chosen reason's
     * text. A blank refName blocks submission.
     */
    private DestineRef report = null;

    /**
     * Overlay shown while a report request is pending; it is assigned in bindReasonClicks.
     */
    private LinearLayout loadingLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // The order matters: report must exist before initViews writes refId, and destine must be
        // read before initViews uses it.
        initReport();
        readIntent();
        initViews();
        bindReasonClicks();
    }

    private void initReport() {
        report = new DestineRef();
    }

    private void readIntent() {
        destine = getIntent().getParcelableExtra("report_extra");
    }

    private void initViews() {
        ImageView imageView = (ImageView) findViewById(R.id.leftImageView);
        imageView.setImageResource(R.drawable.btn_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

        TextView nameView = (TextView) findViewById(R.id.acticityTitle);
        if (destine != null) {
            // destine.user is dereferenced without a null check, so a Destine extra must carry a
            // user.
            if (!MiscUtils.isBlank(destine.user.nickname)) {
                nameView.setText(String.format(getResources().getString(R.string.report_title),
                        destine.user.nickname));
            }
            // A user id of 0 leaves refId at its default.
            if (destine.user.userId != 0) {
                report.refId = destine.user.userId;
            }
        }

        TextView appealView = (TextView) findViewById(R.id.rightTextView);
        appealView.setVisibility(View.VISIBLE);
        appealView.setText(R.string.appeal_title_text);
        appealView.setOnClickListener(this);
    }

    private void bindReasonClicks() {
        // Each reason has a radio button (rb_) and a companion view (psd_), and both lead to the
        // same case in onClick.
        findViewById(R.id.rb_sexual_content).setOnClickListener(this);
        findViewById(R.id.psd_sexual_content).setOnClickListener(this);
        findViewById(R.id.rb_impersonation).setOnClickListener(this);
        findViewById(R.id.psd_impersonation).setOnClickListener(this);
        findViewById(R.id.rb_illegal).setOnClickListener(this);
        findViewById(R.id.psd_illegal).setOnClickListener(this);
        findViewById(R.id.rb_garbage_advertising).setOnClickListener(this);
        findViewById(R.id.psd_garbage_advertising).setOnClickListener(this);

        TextView noticeView = (TextView) findViewById(R.id.notice);
        noticeView.setText(R.string.report_notice_text);

        // onClick and onResultReceived both use this view, so this method must run during
        // onCreate.
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImageView:
                // The back arrow slides this screen out to the right as it closes.
                overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_right_out);
                finish();
                break;

            case R.id.rightTextView:
                // A report needs a reason; without one only a toast appears and no request is
                // sent.
                if (MiscUtils.isBlank(report.refName)) {
                    ToastHelper.showToast(ReportActivity.this,
                            getResources().getString(R.string.report_no_reason),
                            Toast.LENGTH_SHORT);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                    createRequest(ReportProcessor.getInstance(ReportActivity.this),
                            4007, report);
                }
                break;

            case R.id.rb_sexual_content:
            case R.id.psd_sexual_content:
                // The reason text comes from resources in the current locale. The four buttons are
                // set by hand so that exactly one stays checked, whether the button or its
                // companion view was tapped.
                report.refName = getResources().getString(R.string.report_sexual_content);
                ((RadioButton) findViewById(R.id.rb_sexual_content)).setChecked(true);
                ((RadioButton) findViewById(R.id.rb_impersonation)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_illegal)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_garbage_advertising)).setChecked(false);
                break;

            case R.id.rb_impersonation:
            case R.id.psd_impersonation:
                report.refName = getResources().getString(R.string.report_impersonation);
                ((RadioButton) findViewById(R.id.rb_sexual_content)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_impersonation)).setChecked(true);
                ((RadioButton) findViewById(R.id.rb_illegal)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_garbage_advertising)).setChecked(false);
                break;

            case R.id.rb_illegal:
            case R.id.psd_illegal:
                report.refName = getResources().getString(R.string.report_illegal);
                ((RadioButton) findViewById(R.id.rb_sexual_content)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_impersonation)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_illegal)).setChecked(true);
                ((RadioButton) findViewById(R.id.rb_garbage_advertising)).setChecked(false);
                break;

            case R.id.psd_garbage_advertising:
            case R.id.rb_garbage_advertising:
                report.refName = getResources().getString(R.string.report_garbage_advertising);
                ((RadioButton) findViewById(R.id.rb_sexual_content)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_impersonation)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_illegal)).setChecked(false);
                ((RadioButton) findViewById(R.id.rb_garbage_advertising)).setChecked(true);
                break;
        }
    }

    @Override
    protected void onResultReceived(Request request, ResponseData data) {
        super.onResultReceived(request, data);
        // The overlay is hidden for every result type, including 4003, whose handling at once
        // sends a new report while the overlay stays hidden.
        loadingLayout.setVisibility(View.GONE);

        // The type is read from the request priority and matched against the same codes this class
        // passes to createRequest.
        int type = request.getPriority();
        switch (type) {
            case 4003:
                createRequest(ReportProcessor.getInstance(ReportActivity.this),
                        4007,
                        report);
                // The VIP result request carries no payload.
                createRequest(VipResultProcessor.getInstance(ReportActivity.this), 11002, null);
                break;

            case 4007:
                // A null response is treated as a network error, and the screen stays open.
                if (data != null) {
                    // Only code 200 counts as success: a toast is shown and the screen closes.
                    if (data.getCode() == 200) {
                        ToastHelper.showToast(ReportActivity.this,
                                getResources().getString(R.string.report_successfully),
                                Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        handleReportError(data);
                    }
                } else {
                    ToastHelper.showToast(ReportActivity.this,
                            getResources().getString(R.string.network_error),
                            Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Maps a failed report to feedback: 401 starts a re-login with no toast. 4002 shows the
     * not-connected message, 4006 the match-failed message and 4004 the report-failed message, and
     * any other code shows the generic network error.
     */
    private void handleReportError(ResponseData data) {
        if (data.getCode() == 401) {
            LoginProcessor.getInstance(ReportActivity.this).reLogin();
        } else if (data.getCode() == 4002) {
            ToastHelper.showToast(ReportActivity.this,
                    getResources().getString(R.string.network_is_not_connected),
                    Toast.LENGTH_SHORT);
        } else if (data.getCode() == 4006) {
            ToastHelper.showToast(ReportActivity.this,
                    getResources().getString(R.string.report_failed_match_failed),
                    Toast.LENGTH_SHORT);
        } else if (data.getCode() == 4004) {
            ToastHelper.showToast(ReportActivity.this,
                    getResources().getString(R.string.report_fail),
                    Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(ReportActivity.this,
                    getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported with the same page name as page start in onResume, so the two calls
        // pair up.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ReportActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ReportActivity");
    }
}
