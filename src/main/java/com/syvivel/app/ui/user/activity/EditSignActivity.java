/*
 * Edits the user's signature and returns it to the caller in the same way the name editor does.
 * The field is prefilled from the "edit_user_sign" extra. The toolbar icon and the back key both
 * save through saveSign, which sends back a non-blank signature with result code 4027 and then
 * finishes. Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package com.syvivel.app.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.util.helper.MiscUtils;

public class EditSignActivity extends BaseActivity implements View.OnClickListener {

    private void fillSign() {
        Intent i = getIntent();
        if (i != null) {
            EditText editText = (EditText) findViewById(0x7f0a01ec);
            String sign = i.getStringExtra("edit_user_sign");
            // Only a non-blank extra is copied in, so a missing or blank one leaves the field at
            // its layout default; the cursor goes after the text.
            if (!MiscUtils.isBlank(sign)) {
                editText.setText(sign);
                editText.setSelection(sign.length());
            }
        }
    }

    private void initViews() {
        ImageView imageView = (ImageView) findViewById(0x7f0a008a);
        imageView.setImageResource(0x7f02009b);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        TextView textView = (TextView) findViewById(0x7f0a002f);
        // Unlike the name editor, this title is not made visible here, so its visibility comes
        // from the layout.
        textView.setText(getResources().getString(0x7f0b009e));
    }

    private void saveSign() {
        String sign = ((EditText) findViewById(0x7f0a01ec)).getText().toString();
        // Blank text returns no result; the screen still finishes.
        if (!MiscUtils.isBlank(sign)) {
            Intent i = new Intent();
            i.putExtra("edit_user_sign", sign);
            setResult(4027, i);
        }
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case 0x7f0a008a:
            saveSign();
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0x7f03009a);
        initViews();
        fillSign();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK on its ACTION_DOWN saves just like the toolbar icon.
        if (keyCode == 4 && event.getAction() == 0) {
            saveSign();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("EditSignActivity");
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("EditSignActivity");
    }
}
