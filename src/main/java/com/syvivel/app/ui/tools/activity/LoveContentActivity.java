/*
 * Second step after LovePublicActivity: takes the Love object filled in there, lets the user write
 * or pick a message, and submits it. The object arrives in the "wall_public_extra" extra.
 * Submitting puts the trimmed text into its content field and sends it with code 5001 through
 * LovePublicProcessor, showing a wait view until a reply arrives. A 200 reply to code 5001 closes
 * the screen with the back animation. Sample texts come from the love_recommend_values array, and
 * the refresh button cycles through them.
 */
package com.syvivel.app.ui.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.Love;
import com.syvivel.app.logic.baibao.LovePublicProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;

/**
 * 告白内容
 */
public class LoveContentActivity extends BaseActivity implements OnClickListener {
    private Love love = null;

    private EditText contentInput;

    private TextView clearButton = null;

    private TextView refreshButton = null;

    /**
     * Index of the next sample text to show; it wraps back to zero after the last entry.
     */
    private int sampleIndex = 0;

    private String[] sampleTexts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_love_content_layout);

        initViews();
        loadIntentData();
        initButtons();
    }

    private void initButtons() {
        clearButton = (TextView) findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);

        refreshButton = (TextView) findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(this);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // submitContent writes into this object, so the screen must be started with this extra
        // set, as LovePublicActivity does.
        love = (Love) intent.getSerializableExtra("wall_public_extra");
        sampleTexts = getResources().getStringArray(R.array.love_recommend_values);
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.headTitle);
        title.setText(getResources().getString(R.string.love_input_title));

        TextView submitButton = (TextView) findViewById(R.id.btn_next);
        submitButton.setText(getResources().getString(R.string.submit));
        submitButton.setOnClickListener(this);

        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        backView.setImageResource(R.drawable.back_selector);

        contentInput = (EditText) findViewById(R.id.contentInput);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            case R.id.btn_next:
                submitContent();
                break;
            // Clearing empties the text, opens the soft keyboard and sets the other button's label
            // back to the refresh string.
            case R.id.clearButton:
                refreshButton.setText(R.string.refresh);
                contentInput.setText("");
                NetworkUtils.showSoftInput(this);
                break;
            // Each tap shows the sample at sampleIndex, puts the cursor at its end and advances
            // the index. With three samples, taps show entries 0, 1, 2 and then 0 again. The array
            // needs at least one entry.
            case R.id.refreshButton:
                refreshButton.setText(R.string.reset);
                contentInput.setText(sampleTexts[sampleIndex]);
                contentInput.setSelection(contentInput.getText().length());
                if (sampleIndex == sampleTexts.length - 1) {
                    sampleIndex = 0;
                } else {
                    sampleIndex++;
                }
                break;
        }
    }

    /**
     * Whitespace-only text counts as blank after the trim and only shows a toast. Otherwise the
     * wait view stays visible until onResultReceived hides it.
     */
    private void submitContent() {
        String content = contentInput.getText().toString().trim();
        if (MiscUtils.isBlank(content)) {
            ToastHelper.showToast(this, getResources().getString(R.string.love_input_null), Toast.LENGTH_SHORT);
        } else {
            View waitView = findViewById(R.id.wait_view);
            waitView.setVisibility(View.VISIBLE);
            love.content = content;
            createRequest(LovePublicProcessor.getInstance(this), 5001, love);
        }
    }

    @Override
    protected void onResultReceived(Request request, ResponseData response) {
        super.onResultReceived(request, response);
        // Any non-null reply hides the wait view, even an error. Only a 200 reply to code 5001
        // closes the screen, so after an error the user can edit the text and submit again.
        if (response != null) {
            View waitView = findViewById(R.id.wait_view);
            waitView.setVisibility(View.GONE);
            if (response.getCode() == 200) {
                switch (request.getPriority()) {
                    case 5001:
                        finish();
                        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                        break;
                }
            }
        }
    }

    /**
     * Umeng page end, paired with the page start in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("LoveContentActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("LoveContentActivity");
    }

}
