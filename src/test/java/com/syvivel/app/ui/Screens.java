/*
 * Static helpers that let screen tests act as a user or the system would: a JPEG written to the
 * app cache, profile fields saved through MePrefs, ListView rows counted and fetched, a touch
 * dispatched, a JPush notification broadcast and a DatePickerDialog driven. They keep no state and
 * work either on the application from RuntimeEnvironment or on the view passed in.
 */
package com.syvivel.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

/** What the screen tests do as a user or a phone would: pictures, taps, dates, list rows, pushes. */
public final class Screens {

	/**
	 * Private, so the class only holds static helpers.
	 */
	private Screens() {
	}

	/** A photo of the size given in the app's cache, as the gallery would hand it over; returns its path. */
	public static String writeJpeg(String name, int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A solid fill gives the JPEG real pixels; callers rely only on its decoded size.
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	/** The signed-in user's profile finished with a sex and a birthday, as the screens ask. */
	public static void finishProfile(String sex, String birthday) {
		Me me = MePrefs.getInstance().getMe();
		me.owner.sex = sex;
		me.owner.birthday = birthday;
		MePrefs.getInstance().saveMe(me);
	}

	/** The rows a list shows, headers and footers aside. */
	public static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// No adapter counts as zero rows; otherwise headers and footers come off, so one header,
		// one item and no footer give 2 - 1 - 0 = 1.
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a row, headers aside. */
	public static View rowView(ListView list, int position) {
		// Builds the list's child views from the adapter, so getChildAt below can find them.
		shadowOf(list).populateItems();
		// Row 0 under one header, with nothing scrolled, is child 0 + 1 - 0 = 1.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at 5,5 inside the view, 50 ms apart, make one press and release.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** A push of the type given, as JPush delivers the server's notices to the phone. */
	public static void push(int type) {
		Context context = RuntimeEnvironment.getApplication();
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		push.setPackage(context.getPackageName());
		// The extra is JSON holding just the type, so push(4) sends {"type":4}.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + "}");
		context.sendBroadcast(push);
	}

	/** Opens the date picker behind the view and sets a date on it, as a user picks one. */
	public static void pickDate(View opener, int year, int month, int day) {
		opener.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		// The positive button runs the dialog's date-set listener, and idling the main looper then
		// runs what that listener posted.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
