/*
 * A circular avatar that loads a user's thumbnail and then drifts back and forth inside a
 * BezierView. bind stores the endpoints, container and Destine and starts the load. On the first
 * completed load, DestineImageLoadingListener calls floatAround, which picks the bitmap, adds the
 * view and starts an endless reversing animator. A press runs three chained scale animations
 * through ScaleAnimatorListener and ScaleUpAnimatorListener, and the chain ends by calling
 * onBezierEnd.
 */
package com.syvivel.app.ui.destine.View;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.app.ui.destine.View.anim.BezierEvaluator;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 沿贝塞尔曲线飘动的圆形头像
 */
public class DestineCircleImageView extends CircleImageView {

    private DisplayImageOptions displayOptions = null;
    private DestineImageLoadingListener loadingListener = null;
    private BezierView bezierView = null;
    private Context context = null;
    //起始点
    private float startX = 0;
    private float startY = 0;
    //终点
    private float endX = 0;
    private float endY = 0;

    private Destine destine = null;

    /**
     * Package-private so ScaleAnimatorListener can notify it when the press animation chain
     * finishes; it may stay null.
     */
    BezierAnimationListener listener;

    /**
     * Only this constructor runs init, so bind expects an instance built with it; the other
     * constructors leave the display options and loading listener null.
     */
    public DestineCircleImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DestineCircleImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DestineCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    //初始化,图片
    private void init() {
        ScreenUtil.resetDensity(getContext());
        loadingListener = new DestineImageLoadingListener(this);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.spec_default_photo)
                .showImageForEmptyUri(R.drawable.spec_default_photo)
                .showImageOnFail(R.drawable.spec_default_photo)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    //获取图片
    public void bind(BezierView view, Destine item, float startX, float startY, float endX, float endY) {

        // These fields are set before the load starts because floatAround reads them when the
        // loading listener fires.
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        bezierView = view;
        destine = item;

        // Requires the Destine's user to have at least one photo; only the first photo's thumbnail
        // is loaded into this view.
        ImageLoader.getInstance().displayImage(item.user.photos.get(0).thumbUrl, this, displayOptions,
                loadingListener);

    }

    //添加贝塞尔
    void floatAround(CircleImageView view) {

        Bitmap chat = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chat_with_message);

        Bitmap photo = BitmapUtils.drawableToBitmap(view.getDrawable());
        // The chat badge is scaled to 34 by 34 before it is overlaid on the avatar bitmap.
        chat = BitmapUtils.scaleBitmap(chat, 34, 34);
        Bitmap photoWithChat = BitmapUtils.overlayBitmap(photo, chat);

        // Levels 1 and 2 show the avatar with the chat badge; every other level shows the plain
        // avatar.
        if (destine.level == 1 || destine.level == 2) {
            view.setImageBitmap(photoWithChat);
        } else {
            view.setImageBitmap(photo);
        }

        // The view must not already have a parent, because ViewGroup.addView throws
        // IllegalStateException in that case.
        bezierView.addView(view);

        // Each avatar gets its own random duration, in milliseconds, from randomInt(30000, 35000),
        // so different avatars move out of step.
        int nextInt = MiscUtils.randomInt(30000, 35000);

        // BezierEvaluator turns the fraction into a point between the start and end;
        // AnimatedPointListener then applies that point to the view's x and y.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new BezierEvaluator(context), new PointF(startX, startY),
                new PointF(endX, endY));
        valueAnimator.setDuration(nextInt);

        valueAnimator.addUpdateListener(new AnimatedPointListener(this, view));
        valueAnimator.setTarget(view);
        // INFINITE with REVERSE makes one pass run from start to end and the next from end to
        // start, with no end.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.start();

    }

    //头像大小动画
    final void scaleAndNotify(View view, float start, float end, long duration,
                              boolean callback) {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat("scaleX", start, end),
                PropertyValuesHolder.ofFloat("scaleY", start, end));
        scaleAnimator.setDuration(duration);
        // With callback false, the end listener chains into scaleView; with callback true, it
        // notifies listener instead.
        scaleAnimator.addListener(new ScaleAnimatorListener(this, callback,
                view));
        scaleAnimator.start();
    }


    /**
     * Middle step of the press chain: its end listener calls scaleAndNotify from 1.5 to 1.0 with
     * callback true.
     */
    final void scaleView(View view, float start, float end, long duration) {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat("scaleX", start, end),
                PropertyValuesHolder.ofFloat("scaleY", start, end));
        scaleAnimator.setDuration(duration);
        scaleAnimator.addListener(new ScaleUpAnimatorListener(this, view));
        scaleAnimator.start();
    }


    //ontouch event
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                NetworkUtils.playRawSound(2131034112);
                // A press starts the chain: 1 to 0.5 over 100 ms, 0.5 to 1.5 over 150 ms, then 1.5
                // to 1.0 over 100 ms, so onBezierEnd fires about 350 ms after the press.
                this.scaleAndNotify(this, 1f, 0.5f, 100, false);
                break;

            default:
                break;
        }

        // Returning true consumes every event, including ACTION_DOWN, so this view receives the
        // rest of the gesture, though only the down event acts.
        return true;
    }

    public void setListener(BezierAnimationListener listener) {
        this.listener = listener;
    }

}
