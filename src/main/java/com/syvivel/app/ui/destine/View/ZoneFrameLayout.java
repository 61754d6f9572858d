/*
 * A full-width photo page with a title and an optional share button, plus a VIP dialog whose close
 * and buy buttons both dismiss it. Only the (Context, boolean) constructor builds the dialog and
 * the page views; loadPhoto, showDialog's first show and the button listeners all rely on what it
 * builds.
 */
package com.syvivel.app.ui.destine.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大图框
 */
public class ZoneFrameLayout extends FrameLayout {

    private DisplayImageOptions displayOptions = null;

    private FrameLayout contentView = null;

    ImageView image = null;

    TextView titleView = null;
    //弹出窗口
    Dialog dialog = null;
    //是否显示分享按钮
    private boolean closable = false;

    /**
     * This constructor and the AttributeSet one build neither the dialog nor the views, so image
     * and dialog stay null.
     */
    public ZoneFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * closable is assigned before initView because initView reads it to set the share button's
     * visibility.
     */
    public ZoneFrameLayout(Context context, boolean closable){
        super(context);
        this.closable = closable;
        initDialog();
        initView();
    }

    public ZoneFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shows the dialog, building it first if it is null; a dialog that is already showing is left
     * alone, so repeated calls do not show it twice.
     */
    final void showDialog() {
        if (dialog == null) {
            initDialog();
            dialog.show();
        } else if (!dialog.isShowing())
            dialog.show();
    }

    private void initDialog() {

        dialog = new Dialog(getContext(), R.style.VipDialog);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.dialog_vip, null);
        dialog.setContentView(root);

        // Back presses and outside touches cannot close the dialog, so closing is left to the
        // close and buy buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) root.findViewById(R.id.vip_title);
        title.setText(getResources().getString(R.string.photo_not_for_free));

        TextView content = (TextView) root.findViewById(R.id.vip_content);
        content.setText(getResources().getString(R.string.become_vip_to_view));

        TextView close = (TextView) root.findViewById(R.id.vip_close);
        close.setText(getResources().getString(R.string.close));
        close.setOnClickListener(new CloseClickListener(this));

        TextView buy = (TextView) root.findViewById(R.id.vip_buy);
        buy.setText(getResources().getString(R.string.buy));
        buy.setOnClickListener(new BuyClickListener(this));
    }

    //初始化
    private void initView() {

        ScreenUtil.resetDensity(getContext());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; addView then gives it default FrameLayout params.
        contentView = (FrameLayout) inflater.inflate(R.layout.pager_item_zone_pager, null);
        addView(contentView);

        image = (ImageView) contentView.findViewById(R.id.zone_image);
        // The image height is set to the screen width, so the photo area is as tall as the screen
        // is wide, and CENTER_CROP fills it.
        image.getLayoutParams().height = ScreenUtil.screenWidth;
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        titleView = (TextView) contentView.findViewById(R.id.zone_title);

        ImageView shareView = (ImageView) contentView.findViewById(R.id.share);
        // closable controls only the visibility; the click listener is attached either way.
        if(!closable)
            shareView.setVisibility(GONE);
        else
            shareView.setVisibility(VISIBLE);
        shareView.setOnClickListener(new ZoneShareClickListener(this));

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.spec_default_photo)
                .showImageForEmptyUri(R.drawable.spec_default_photo)
                .showImageOnFail(R.drawable.spec_default_photo).resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Requires initView to have run so that image is non-null; each call loads photo.url with new
     * image and progress listeners.
     */
    public void loadPhoto(Photo photo){
        ImageLoader.getInstance().displayImage(photo.url, image, displayOptions,
                new ZoneImageListener(this),
                new ZoneProgressListener(this));
    }

}
