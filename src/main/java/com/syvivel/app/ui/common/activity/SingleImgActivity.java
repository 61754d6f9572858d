/*
 * Full-screen viewer for the one image named by the chat_img_path_extra intent extra. A local file
 * is looked up in bitmapCache first and otherwise decoded by a BitmapLoadTask whose message
 * ImageLoadHandler displays. Other images are downloaded through Universal Image Loader, with two
 * listeners driving the progress text. The drag view's close callback finishes the activity, and
 * the share button saves the shown pixels to storage.
 */
package com.syvivel.app.ui.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.DragImageCloseListener;
import com.syvivel.app.ui.common.view.DragImageView;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.BitmapSaver;
import com.syvivel.lib.util.helper.MiscUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SingleImgActivity extends BaseActivity implements OnClickListener, DragImageCloseListener {

    private DisplayImageOptions displayOptions = null;

    // 轻触大图显示的控件
    DragImageView dragImageView = null;
    private ViewTreeObserver layoutObserver;
    /**
     * screenWidth and screenHeight are set in initViews; statusBarHeight stays 0 until
     * StatusBarOffsetListener measures it, so 0 means not yet measured.
     */
    int screenWidth, screenHeight, statusBarHeight;
    private ImageView shareButton = null;
    TextView progressText = null;

    private String imagePath = "";

    // 图片缓存
    protected HashMap bitmapCache = new HashMap();
    // handler
    Handler handler = new ImageLoadHandler(this);

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.single_img_layout);

	Intent intent = getIntent();
	imagePath = intent.getStringExtra("chat_img_path_extra");
	// A missing type extra falls back to 1, the local-file path.
	int imgType = intent.getIntExtra("chat_img_type_extra", 1);
	// 图片加载初始化
	initDisplayOptions();
	// Options and views must exist before loadImage, because it reads dragImageView and passes
	// displayOptions to the loader.
	initViews();
	loadImage(imagePath, imgType);
    }

    @Override
    protected void onPause() {
	super.onPause();

	MobclickAgent.onPause(this);
	MobclickAgent.onPageEnd("SingleImgActivity");
    }

    @Override
    protected void onResume() {
	super.onResume();

	MobclickAgent.onResume(this);
	MobclickAgent.onPageStart("SingleImgActivity");
    }

    /**
     * 初始化显示图片的配置
     */
    private void initDisplayOptions() {
	// The placeholder square is shown while loading, for an empty uri and on failure; RGB_565
	// stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
	displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_square)
		.showImageForEmptyUri(R.drawable.default_square)
		.showImageOnFail(R.drawable.default_square).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Config.RGB_565).build();
    }

    /**
     * 初始化工作
     */
    private void initViews() {
	// 1.轻触拖动图片显示控件
	dragImageView = (DragImageView) findViewById(R.id.single_img_view);
	progressText = (TextView) findViewById(R.id.single_img_progress);
	// 分享按钮
	shareButton = (ImageView) findViewById(R.id.single_img_share_btn);
	shareButton.setOnClickListener(this);
	// 得到屏幕的宽高
	WindowManager windowManager = this.getWindowManager();
	// Full display size including the status bar; the layout listener later subtracts the bar from
	// the height.
	screenWidth = windowManager.getDefaultDisplay().getWidth();
	screenHeight = windowManager.getDefaultDisplay().getHeight();
	dragImageView.setActivity(this);
	dragImageView.setCloseListener(this);

	// 监听布局变化
	layoutObserver = dragImageView.getViewTreeObserver();
	// The status bar height is read from the visible frame only after layout, which is why a
	// global layout listener takes the measurement.
	layoutObserver.addOnGlobalLayoutListener(new StatusBarOffsetListener(
		this));
    }

    /**
     * 加载大图显示片
     * 
     * @param url
     *            图片的url
     * @param imgType
     *            图片类型
     */
    private void loadImage(String url, int imgType) {
	// display image
	dragImageView.setTag(new ImageTag(url));
	// The tag set above carries the path that loadFromCache and ImageLoadHandler read back. A
	// cached bitmap that is still live is shown at once; otherwise the file is decoded.
	if (imgType == 1) {// local file
	    SoftReference ref = (SoftReference) bitmapCache.get(url);
	    Bitmap bitmap = null;
	    if (ref != null) {
		bitmap = (Bitmap) ref.get();
		if (bitmap == null) {
		    bitmapCache.remove(url);
		}
	    }
	    if (bitmap != null) {
		dragImageView.setImageBitmap(bitmap);
	    } else {
		loadFromCache(dragImageView);
	    }
	} else {// remote url
	    // Remote images go to the shared ImageLoader, which caches in memory and on disk as
	    // displayOptions allow; bitmapCache is not used on this path.
	    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
		    ((ImageTag) dragImageView.getTag()).path,
		    dragImageView, displayOptions, new SingleImgLoadListener(
			    this), new LoadProgressListener(this));
	}
    }

    /**
     * 加载bitmap
     * 
     * @param imageView
     */
    private void loadFromCache(ImageView imageView) {
	ImageTag imageTag = (ImageTag) imageView.getTag();
	if (imageTag != null) {
	    String url = imageTag.path;
	    if (!MiscUtils.isBlank(url)) {
		BitmapLoadTask runnable = new BitmapLoadTask(this, url,
			imageView);
		// run() is called directly, so decoding happens on the calling thread; the handler shows
		// the bitmap when it processes the posted message.
		runnable.run();
	    }
	}
    }

    @Override
    public void close() {
	finish();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.single_img_share_btn:
	    // The drawing cache must be on for getDrawingCache to return the rendered view, and it is
	    // switched off again after saving.
	    dragImageView.setDrawingCacheEnabled(true);
	    if (BitmapSaver.saveBitmap(this, dragImageView.getDrawingCache())) {
		ToastHelper.showToast(
			this,
			String.format(getResources().getString(
				R.string.img_save_successfully),
				"lumapix"), Toast.LENGTH_SHORT);
	    } else {
		ToastHelper.showToast(this,
			getResources().getString(R.string.img_save_failed),
			Toast.LENGTH_SHORT);
	    }
	    dragImageView.setDrawingCacheEnabled(false);
	    break;

	default:
	    break;
	}
    }

}
