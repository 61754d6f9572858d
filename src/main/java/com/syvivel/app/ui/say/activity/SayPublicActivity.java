/*
 * Screen for writing and publishing a new post. The user enters a title and body, may attach a
 * picture to each of three slots from the gallery or camera, and toggles a checkbox. Tapping a
 * slot records it in currentSlot and opens a bottom popup. camera and localPhoto start an external
 * picker, and its result is loaded, saved to the image directory and stored Base64-encoded in the
 * matching options entry of a SayTag. submit validates the text, fills the SayTag and sends it as
 * request 7004. The response either closes the screen with a broadcast or shows an error toast.
 */
package com.syvivel.app.ui.say.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.say.SayTag;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.nag.WallSuiSuiNianAddProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.say.view.BottomPopup;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.Base64Utils;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.ImageDirectories;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SayPublicActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout rootLayout = null;
    private EditText contentEdit = null;
    private BottomPopup photoPopup = null;
    private EditText titleEdit = null;
    private ImageView firstPhotoView = null;
    private ImageView secondPhotoView = null;
    private ImageView thirdPhotoView = null;
    /**
     * Slot numbers 1 to 3 stand for the three picture views. currentSlot stays 0 until a slot is
     * tapped, and a picker result that arrives while it is 0 is stored nowhere.
     */
    private int slotFirst = 1;
    private int slotSecond = 2;
    private int slotThird = 3;
    private int currentSlot = 0;
    /**
     * The post being built: tagName takes the title, value the body, index the checkbox (1
     * checked, 0 unchecked), and options[0..2] the encoded picture of each slot. It is set to null
     * after a successful send.
     */
    private SayTag sayEntry = null;
    /**
     * Overlay shown when the send request starts and hidden when its response arrives.
     */
    private LinearLayout loadingLayout = null;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_public);
        // initViews must run before initData, because initData writes into contentEdit.
        initViews();
        initData();
        initPhotoViews();
    }

    private void initPhotoViews() {
        ScreenUtil.resetDensity(this);
        firstPhotoView = (ImageView) findViewById(R.id.first_photo_image);
        firstPhotoView.setOnClickListener(this);
        // Each thumbnail is a square one fifth of (screen width - 60). On a screen 1080 wide that
        // is (1080 - 60) / 5 = 204 on each side.
        firstPhotoView.getLayoutParams().height = (ScreenUtil.screenWidth - 60) / 5;
        firstPhotoView.getLayoutParams().width = (ScreenUtil.screenWidth - 60) / 5;
        secondPhotoView = (ImageView) findViewById(R.id.second_photo_image);
        secondPhotoView.setOnClickListener(this);
        secondPhotoView.getLayoutParams().height = (ScreenUtil.screenWidth - 60) / 5;
        secondPhotoView.getLayoutParams().width = (ScreenUtil.screenWidth - 60) / 5;
        thirdPhotoView = (ImageView) findViewById(R.id.third_photo_image);
        thirdPhotoView.setOnClickListener(this);
        thirdPhotoView.getLayoutParams().height = (ScreenUtil.screenWidth - 60) / 5;
        thirdPhotoView.getLayoutParams().width = (ScreenUtil.screenWidth - 60) / 5;
        LinearLayout loveLayout = (LinearLayout) findViewById(R.id.love_layout);
        loveLayout.setOnClickListener(this);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
    }

    private void initData() {
        Intent intent = getIntent();
        // Fills the body with text passed in by the launching intent, if there is any.
        String content = intent.getStringExtra("update_edit_wall_extra");
        if (!MiscUtils.isBlank(content)) {
            contentEdit.setText(content);
        }
        sayEntry = new SayTag();
        // index starts at 0, matching an unchecked checkbox; submit sets it again from the
        // checkbox anyway.
        sayEntry.index = 0;
    }

    private void initViews() {
        rootLayout = (FrameLayout) findViewById(R.id.root_framelayout);
        TextView barTitle = (TextView) findViewById(R.id.titlebar_content);
        barTitle.setVisibility(View.VISIBLE);
        barTitle.setText(getResources().getString(R.string.say_public));
        ImageView back = (ImageView) findViewById(R.id.titlebar_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        back.setImageResource(R.drawable.top_back_selector);
        back.setOnClickListener(this);
        TextView submit = (TextView) findViewById(R.id.titlebar_right);
        submit.setVisibility(View.VISIBLE);
        submit.setText(getResources().getString(R.string.submit_text));
        submit.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.say_public_edit);
        titleEdit = (EditText) findViewById(R.id.say_public_title);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                break;
            case R.id.titlebar_right:
                submit();
                break;
            case R.id.first_photo_image:
                showPhotoPopup();
                // Tapping a slot clears that slot's stored picture at once. The slot stays empty
                // until a picker result for it arrives, and its image view is not reset here.
                currentSlot = slotFirst;
                sayEntry.options[0] = "";
                break;
            case R.id.second_photo_image:
                showPhotoPopup();
                currentSlot = slotSecond;
                sayEntry.options[1] = "";
                break;
            case R.id.third_photo_image:
                showPhotoPopup();
                currentSlot = slotThird;
                sayEntry.options[2] = "";
                break;
            case R.id.love_layout:
                // A tap anywhere in the row flips the checkbox; submit reads its state when
                // sending.
                CheckBox loveCheckBox = (CheckBox) findViewById(R.id.love_checkbox);
                if (loveCheckBox.isChecked()) {
                    loveCheckBox.setChecked(false);
                } else {
                    loveCheckBox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The title is checked first, then the body, which must have at least 5 characters after
        // trimming: "abcd" is rejected and "abcde" is sent.
        String title = titleEdit.getText().toString().trim();
        if (MiscUtils.isBlank(title)) {
            ToastHelper.showToast(this, getResources().getString(R.string.error_empty_title_msg),
                    Toast.LENGTH_SHORT);
        } else {
            String content = contentEdit.getText().toString().trim();
            if (MiscUtils.isBlank(content) || content.length() < 5) {
                ToastHelper.showToast(this, getResources().getString(R.string.error_content_size_msg),
                        Toast.LENGTH_SHORT);
            } else {
                sayEntry.tagName = title;
                sayEntry.value = content;
                loadingLayout.setVisibility(View.VISIBLE);
                CheckBox loveCheckBox = (CheckBox) findViewById(R.id.love_checkbox);
                if (loveCheckBox.isChecked()) {
                    sayEntry.index = 1;
                } else {
                    sayEntry.index = 0;
                }
                // 7004 becomes the request's priority, which onResultReceived switches on to send
                // the response to handleSendResponse.
                createRequest(WallSuiSuiNianAddProcessor.getInstance(this), 7004, sayEntry);
            }
        }
    }

    private void showPhotoPopup() {
        if (photoPopup != null) {
            NetworkUtils.hideKeyboard(this);
            photoPopup.showAtBottom(rootLayout);
        } else {
            photoPopup = new BottomPopup(this);
            // Creates the popup on first use and calls itself once, so the second call takes the
            // show branch.
            showPhotoPopup();
        }
    }

    public void camera(View v) {
        openCamera();
        // camera, localPhoto and cancel each dereference photoPopup, so showPhotoPopup must
        // already have created it.
        photoPopup.dismiss();
    }

    public void localPhoto(View v) {
        openGallery();
        photoPopup.dismiss();
    }

    public void cancel(View v) {
        photoPopup.dismiss();
    }

    private void openGallery() {
        // Both pickers use the same action. The MODE extra and the request code (9002 gallery,
        // 9003 camera) tell them apart, and onActivityResult routes on that same code.
        Intent intent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
        intent.putExtra("com.syvivel.app.lib.extra.MODE", 9002);
        startActivityForResult(intent, 9002);
    }

    private void openCamera() {
        Intent intent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
        intent.putExtra("com.syvivel.app.lib.extra.MODE", 9003);
        startActivityForResult(intent, 9003);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SayPublicActivity");
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SayPublicActivity");
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoPopup != null) {
            photoPopup.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routing uses only the request code. The handlers treat a missing intent or a blank
        // IMAGE_PATH as nothing picked.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9002:
                onGalleryResult(data);
                break;
            case 9003:
                onCameraResult(data);
                break;
            default:
                break;
        }
    }

    private void onGalleryResult(Intent data) {
        // Without a mounted SD card a toast is shown. Missing data, a blank path or a bitmap that
        // fails to load all return without any message.
        if (!NetworkUtils.isSdCardMounted()) {
            showToast(R.string.error_no_sd_card);
            return;
        }
        if (data == null) {
            return;
        }
        String uri = data.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH");
        if (MiscUtils.isBlank(uri)) {
            return;
        }
        Bitmap bitmap = BitmapUtils.loadSmallBitmap(uri);
        if (bitmap == null) {
            return;
        }
        // Rejects only images that are under 200 on both sides: 150x300 passes and 150x150 fails.
        // A rejected picture closes the whole screen, not just the popup.
        if (bitmap.getWidth() < 200 && bitmap.getHeight() < 200) {
            ToastHelper.showToast(this, getResources().getString(R.string.error_imagesize),
                    Toast.LENGTH_LONG);
            finish();
            return;
        }
        // What goes into options is the encoded image data returned by saveBitmap, not a path.
        String imageFilename = saveBitmap(uri, bitmap);
        // Only the first slot hides first_photo_layout. The first and second slots show their
        // option_image view, and the third only sets its bitmap.
        if (currentSlot == slotFirst) {
            firstPhotoView.setImageBitmap(bitmap);
            findViewById(R.id.first_photo_layout).setVisibility(View.GONE);
            findViewById(R.id.option_image1).setVisibility(View.VISIBLE);
            sayEntry.options[0] = imageFilename;
        } else if (currentSlot == slotSecond) {
            secondPhotoView.setImageBitmap(bitmap);
            findViewById(R.id.option_image2).setVisibility(View.VISIBLE);
            sayEntry.options[1] = imageFilename;
        } else if (currentSlot == slotThird) {
            thirdPhotoView.setImageBitmap(bitmap);
            sayEntry.options[2] = imageFilename;
        }
    }

    /**
     * Writes a JPEG copy of the bitmap to the image directory and returns the
     * JPEG data Base64-encoded, or an empty string on failure.
     */
    private String saveBitmap(String fileName, Bitmap bitmap) {
        String bitmapString = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            String foder = ImageDirectories.getImageDirectory(this);
            // The copy is named after the last path segment of the picked image, so two picks with
            // the same file name write to the same file.
            File fullpath = new File(foder, MiscUtils.getLastPathSegment(fileName));
            FileOutputStream out = new FileOutputStream(fullpath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The same bitmap is compressed again into memory at quality 100. Those in-memory
            // bytes, not the file, are what gets encoded and returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            bitmapString = new String(Base64Utils.encode(bitmapBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapString;
    }

    private void showToast(int resId) {
        Resources res = getResources();
        String tipMsg = res.getString(resId);
        ToastHelper.showToast(this, tipMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Takes the same steps as onGalleryResult, including the size check that closes the screen and
     * the slot mapping, so a change to one usually needs the same change in the other.
     */
    private void onCameraResult(Intent data) {
        if (!NetworkUtils.isSdCardMounted()) {
            showToast(R.string.error_no_sd_card);
            return;
        }
        if (data == null) {
            return;
        }
        String uri = data.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH");
        if (MiscUtils.isBlank(uri)) {
            return;
        }
        Bitmap bitmap = BitmapUtils.loadSmallBitmap(uri);
        if (bitmap == null) {
            return;
        }
        if (bitmap.getWidth() < 200 && bitmap.getHeight() < 200) {
            ToastHelper.showToast(this, getResources().getString(R.string.error_imagesize),
                    Toast.LENGTH_LONG);
            finish();
            return;
        }
        String imageFilename = saveBitmap(uri, bitmap);
        if (currentSlot == slotFirst) {
            firstPhotoView.setImageBitmap(bitmap);
            findViewById(R.id.first_photo_layout).setVisibility(View.GONE);
            findViewById(R.id.option_image1).setVisibility(View.VISIBLE);
            sayEntry.options[0] = imageFilename;
        } else if (currentSlot == slotSecond) {
            secondPhotoView.setImageBitmap(bitmap);
            findViewById(R.id.option_image2).setVisibility(View.VISIBLE);
            sayEntry.options[1] = imageFilename;
        } else if (currentSlot == slotThird) {
            thirdPhotoView.setImageBitmap(bitmap);
            sayEntry.options[2] = imageFilename;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.syvivel.lib.ui.activity.BaseActivity#onResultReceived(com.syvivel.lib.net.Request,
     * com.syvivel.lib.net.ResponseData)
     */
    @Override
    protected void onResultReceived(Request request, ResponseData result) {
        super.onResultReceived(request, result);
        // Responses are told apart by the request's priority field, which submit set to 7004.
        switch (request.getPriority()) {
            case 7004:
                handleSendResponse(request, result);
                break;
            default:
                break;
        }
    }

    private void handleSendResponse(Request request, ResponseData result) {
        // The loading overlay is hidden for every outcome, before the result is checked.
        loadingLayout.setVisibility(View.GONE);
        if (result != null) {
            if (result.getCode() == 200) {
                ToastHelper.showToast(this, getResources().getString(R.string.say_publish_success),
                        Toast.LENGTH_SHORT);
                // On code 200 the draft is dropped and a "suisuinian_send_extra" broadcast is
                // sent. The screen then closes with the same slide animation as the back button.
                sayEntry = null;
                BroadcastHelper.getInstance().sendBroadcast(this, "suisuinian_send_extra");
                finish();
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            } else {
                handleSendError(result);
            }
        } else {
            // A null result gets the generic send-error toast.
            ToastHelper.showToast(this, getResources().getString(R.string.error_send_msg),
                    Toast.LENGTH_SHORT);
        }
    }

    private void handleSendError(ResponseData result) {
        // 401 starts a re-login. 4002, 4006 and 4004 each map to their own message, and any other
        // code gets the generic data-error toast.
        if (result.getCode() == 401) {
            LoginProcessor.getInstance(this).reLogin();
        } else if (result.getCode() == 4002) {
            ToastHelper.showToast(this, getResources().getString(R.string.error_sentence_empty),
                    Toast.LENGTH_SHORT);
        } else if (result.getCode() == 4006) {
            ToastHelper.showToast(this, getResources().getString(R.string.error_sentence_sensitive),
                    Toast.LENGTH_SHORT);
        } else if (result.getCode() == 4004) {
            ToastHelper.showToast(this, getResources().getString(R.string.error_content_short),
                    Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(this, getResources().getString(R.string.error_data), Toast.LENGTH_SHORT);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open photo popup and consumes the key; otherwise the key goes on to the
        // base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (photoPopup != null && photoPopup.isShowing()) {
                        photoPopup.dismiss();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
