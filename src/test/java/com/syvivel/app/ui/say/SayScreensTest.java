/*
 * Drives the say screens against the server that EdgeServerRule provides: publishing says with and
 * without a picture, reading them in the feed, sharing a say and claiming its reward, liking,
 * commenting and replying, and the anonymous feed mode. Each test signs its users in, publishes
 * through the real SayPublicActivity with publish, then builds a fresh MainActivity and reaches
 * the say list through feed and row. Server answers land on the UI later, so each check polls with
 * awaitUi. Feed positions are counted after the list's header views, and the newest say comes
 * first.
 */
package com.syvivel.app.ui.say;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.model.say.SayDetail;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.prefs.SayPrefs;
import com.syvivel.app.logic.nag.SuiSuiNianReviewProcessor;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.common.activity.ShareActivity;
import com.syvivel.app.ui.message.activity.RewardActivity;
import com.syvivel.app.ui.say.activity.GoodListActivity;
import com.syvivel.app.ui.say.activity.SayDetailActivity;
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
import java.util.List;
import java.io.FileOutputStream;

/**
 * NATIVE graphics gives bitmaps real pixels, which the picture test reads back to tell the decoded
 * picture from its placeholder.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SayScreensTest {

	/**
	 * Gives each test the server the app talks to; edge.server lets a test read that server's
	 * records directly.
	 */
	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	/**
	 * The id must name an EditText on the activity's layout; otherwise findViewById returns null
	 * and setText throws.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Writes a say on the publish screen, with a picture from the gallery when one is given. */
	private static void publish(String title, String content, String picture, boolean anonymous) throws Exception {
		// setup runs create, start and resume, so the layout and its click listeners exist before
		// any typing.
		final SayPublicActivity say = Robolectric.buildActivity(SayPublicActivity.class).setup().get();
		type(say, R.id.say_public_title, title);
		type(say, R.id.say_public_edit, content);
		if (picture != null) {
			// a phone with its storage card in
			ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			// Tapping the first photo slot opens a popup; the application's latest popup window is
			// that one, and its local photo option starts the pick for a result.
			say.findViewById(R.id.first_photo_image).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(R.id.popup_local_photo).performClick();
			Intent pick = shadowOf(say).getNextStartedActivityForResult().intent;
			assertEquals("com.syvivel.app.lib.action.SETTING_IMG", pick.getAction());
			// Answers the pick with RESULT_OK and the picture path in the extra the publish screen
			// reads.
			shadowOf(say).receiveResult(pick, Activity.RESULT_OK,
					new Intent().putExtra("com.syvivel.app.lib.extra.IMAGE_PATH", picture));
		}
		if (anonymous) {
			// Turns on anonymous posting, which the anonymous mode test relies on.
			say.findViewById(R.id.love_layout).performClick();
		}
		// The screen finishes only once the say is sent, so awaiting isFinishing keeps publishes
		// in order and makes sure the say exists before any feed is read.
		say.findViewById(R.id.titlebar_right).performClick();
		EdgeServerRule.awaitUi(say::isFinishing);
	}

	private static ListView feed(final MainActivity main) throws Exception {
		// The say tab builds its list only when shown, so the lookup waits until the view exists.
		main.findViewById(R.id.top_say).performClick();
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.say_list) != null);
		return (ListView) ((PullToRefreshListView) main.findViewById(R.id.say_list)).getRefreshableView();
	}

	private static SuiSuiNian row(ListView list, int position) {
		// Adapter positions include header views, so the header count is added: with one header,
		// row 0 reads adapter item 1.
		return (SuiSuiNian) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	@Test
	public void publishedSaysLeadTheFeedWithTheirPictures() throws Exception {
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), "13800000081", "Lin");
		// A four-character content is refused before sending: the screen shows the size error
		// toast and stays open.
		SayPublicActivity tooShort = Robolectric.buildActivity(SayPublicActivity.class).setup().get();
		type(tooShort, R.id.say_public_title, "Hi");
		type(tooShort, R.id.say_public_edit, "abcd");
		tooShort.findViewById(R.id.titlebar_right).performClick();
		assertEquals(tooShort.getString(R.string.error_content_size_msg), EdgeServerRule.latestToast());
		assertFalse(tooShort.isFinishing());

		publish("Morning", "A walk by the river", null, false);
		// Published last, this say is the newest and must lead the feed at row 0.
		publish("Evening", "Lanterns over the bridge", Screens.writeJpeg("say-photo.jpg", 400, 300), false);

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = feed(main);
		EdgeServerRule.awaitUi(() -> Screens.rows(list) >= 2);
		assertEquals("Lanterns over the bridge", row(list, 0).content);
		assertEquals(1, row(list, 0).pictureList.size());
		assertEquals("A walk by the river", row(list, 1).content);
		assertTrue(row(list, 1).pictureList.isEmpty());
		// the row shows the picture itself (blue), not its pink placeholder
		EdgeServerRule.awaitUi(() -> {
			Drawable shown = ((ImageView) Screens.rowView(list, 0).findViewById(R.id.image1)).getDrawable();
			// Any drawable that is not a bitmap gives pixel 0, whose blue equals its red, so the
			// poll keeps waiting until the picture itself is shown.
			int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(10, 10) : 0;
			return Color.blue(pixel) > Color.red(pixel);
		});
	}
	/** Signs a user in with a finished profile, as the like and the say modes ask. */
	private static void signInComplete(String phone, String name) throws Exception {
		// Signs in, then completes the profile with a sex value and a birth date.
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), phone, name);
		Screens.finishProfile("1", "1995-05-05");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static SayDetailActivity openDetail(MainActivity main, ListView list) {
		// The click uses the header-adjusted position of the first say; Robolectric records the
		// started intent instead of launching it, so the detail is built from that intent.
		list.performItemClick(Screens.rowView(list, 0), list.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SayDetailActivity.class, detail).setup().get();
	}

	@Test
	public void aSaySharedToQqIsCountedAndItsRewardCanBeClaimed() throws Exception {
		signInComplete("13800000086", "Lin");
		publish("Noon", "Tea in the garden", null, false);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = feed(main);
		EdgeServerRule.awaitUi(() -> Screens.rows(list) > 0);
		// The reply layout on a row opens the share screen.
		Screens.rowView(list, 0).findViewById(R.id.reply_layout).performClick();
		Activity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		share.findViewById(R.id.qq_button).performClick();
		assertEquals(share.getString(R.string.share_successfully), EdgeServerRule.latestToast());

		// the share reaches the server: the share row of the reward centre can be claimed
		final long lin = MePrefs.getInstance().getMe().owner.userId;
		// Waits until the server's record for this user holds the finished task, so the reward
		// centre built next sees the share.
		EdgeServerRule.awaitUi(() -> edge.server.userRecord(lin).contains("tasks_done"));
		final Activity rewards = Robolectric.buildActivity(RewardActivity.class).setup().get();
		final String get = rewards.getString(R.string.btn_get_right_now);
		// The seventh button first shows the claim label once the task loads; clicking it must
		// turn the label to the signed text after the server confirms.
		EdgeServerRule.awaitUi(() -> get.equals(((TextView) rewards.findViewById(R.id.vip_button_seven)).getText().toString()));
		rewards.findViewById(R.id.vip_button_seven).performClick();
		final String claimed = rewards.getString(R.string.signed);
		EdgeServerRule.awaitUi(() -> claimed.equals(((TextView) rewards.findViewById(R.id.vip_button_seven)).getText().toString()));
		final ListView again = feed(Robolectric.buildActivity(MainActivity.class).setup().get());
		// A fresh MainActivity reloads the feed from the server, where the share must now count as
		// one.
		EdgeServerRule.awaitUi(() -> Screens.rows(again) > 0 && row(again, 0).shareNum == 1);
	}

	@Test
	public void aLikeIsCountedAndListsTheLiker() throws Exception {
		signInComplete("13800000082", "Lin");
		publish("Noon", "Tea in the garden", null, false);
		// Signing in a second user makes the like come from someone other than the author.
		signInComplete("13800000083", "Mei");

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = feed(main);
		EdgeServerRule.awaitUi(() -> Screens.rows(list) > 0);
		Screens.rowView(list, 0).findViewById(R.id.good_layout).performClick();
		// Not awaited: the row object counts the like as soon as it is tapped.
		assertEquals(1, row(list, 0).dingnum);

		final SayDetailActivity detail = openDetail(main, list);
		final TextView count = (TextView) detail.findViewById(R.id.txt_ding);
		EdgeServerRule.awaitUi(() -> count.getText().toString().contains("1"));
		// her avatar among the likers opens her zone under her name
		final ViewGroup likerAvatars = (ViewGroup) detail.findViewById(R.id.layout_likers);
		EdgeServerRule.awaitUi(() -> likerAvatars.getChildCount() == 1);
		likerAvatars.getChildAt(0).performClick();
		// The zone intent carries a Destine under zone_extra, whose user nickname must be the
		// liker's.
		assertEquals("Mei", ((Destine) shadowOf(detail).getNextStartedActivity().getParcelableExtra("zone_extra")).user.nickname);
		// Tapping the count opens the list of likers.
		count.performClick();
		final Activity likes = Robolectric.buildActivity(GoodListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		final ListView likers = (ListView) ((PullToRefreshListView) likes.findViewById(R.id.list)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(likers) > 0);
		assertTrue(((TextView) Screens.rowView(likers, 0).findViewById(R.id.sayDetailCommentNameView)).getText().toString().contains("Mei"));
	}

	@Test
	public void aCommentEditedOnTheEmojiPanelAndAReplyShowInTheDetail() throws Exception {
		signInComplete("13800000084", "Lin");
		publish("Dusk", "Clouds over the hills", null, false);

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = feed(main);
		EdgeServerRule.awaitUi(() -> Screens.rows(list) > 0);
		SayDetailActivity detail = openDetail(main, list);

		EditText input = (EditText) detail.findViewById(R.id.edit_chat);
		input.setText("Lovely!");
		// With the cursor at the end, the panel's delete key removes the last character.
		input.setSelection(input.length());
		// the panel's delete key takes back the last character
		detail.findViewById(R.id.image_biaoqing).performClick();
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.emojis_pager2);
		EdgeServerRule.awaitUi(() -> pager.getChildCount() > 0);
		// Scans the pager's children and keeps the last GridView found as the emoji page.
		GridView emojis = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof GridView) {
				emojis = (GridView) pager.getChildAt(i);
			}
		}
		// The delete key is the grid's last cell: with N cells it sits at position N-1.
		int delete = emojis.getAdapter().getCount() - 1;
		emojis.performItemClick(null, delete, delete);
		assertEquals("Lovely", input.getText().toString());
		// Sends the edited text as a comment on the say.
		detail.findViewById(R.id.text_review).performClick();

		final ListView reviews = (ListView) ((PullToRefreshListView) detail.findViewById(R.id.list_activity_say_detail_)).getRefreshableView();
		// Tapping the first comment makes the next send a reply to it.
		reviews.performItemClick(Screens.rowView(reviews, 0), reviews.getHeaderViewsCount(), 0);
		input.setText("Thank you");
		detail.findViewById(R.id.text_review).performClick();
		EdgeServerRule.awaitUi(() -> true);

		// a fresh detail reads both back from the server
		final SayDetailActivity again = openDetail(main, list);
		final ListView stored = (ListView) ((PullToRefreshListView) again.findViewById(R.id.list_activity_say_detail_)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(stored) >= 2);
		assertEquals("Lovely", text(Screens.rowView(stored, 0), R.id.sayContentView));
		View reply = Screens.rowView(stored, 1);
		assertEquals("Thank you", text(reply, R.id.sayContentView));
		// The reply row names both the author replied to and the text of the comment it answers.
		assertTrue(text(reply, R.id.sayLocationView).contains("Lin") && text(reply, R.id.sayLocationView).contains("Lovely"));

		// a like on the comment counts once for each user: a second one is refused
		Screens.rowView(stored, 0).findViewById(R.id.sayGoodLayout).performClick();
		// One tap by this user shows a count of 1.
		assertEquals("1", text(Screens.rowView(stored, 0), R.id.sayGoodCountView));
		Screens.rowView(stored, 0).findViewById(R.id.sayGoodLayout).performClick();
		// and stays counted when the comments come again from the server
		final long sayId = row(list, 0).id;
		EdgeServerRule.awaitUi(() -> {
			// Resets the review paging held in SayPrefs, so each poll asks the processor for the
			// comments from the start; it retries until the first entry's commentCount is 1.
			SayPrefs.getInstance(main).setReviewNum(0);
			List<SayDetail> got = (List<SayDetail>) EdgeServerRule.send(SuiSuiNianReviewProcessor.getInstance(main), 7008, sayId).getData();
			return got != null && got.get(0).commentCount == 1;
		});
		// as the closed detail leaves its paging
		SayPrefs.getInstance(main).setReviewNum(0);
		// Paging was reset just before, so the new detail loads from the first page and row 0 must
		// show the kept count.
		final SayDetailActivity later = openDetail(main, list);
		final ListView kept = (ListView) ((PullToRefreshListView) later.findViewById(R.id.list_activity_say_detail_)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(kept) >= 2 && "1".equals(text(Screens.rowView(kept, 0), R.id.sayGoodCountView)));
	}

	@Test
	public void theAnonymousModeShowsOnlyAnonymousSays() throws Exception {
		signInComplete("13800000085", "Lin");
		publish("Open", "Everyone can see this", null, false);
		publish("Secret", "Nobody knows who wrote this", null, true);

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = feed(main);
		EdgeServerRule.awaitUi(() -> Screens.rows(list) >= 2);
		// The title opens the mode popup; choosing anonymous reloads the list until only the
		// anonymous say is left.
		main.findViewById(R.id.title_textView).performClick();
		PopupWindow modes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		modes.getContentView().findViewById(R.id.say_choice_anonymous).performClick();
		EdgeServerRule.awaitUi(() -> Screens.rows(list) == 1);
		assertEquals("Nobody knows who wrote this", row(list, 0).content);
		// An anonymous say comes back from the server with an empty user name.
		assertEquals("", row(list, 0).userName);
	}
}
