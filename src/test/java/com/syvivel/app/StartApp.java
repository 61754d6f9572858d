/*
 * Starts both stub servers on free loopback ports, points the app at them through system
 * properties and posts one bulletin before MainActivity is created, so the first screen is built
 * against live answers. The decor view tree is then walked for visible text and drawn into a
 * bitmap at a fixed 480 by 800 size. The servers are stopped in the finally block whatever
 * happens.
 */
package com.syvivel.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvivel.lib.net.RequestProcessor;

import edgeserver.EdgeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import xmppserver.XmppServer;

/**
 * The README's start command (not one of the tests): the stub servers come up on loopback, then
 * the app starts as Android starts it, its Application and then its launcher activity; the first
 * screen's texts are printed and a screenshot is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		EdgeServer edge = new EdgeServer();
		XmppServer xmpp = new XmppServer();
		// The properties are set before the activity is built, because the app reads its hosts
		// from them; start(0) returns the port the system chose.
		System.setProperty(RequestProcessor.EDGE_HOST_PROPERTY, "127.0.0.1:" + edge.start(0));
		System.setProperty("syvivel.xmpp.host", "127.0.0.1:" + xmpp.start(0));
		edge.postBulletin("欢迎来到SyviVel", "http://127.0.0.1/");
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			View root = activity.getWindow().getDecorView();
			StringBuilder texts = new StringBuilder();
			collect(root, texts);
			System.out.println("First screen: " + activity.getClass().getSimpleName() + texts);
			// The decor view has no real window to size it, so it is measured and laid out
			// explicitly before drawing; the bitmap uses the same 480 by 800 size.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			// The target directory must already exist, since FileOutputStream does not create
			// parent directories.
			File file = new File("target/start-screen.png");
			FileOutputStream out = new FileOutputStream(file);
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screenshot: " + file.getAbsolutePath());
		} finally {
			xmpp.stop();
			edge.stop();
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not VISIBLE is skipped together with its whole subtree, so texts on
		// hidden screens are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
