/*
 * First step of the flow: collects the other person's name and phone and the sender's name,
 * validates them, and passes a filled Love object to LoveContentActivity under the
 * "wall_public_extra" extra. The Love object is created once in onCreate with isPublic 0 and then
 * reused, so each successful validation overwrites its name and phone fields. The anonymous check
 * box gets a LovePublicCheckListener built with this activity. The box's state decides whether the
 * sender's name is required.
 */
package com.syvivel.app.ui.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.Love;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;

/**
 * 骗表白小助手
 */
public class LovePublicActivity extends BaseActivity implements OnClickListener {
    /**
     * Package-private; validateInput fills it, and it is sent as the intent extra.
     */
    Love love = null;

    CheckBox anonymousCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_love_public_layout);
        initHeader();
        initViews();
        initLove();
    }

    private void initHeader() {
        TextView headTitle = (TextView) findViewById(R.id.headTitle);
        headTitle.setText(getResources().getString(R.string.love_public));
        TextView btnNext = (TextView) findViewById(R.id.btn_next);
        btnNext.setVisibility(View.GONE);

        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        backView.setImageResource(R.drawable.back_selector);
    }

    private void initLove() {
        love = new Love();
        love.isPublic = 0;
    }

    private void initViews() {
        anonymousCheckBox = (CheckBox) findViewById(R.id.anonymousCheckBox);
        anonymousCheckBox.setOnCheckedChangeListener(new LovePublicCheckListener(this));
        View nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.nextButton:
                // On success the keyboard is hidden before the next screen slides in with the move
                // animations. A failed check leaves the screen as it is, because validateInput has
                // already shown its toast.
                boolean validInput = this.validateInput();
                if (validInput) {
                    NetworkUtils.hideKeyboard(this);
                    Intent intent = new Intent(this, LoveContentActivity.class);
                    intent.putExtra("wall_public_extra", love);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_move_in, R.anim.activity_move_out);
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its toast and
     * returning false. The other name must be non-blank. The phone must differ from the stored
     * user's token. A non-blank phone must pass isPhoneNumber. A blank phone needs a sender name
     * unless the anonymous box is checked. For example, other name "A", an empty phone, the box
     * unchecked and an empty sender name fail on the last rule.
     */
    private boolean validateInput() {
        EditText otherNameInput = (EditText) findViewById(R.id.otherNameInput);
        EditText otherPhoneInput = (EditText) findViewById(R.id.otherPhoneInput);
        EditText yourNameInput = (EditText) findViewById(R.id.yourNameInput);

        String otherNameValue = otherNameInput.getText().toString().trim();
        String otherPhoneValue = otherPhoneInput.getText().toString().trim();
        String yourNameValue = yourNameInput.getText().toString().trim();

        String messageInfo = "";
        boolean vaild = false;
        if (MiscUtils.isBlank(otherNameValue)) {
            messageInfo = this.getResources().getString(R.string.other_name_input_hint);
            ToastHelper.showToast(this, messageInfo, Toast.LENGTH_SHORT);
        } else if (MiscUtils.isEqual(otherPhoneValue, MePrefs.getInstance().getMe().token)) {
            messageInfo = this.getResources().getString(R.string.other_phone_equals_user);
            ToastHelper.showToast(this, messageInfo, Toast.LENGTH_SHORT);
        } else {
            // A filled phone number makes the sender name optional, whatever the check box says.
            if (!MiscUtils.isBlank(otherPhoneValue)) {
                if (!MiscUtils.isPhoneNumber(otherPhoneValue)) {
                    messageInfo = this.getResources().getString(R.string.other_phone_input_error);
                    ToastHelper.showToast(this, messageInfo, Toast.LENGTH_SHORT);
                    return vaild;
                }
            } else {
                // Without a phone number, a sender name is needed unless anonymous
                if (!anonymousCheckBox.isChecked()) {
                    if (MiscUtils.isBlank(yourNameValue)) {
                        messageInfo = this.getResources().getString(R.string.your_name_input_hint);
                        ToastHelper.showToast(this, messageInfo, Toast.LENGTH_SHORT);
                        return vaild;
                    }
                }
            }

            // Reached only when every check has passed. The trimmed values are stored, and userid
            // and username are cleared on each success.
            love.otherName = otherNameValue;
            love.otherPhone = otherPhoneValue;
            love.yourName = yourNameValue;

            love.userid = null;
            love.username = "";
            vaild = true;
        }
        return vaild;
    }

    /**
     * Umeng page end, paired with the page start in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("LovePublicActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("LovePublicActivity");
    }

}
