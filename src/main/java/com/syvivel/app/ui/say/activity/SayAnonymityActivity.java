/*
 * Shows a static screen with a back button, a title bar reading the anonymity string, and a login
 * description whose login control is hidden. onCreate inflates the layout and then fills in the
 * views. The screen loads no data and keeps no state. Back taps go through onBackPressed, and
 * onPause and onResume report page timing to analytics.
 */
package com.syvivel.app.ui.say.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;

public class SayAnonymityActivity extends BaseActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_anonymity);
        initViews();
        initHeader();
    }

    private void initViews() {
        TextView titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.safe_time));
        // The title view is given text but then hidden, so only the body text shows in the title
        // bar.
        titleView.setVisibility(View.GONE);

        ImageView backView = (ImageView) this.findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        backView.setImageResource(R.drawable.title_back_selector);

        TextView bodyView = (TextView) this.findViewById(R.id.body);
        bodyView.setVisibility(View.VISIBLE);
        bodyView.setText(getResources().getString(R.string.anonymity));
    }

    private void initHeader() {
        TextView loginText = (TextView) findViewById(R.id.login_text);
        loginText.setText(R.string.log_in_desc);
        // Only the description text is left visible, because the login control itself is hidden.
        findViewById(R.id.login).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // This page name matches the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("SayAnonymityActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SayAnonymityActivity");
    }
}
