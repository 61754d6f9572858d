/*
 * Collects the avatar, birthday and gender needed to complete registration, submits them and moves
 * on to MainActivity. For the avatar, a chooser dialog opens an external image action (request
 * 9002 for camera, 9003 for gallery), and its path is passed to CropImageActivity (request 9004).
 * The cropped file is then decoded, compressed and Base64-encoded into user.picture. Submitting
 * checks picture, birthday and gender in that order and sends user through UpdateSexProcessor with
 * priority 4004. onResultReceived matches that priority: code 200 stores approval status 4 and
 * finishes registration, and anything else goes to showError.
 */
package com.syvivel.app.ui.user.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.MainActivity;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.UpdateSexProcessor;
import com.syvivel.app.ui.common.activity.CropImageActivity;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.Base64Utils;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.io.ByteArrayOutputStream;

public class FinishInfoActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Request payload built on this screen: picture holds the Base64 avatar, owner.sex is filled
     * on submit, and owner.birthday must be non-blank before submit proceeds.
     */
    Me user = new Me();
    private DatePickerDialog birthdayPicker = null;
    TextView birthdayView = null;
    /**
     * Camera-or-gallery chooser, built on first use by showPickDialog and then reused.
     */
    private Dialog pickDialog = null;
    private CircleImageView avatarView = null;
    /**
     * Set once a cropped image decodes; only then do radio changes recolour the avatar border.
     */
    private boolean hasAvatar = false;
    /**
     * 0 means no choice yet and blocks submit, 1 becomes "m" and 2 becomes "w" when submitting.
     */
    private int gender = 0;
    /**
     * Overlay shown while the submit request is pending and hidden when its reply arrives.
     */
    private LinearLayout progressLayout = null;

    /**
     * overridePendingTransition must directly follow startActivity to apply to that transition.
     */
    private void finishRegistration() {
        finishAll();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0x7f04000e, 0x7f04000f);
    }

    private void initViews() {
        setupToolbar();
        birthdayView = (TextView) findViewById(0x7f0a00c6);
        birthdayView.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(0x7f0a00c5);
        ScreenUtil.resetDensity(this);
        // scale relative to a 720px wide screen
        float f = (float) (1.0D * (double) ScreenUtil.screenWidth / 720D);
        // Example: on a 1080px wide screen f is 1.5, giving a 300 by 300 px avatar, while a 720px
        // screen keeps 200 by 200.
        avatarView.getLayoutParams().height = (int) (f * 200F);
        avatarView.getLayoutParams().width = (int) (f * 200F);
        avatarView.setOnClickListener(this);
        ((RadioGroup) findViewById(0x7f0a00c7)).setOnCheckedChangeListener(this);
        // Starts unset so submit stays blocked until a radio button is chosen.
        gender = 0;
        ((TextView) findViewById(0x7f0a00ab)).setOnClickListener(this);
        progressLayout = (LinearLayout) findViewById(0x7f0a0085);
    }

    /**
     * Only the intent is read; the request and result codes are ignored. A null intent does
     * nothing, and an undecodable file shows a toast and keeps the previous avatar.
     */
    private void onCropResult(int i1, int j, Intent intent) {
        if (intent != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("crop_image"));
            if (bitmap != null) {
                bitmap = BitmapUtils.compressForUpload(bitmap);
                hasAvatar = true;
                avatarView.setImageBitmap(bitmap);
                // Here both genders share one border colour and only "chosen or not" matters;
                // onCheckedChanged later picks a colour per gender.
                if (gender == 2 || gender == 1)
                    avatarView.setBorderColor(getResources().getColor(0x7f07005c));
                else
                    avatarView.setBorderColor(getResources().getColor(0x7f07003b));
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                // The compressed bitmap is re-encoded as JPEG at quality 100 to get the bytes for
                // Base64.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                try {
                    String base64 = Base64Utils.encode(bytearrayoutputstream.toByteArray());
                    // A blank result or an exception leaves user.picture unchanged, so submit can
                    // still report a missing picture while an avatar is shown.
                    if (!MiscUtils.isBlank(base64))
                        user.picture = base64;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                ToastHelper.showToast(this, getResources().getString(0x7f0b0101), Toast.LENGTH_SHORT);
            }
        }
    }

    private void onGalleryPicked(int i1, int j, Intent intent) {
        // Without a network, the picked image is dropped and no crop starts.
        if (NetworkUtils.isAvailable()) {
            String imagePath = intent.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH");
            intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("crop_image", imagePath);
            startActivityForResult(intent, 9004);
        }
    }

    private void onPhotoTaken(int i1, int j, Intent intent) {
        // Needs a network, a non-null intent and a non-blank path; otherwise no crop starts.
        if (NetworkUtils.isAvailable() && intent != null) {
            String imagePath = intent.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH");
            if (!MiscUtils.isBlank(imagePath)) {
                intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("crop_image", imagePath);
                startActivityForResult(intent, 9004);
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
        // The mode extra equals the request code, so the image screen and onActivityResult agree
        // on camera versus gallery.
        intent.putExtra("com.syvivel.app.lib.extra.MODE", 9002);
        startActivityForResult(intent, 9002);
    }

    private void openGallery() {
        Intent intent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
        intent.putExtra("com.syvivel.app.lib.extra.MODE", 9003);
        startActivityForResult(intent, 9003);
    }

    private void setupToolbar() {
        TextView toolbarTitle = (TextView) findViewById(0x7f0a002f);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(0x7f0b0068);

        ImageView backBtn = (ImageView) findViewById(0x7f0a008a);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setImageResource(0x7f02009b);
        backBtn.setOnClickListener(this);
    }

    private void showBirthdayPicker() {
        if (birthdayPicker == null) {
            // Built once and reused, so reopening keeps the last picked date; month 0 is the first
            // month because the picker counts from zero.
            birthdayPicker = new DatePickerDialog(this, new FinishInfoDateSetListener(this),
                    1994, 0, 1);
            birthdayPicker.show();
        } else if (!birthdayPicker.isShowing())
            birthdayPicker.show();
    }

    /**
     * A null response or an unknown code gets the generic message. 401 calls LoginProcessor's
     * reLogin instead of showing a toast, and 4002, 4006 and 4004 each have their own message.
     */
    private void showError(ResponseData responsedata) {
        if (responsedata == null)
            ToastHelper.showToast(this, getResources().getString(0x7f0b002f), Toast.LENGTH_SHORT);
        else if (responsedata.getCode() == 401)
            LoginProcessor.getInstance(this).reLogin();
        else if (responsedata.getCode() == 4002)
            ToastHelper.showToast(this, getResources().getString(0x7f0b0036), Toast.LENGTH_SHORT);
        else if (responsedata.getCode() == 4006)
            ToastHelper.showToast(this, getResources().getString(0x7f0b003a), Toast.LENGTH_SHORT);
        else if (responsedata.getCode() == 4004)
            ToastHelper.showToast(this, getResources().getString(0x7f0b0038), Toast.LENGTH_SHORT);
        else
            ToastHelper.showToast(this, getResources().getString(0x7f0b002f), Toast.LENGTH_SHORT);
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i1) {
        // Any other checked id, including none (-1), counts as gender 1.
        if (radiogroup.getCheckedRadioButtonId() == 0x7f0a00c9) {
            gender = 2;
            if (hasAvatar)
                avatarView.setBorderColor(getResources().getColor(0x7f07003a));
        } else {
            gender = 1;
            if (hasAvatar)
                avatarView.setBorderColor(getResources().getColor(0x7f070039));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
        // These decimal cases equal hex view ids used elsewhere. 2131361930 is 0x7f0a008a (toolbar
        // back) and 2131361989 is 0x7f0a00c5 (avatar). 2131361990 is 0x7f0a00c6 (birthday) and
        // 2131361963 is 0x7f0a00ab (submit). 2131361999 and 2131362001 are 0x7f0a00cf and
        // 0x7f0a00d1, the chooser's camera and gallery entries.
        case 2131361930:
            finish();
            overridePendingTransition(0x7f040010, 0x7f040011);
            break;

        case 2131361989:
            showPickDialog();
            break;

        case 2131361990:
            showBirthdayPicker();
            break;

        case 2131361963:
            // Checks stop at the first missing field, so each tap shows at most one toast.
            if (MiscUtils.isBlank(user.picture)) {
                ToastHelper.showToast(this, getResources().getString(0x7f0b0081), Toast.LENGTH_SHORT);
            } else if (MiscUtils.isBlank(user.owner.birthday)) {
                ToastHelper.showToast(this, getResources().getString(0x7f0b0082), Toast.LENGTH_SHORT);
            } else if (gender == 0) {
                ToastHelper.showToast(this, getResources().getString(0x7f0b0084), Toast.LENGTH_SHORT);
            } else {
                if (gender == 2)
                    user.owner.sex = "w";
                else if (gender == 1)
                    user.owner.sex = "m";

                // The overlay and its label appear before the request; onResultReceived hides them
                // for priority 4004 whatever the outcome.
                progressLayout.setVisibility(android.view.View.VISIBLE);
                ((TextView) findViewById(0x7f0a0086)).setText(0x7f0b0080);
                // onResultReceived recognises this reply by the priority 4004.
                createRequest(UpdateSexProcessor.getInstance(this), 4004, user);
            }
            break;

        case 2131361999:
            pickDialog.dismiss();
            openCamera();
            break;

        case 2131362001:
            pickDialog.dismiss();
            openGallery();
            break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(0x7f03003c);
        initViews();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("FinishInfoActivity");
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("FinishInfoActivity");
    }

    /**
     * Only priority 4004 is handled; both a null response and a non-200 code end in showError.
     */
    @Override
    protected void onResultReceived(Request request, ResponseData responsedata) {
        super.onResultReceived(request, responsedata);
        switch (request.getPriority()) {
        case 4004:
            progressLayout.setVisibility(View.GONE);
            if (responsedata != null) {
                if (responsedata.getCode() == 200) {
                    UserDataPrefs.getInstance(this).setApprovalStatus(4);
                    finishRegistration();
                } else {
                    showError(responsedata);
                }
            } else {
                showError(responsedata);
            }
            break;
        }
    }

    /**
     * Built once and reused. Three rows of the layout are hidden, and the two text entries route
     * clicks to onClick, which dismisses the dialog before opening the camera or gallery.
     */
    public void showPickDialog() {
        if (pickDialog == null) {
            pickDialog = new Dialog(this, 0x7f0c0097);
            View view = LayoutInflater.from(this).inflate(0x7f03003e, null);
            pickDialog.setContentView(view);
            TextView textview = (TextView) view.findViewById(0x7f0a00cf);
            TextView textview1 = (TextView) view.findViewById(0x7f0a00d1);
            view.findViewById(0x7f0a00d3).setVisibility(View.GONE);
            view.findViewById(0x7f0a00d2).setVisibility(View.GONE);
            view.findViewById(0x7f0a00d4).setVisibility(View.GONE);
            textview.setText(getResources().getString(0x7f0b00fd));
            textview1.setText(getResources().getString(0x7f0b00fe));
            textview.setOnClickListener(this);
            textview1.setOnClickListener(this);
            pickDialog.show();
        } else if (!pickDialog.isShowing()) {
            pickDialog.show();
        }
    }

    /**
     * Result code -1 is RESULT_OK; camera and gallery results with any other code return early.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // crop results are handled whatever the result code
        if (resultCode != -1 && requestCode != 9004)
            return;

        switch (requestCode) {
        case 9003:
            onGalleryPicked(requestCode, resultCode, intent);
            break;

        case 9002:
            onPhotoTaken(requestCode, resultCode, intent);
            break;

        case 9004:
            onCropResult(requestCode, resultCode, intent);
            break;
        }
    }
}
