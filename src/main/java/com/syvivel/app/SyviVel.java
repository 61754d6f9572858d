/*
 * Application class that stores a static application Context, starts the recommendation scheduler,
 * sets up the shared image loader and starts push. onCreate sets appContext first, so later static
 * callers such as the database manager get a non-null Context.
 */
package com.syvivel.app;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.syvivel.lib.util.helper.RecommendScheduler;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class SyviVel extends Application {
	/**
	 * Stays null until onCreate runs, so getAppContext returns null before that.
	 */
	private static Context appContext = null;
	private RecommendScheduler componentInitializer = null;

	@Override
	public void onCreate() {
		super.onCreate();// 初始化 Context 对象
		appContext = this;
		// 组件初始化
		initComponents();

		// ImageLoader 初始化
		initImageLoader(getApplicationContext());
		// 极光
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// Keeps at most the latest 2 push notifications shown at once.
		JPushInterface.setLatestNotificationNumber(appContext, 2);
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Must run before ImageLoader.getInstance() is used to load images, because it initializes
	 * that shared instance.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPriority(3);
		builder.denyCacheImageMultipleSizesInMemory();
		// 2 * 1024 * 1024 = 2,097,152 bytes, a 2 MB in-memory LRU cache.
		builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));// 内存缓存

		// 52428800 = 50 * 1024 * 1024 bytes, a 50 MB disk cache.
		builder.diskCacheSize(52428800);
		// LIFO means the most recently requested images load first.
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		builder.writeDebugLogs();
		ImageLoader.getInstance().init(builder.build());
	}

	private void initComponents() {
		// The scheduler is created once and reused, but scheduleRecommendation runs every time
		// this method is called.
		if (componentInitializer == null) {
			componentInitializer = new RecommendScheduler(this);
		}
		componentInitializer.scheduleRecommendation();
	}
}
