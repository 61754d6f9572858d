package com.syvivel.app.ui.say;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.ui.say.activity.SayPublicActivity;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SayScreensTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String writeImage() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "say-photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xffcc6633);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	/** Writes a say on the publish screen, with a picture from the gallery when one is given. */
	private static void publish(String title, String content, String picture, boolean anonymous) throws Exception {
		final SayPublicActivity say = Robolectric.buildActivity(SayPublicActivity.class).setup().get();
		type(say, R.id.say_public_title, title);
		type(say, R.id.say_public_edit, content);
		if (picture != null) {
			// a phone with its storage card in
			ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			say.findViewById(R.id.first_photo_image).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(R.id.popup_local_photo).performClick();
			Intent pick = shadowOf(say).getNextStartedActivityForResult().intent;
			assertEquals("com.syvivel.app.lib.action.SETTING_IMG", pick.getAction());
			shadowOf(say).receiveResult(pick, Activity.RESULT_OK,
					new Intent().putExtra("com.syvivel.app.lib.extra.IMAGE_PATH", picture));
		}
		if (anonymous) {
			say.findViewById(R.id.love_layout).performClick();
		}
		say.findViewById(R.id.titlebar_right).performClick();
		EdgeServerRule.awaitUi(say::isFinishing);
	}

	private static ListView feed(final MainActivity main) throws Exception {
		main.findViewById(R.id.top_say).performClick();
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.say_list) != null);
		return (ListView) ((PullToRefreshListView) main.findViewById(R.id.say_list)).getRefreshableView();
	}

	private static SuiSuiNian row(ListView list, int position) {
		return (SuiSuiNian) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	@Test
	public void publishedSaysLeadTheFeed() throws Exception {
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), "13800000081", "Lin");
		publish("Morning", "A walk by the river", null, false);
		publish("Evening", "Lanterns over the bridge", writeImage(), false);

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = feed(main);
		EdgeServerRule.awaitUi(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals("Lanterns over the bridge", row(list, 0).content);
		assertEquals(1, row(list, 0).pictureList.size());
		assertEquals("A walk by the river", row(list, 1).content);
		assertTrue(row(list, 1).pictureList.isEmpty());
	}
}
