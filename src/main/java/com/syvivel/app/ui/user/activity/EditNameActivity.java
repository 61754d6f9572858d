/*
 * Lets the user edit their name and returns it to the calling activity. onCreate sets up the
 * toolbar and then prefills the field from the "edit_user_name" extra. Tapping the toolbar icon
 * and pressing back both go through saveName. saveName returns a non-blank name under the same
 * extra with result code 4026 and always closes the screen. onResume and onPause report page start
 * and end to Umeng analytics under this activity's name.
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

public class EditNameActivity extends BaseActivity implements View.OnClickListener {

    private void fillName() {
        Intent i = getIntent();
        if (i != null) {
            EditText editText = (EditText) findViewById(0x7f0a010a);
            editText.setText(i.getStringExtra("edit_user_name"));
            // Places the cursor after the prefilled text so typing continues from the end.
            editText.setSelection(editText.getText().length());
        }
    }

    private void initViews() {
        ImageView imageView = (ImageView) findViewById(0x7f0a008a);
        imageView.setImageResource(0x7f02009b);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        TextView textView = (TextView) findViewById(0x7f0a002f);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(0x7f0b00e3));
    }

    private void saveName() {
        String name = ((EditText) findViewById(0x7f0a010a)).getText().toString();
        // A blank entry sets no result, so no name is handed back; finish runs in both cases.
        if (!MiscUtils.isBlank(name)) {
            Intent i = new Intent();
            i.putExtra("edit_user_name", name);
            setResult(4026, i);
        }
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
        // The toolbar icon from initViews is the only view handled here.
        case 0x7f0a008a:
            saveName();
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0x7f030099);
        initViews();
        fillName();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so leaving with back saves the
        // same way as the toolbar icon.
        if (keyCode == 4 && event.getAction() == 0) {
            saveName();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("EditNameActivity");
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("EditNameActivity");
    }
}
