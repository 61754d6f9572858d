/*
 * Runs the message screens end to end under Robolectric, against the edge server rule and, for
 * chat only, an in-process XMPP server. Most tests sign users in by phone number, make two of them
 * friends, open MainActivity's friend tab and act on its first row through the long-press dialog.
 * They then build whichever activity that action started from the shadow's next started intent.
 * Results are checked in the friend and message stores, in the edge server's user records, in
 * toasts and in list rows, mostly by polling with awaitUi. Teardown stops whichever of server and
 * service exist, server first.
 */
package com.syvivel.app.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.MessageBundle;
import com.syvivel.app.db.model.say.SayReq;
import com.syvivel.app.db.model.say.SayTag;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.logic.match.FeelProcessor;
import com.syvivel.app.logic.message.RelatedMeProcessor;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.app.logic.message.utils.MessageXmlBuilder;
import com.syvivel.app.logic.message.utils.XMPPConnectionManager;
import com.syvivel.app.logic.nag.WallReviewProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianAddProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianListProcessor;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.destine.activity.ApplyForAnonymityActivity;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.message.activity.ApplyProcessDailogActivity;
import com.syvivel.app.ui.message.activity.ChatActivity;
import com.syvivel.app.ui.tools.activity.LoveContentActivity;
import com.syvivel.app.ui.message.activity.ConnectMeActivity;
import com.syvivel.app.ui.message.activity.LoveToMeActivity;
import com.syvivel.app.ui.message.activity.MessageActivity;
import com.syvivel.app.ui.message.activity.RemarkActivity;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import xmppserver.XmppServer;

/**
 * Silences the casts of processor results from getData to typed lists.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageScreensTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Set only by the chat test, so teardown checks it for null.
	 */
	private XmppServer xmpp;
	private ServiceController<XMPPService> service;

	@After
	public void stopChat() throws Exception {
		// the server first, as in ChatTest: a disconnect can otherwise wait for it forever
		if (xmpp != null) {
			xmpp.stop();
		}
		if (service != null) {
			service.destroy();
		}
	}

	/** Lin and Mei like each other, which makes them friends; Lin is the one signed in. */
	private long[] friends(String linPhone, String meiPhone) throws Exception {
		long lin = EdgeServerRule.signIn(context, linPhone, "Lin");
		long mei = EdgeServerRule.signIn(context, meiPhone, "Mei");
		EdgeServerRule.send(FeelProcessor.getInstance(context), 1003, lin);
		EdgeServerRule.signIn(context, linPhone, "Lin");
		EdgeServerRule.send(FeelProcessor.getInstance(context), 1003, mei);
		// a finished profile, as the friends tab asks
		Screens.finishProfile("1", "1995-05-05");
		return new long[] {lin, mei};
	}

	/**
	 * The friend tab's list view exists only after the tab click, hence the first wait. The second
	 * wait ensures rows have loaded before any caller reads row 0.
	 */
	private static ListView friendList(final MainActivity main) throws Exception {
		main.findViewById(R.id.top_my_friends).performClick();
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.write_on_list) != null);
		// The pull-to-refresh wrapper holds the real ListView that carries the rows and header
		// counts.
		final ListView list = (ListView) ((PullToRefreshListView) main.findViewById(R.id.write_on_list)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(list) > 0);
		return list;
	}

	private static String name(ListView list) {
		return ((TextView) Screens.rowView(list, 0).findViewById(R.id.friend_item_name)).getText().toString();
	}

	private static void friendAction(ListView list, int action) {
		// Calls the long-click listener directly. The position is the header count, which is the
		// adapter position of the first data row because headers come before it.
		list.getOnItemLongClickListener().onItemLongClick(list, Screens.rowView(list, 0), list.getHeaderViewsCount(), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The action is the id of an option in the dialog the long click just opened.
		dialog.findViewById(action).performClick();
	}

	@Test
	public void aFriendTheServerHoldsIsListedRenamedAndDeleted() throws Exception {
		// Index 1 is Mei's id; Lin stays signed in.
		long mei = friends("13800000091", "13800000092")[1];
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = friendList(main);
		assertEquals("Mei", name(list));
		// the message screen open below on its notices, as a new comment opens it
		UserDataPrefs.getInstance(context).setConnectToMeRed(true);
		Bundle from = new Bundle();
		from.putInt("from_extra", 9011);
		Robolectric.buildActivity(MessageActivity.class, new Intent().putExtras(from)).setup();

		friendAction(list, R.id.dialog_action4_label);
		// Option 4 starts RemarkActivity; building it from main's next started intent passes it
		// the friend's extras.
		final Activity remark = Robolectric.buildActivity(RemarkActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) remark.findViewById(R.id.remark_content_edit)).setText("Little Mei");
		remark.findViewById(R.id.send_txt).performClick();
		// The open list refreshes to the new remark without being rebuilt.
		EdgeServerRule.awaitUi(() -> "Little Mei".equals(name(list)));

		// a delete the server refuses keeps the friend on this phone
		Me me = MePrefs.getInstance().getMe();
		String token = me.token;
		// A token the server will not accept, saved so the delete request sends it.
		me.token = "expired";
		MePrefs.getInstance().saveMe(me);
		friendAction(list, R.id.dialog_action1_label);
		EdgeServerRule.awaitUi(() -> main.getString(R.string.message_friend_delete_fail).equals(EdgeServerRule.latestToast()));
		// After the refused delete, Mei's row is still in the local store.
		assertTrue(FriendDao.getInstance().findByUserId(String.valueOf(mei)) != null);
		// Restoring the real token lets the second delete below go through and empty the list.
		me.token = token;
		MePrefs.getInstance().saveMe(me);

		friendAction(list, R.id.dialog_action1_label);
		EdgeServerRule.awaitUi(() -> Screens.rows(list) == 0);
	}
	@Test
	public void anAnonymousFriendOpensTheApplicationUntilTheyAgreeThenTheirZone() throws Exception {
		long lin = EdgeServerRule.signIn(context, "13800000095", "Lin");
		long mei = EdgeServerRule.signIn(context, "13800000096", "Mei");
		// The server makes them anonymous friends directly, skipping the like exchange used by
		// friends.
		edge.server.makeAnonymousFriends(lin, mei);
		// Lin signs back in, since Mei was signed in last.
		EdgeServerRule.signIn(context, "13800000095", "Lin");
		Screens.finishProfile("1", "1995-05-05");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On an anonymous friend, option 2 starts the application screen instead of the zone.
		friendAction(friendList(main), R.id.dialog_action2_label);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ApplyForAnonymityActivity.class.getName(), opened.getComponent().getClassName());
		Activity apply = Robolectric.buildActivity(ApplyForAnonymityActivity.class, opened).setup().get();
		// Clicking tv_cancel_btn is what files the application here, as the wait on Mei's server
		// record for zone_applications shows.
		apply.findViewById(R.id.tv_cancel_btn).performClick();
		EdgeServerRule.awaitUi(() -> edge.server.userRecord(mei).contains("\"zone_applications\""));

		// Mei's phone, told of his application, shows who she is
		EdgeServerRule.signIn(context, "13800000096", "Mei");
		// Lin's id goes where ApplyProcessDailogActivity finds the applicant.
		UserDataPrefs.getInstance(context).setApplyZoneUserid(String.valueOf(lin));
		Activity agree = Robolectric.buildActivity(ApplyProcessDailogActivity.class).setup().get();
		// button3 agrees, and Lin's server record then gains anonymity_applications.
		agree.findViewById(R.id.button3_txt).performClick();
		EdgeServerRule.awaitUi(() -> edge.server.userRecord(lin).contains("\"anonymity_applications\""));

		EdgeServerRule.signIn(context, "13800000095", "Lin");
		final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView known = friendList(again);
		// the list the phone kept is brought up to date from the server
		EdgeServerRule.awaitUi(() -> ((Friend) known.getItemAtPosition(known.getHeaderViewsCount())).unread == 1);
		friendAction(known, R.id.dialog_action2_label);
		// Once Mei has agreed, the same option 2 opens the zone instead of the application.
		assertEquals(ZoneActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLetterFromTheFriendListReachesTheFriend() throws Exception {
		friends("13800000097", "13800000098");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Option 3 starts the letter screen addressed to the friend.
		friendAction(friendList(main), R.id.dialog_action3_label);
		final Activity letter = Robolectric.buildActivity(LoveContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) letter.findViewById(R.id.contentInput)).setText("Tea at four?");
		letter.findViewById(R.id.btn_next).performClick();
		// The letter screen finishes once it has sent.
		EdgeServerRule.awaitUi(letter::isFinishing);

		EdgeServerRule.signIn(context, "13800000098", "Mei");
		Activity received = Robolectric.buildActivity(LoveToMeActivity.class).setup().get();
		final ListView list = (ListView) ((PullToRefreshListView) received.findViewById(R.id.message_lv)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(list) == 1);
		// a pull down loads the first page again in place of the list, so the letter shows once
		((PullToRefreshListView) received.findViewById(R.id.message_lv)).doPullRefreshing(true, 0);
		// A fixed two-second wait is used because the point is that no second row ever appears;
		// polling for a condition that is already true would end before a duplicate could show.
		final long settled = System.currentTimeMillis() + 2000;
		EdgeServerRule.awaitUi(() -> System.currentTimeMillis() > settled);
		assertEquals(1, Screens.rows(list));
	}

	private static XmppMsgInfo lastShown(ListView list) {
		// The adapter counts header and footer rows too, so the last data row sits footers + 1
		// from the end. For example, 5 entries with 1 footer puts it at index 3. Headers come
		// before the data and do not move it.
		return (XmppMsgInfo) list.getAdapter().getItem(list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
	}

	@Test
	public void twoFriendsChatBothWaysWithTextAndImages() throws Exception {
		// a phone that can play the app's notification sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		xmpp = new XmppServer();
		// Set before friends and the service, so both the service and Mei's connection reach this
		// server.
		System.setProperty("syvivel.xmpp.host", "127.0.0.1:" + xmpp.start(0));
		long[] ids = friends("13800000093", "13800000094");
		final String lin = String.valueOf(ids[0]);
		final String mei = String.valueOf(ids[1]);
		// Mei's phone: the app's own connection manager, signed in as her
		XMPPConnectionManager meiPhone = new XMPPConnectionManager(context);
		meiPhone.getConnection();
		// Her connection authenticates with her id before the service starts as Lin, who is signed
		// in last.
		meiPhone.sendXml(MessageXmlBuilder.buildAuthXml("ed:client:auth", ids[1]));
		service = Robolectric.buildService(XMPPService.class).create().startCommand(0, 1);
		EdgeServerRule.awaitUi(() -> xmpp.isOnline(lin) && xmpp.isOnline(mei));

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView friends = friendList(main);
		// Clicking the first row, rather than long-pressing it, starts the chat with Mei.
		friends.performItemClick(Screens.rowView(friends, 0), friends.getHeaderViewsCount(), 0);
		final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView messages = (ListView) ((PullToRefreshListView) chat.findViewById(R.id.list_view)).getRefreshableView();

		// Lin writes "hello" and an emoticon from the panel
		EditText editor = (EditText) chat.findViewById(R.id.message_editor);
		editor.setText("hello ");
		// The emoticon panel's pager builds its pages after this click, hence the wait below.
		chat.findViewById(R.id.input_emoji).performClick();
		final ViewPager pager = (ViewPager) chat.findViewById(R.id.emojis_pager);
		EdgeServerRule.awaitUi(() -> pager.getChildCount() > 0);
		GridView emoticons = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof GridView) {
				// The last GridView child wins, so the page clicked is whichever grid the pager
				// added last.
				emoticons = (GridView) pager.getChildAt(i);
			}
		}
		// Position 4 of that grid appends "@_@" after the text already typed.
		emoticons.performItemClick(null, 4, 4);
		assertEquals("hello @_@", editor.getText().toString());
		chat.findViewById(R.id.send_button).performClick();
		EdgeServerRule.awaitUi(() -> "hello @_@".equals(XmppMsgDao.getInstance().loadLatest(lin).content));
		// Lin's row turns sent (read from the store: Mei's side shares this process and the service's one listener)
		EdgeServerRule.awaitUi(() -> XmppMsgDao.getInstance().loadLatest(mei).sendType == 1);
		assertEquals("hello @_@", lastShown(messages).content);

		// and a picture
		chat.findViewById(R.id.voice_button).performClick();
		chat.findViewById(R.id.send_menu_photo_pick).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		// The result answers the pick activity by passing a 300x200 JPEG's path under the extra
		// key the chat reads.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("com.syvivel.app.lib.extra.IMAGE_PATH", Screens.writeJpeg("chat-photo.jpg", 300, 200)));
		EdgeServerRule.awaitUi(() -> {
			XmppMsgInfo got = XmppMsgDao.getInstance().loadLatest(lin);
			// type is boxed and may still be null on a fresh row, so it is checked before
			// comparing; unboxing null would throw inside the poll.
			return got.type != null && got.type == 2;
		});

		// Mei answers with a text and a picture, which Lin's open chat shows
		meiPhone.sendXml(MessageXmlBuilder.buildMessageXml(context, "ed:client:chat", mei, 1, lin, "hi Lin", 0, "1"));
		EdgeServerRule.awaitUi(() -> "hi Lin".equals(lastShown(messages).content));
		meiPhone.sendXml(MessageXmlBuilder.buildMessageXml(context, "ed:client:chat", mei, 2, lin, Screens.writeJpeg("chat-photo.jpg", 300, 200), 0, "2"));
		// Both type and sender are checked, so Lin's own earlier picture cannot satisfy the wait.
		EdgeServerRule.awaitUi(() -> lastShown(messages).type == 2 && mei.equals(lastShown(messages).userid));
		// the row's address is the picture itself, which Lin's image loader fetches
		assertEquals(300, javax.imageio.ImageIO.read(new java.net.URL(lastShown(messages).content)).getWidth());
		// and her row in the friend list tells a picture came, not its data
		final String picture = main.getString(R.string.friend_item_picture);
		// The friend row's preview is the picture label string, not the image address.
		EdgeServerRule.awaitUi(() -> picture.equals(((TextView) Screens.rowView(friends, 0).findViewById(R.id.friend_item_message)).getText().toString()));
		// Her connection is closed here because teardown only knows the server and the service.
		meiPhone.closeConnection();
	}
	@Test
	public void aPairOrDaySignPushLightsItsDotOnTheOpenScreens() throws Exception {
		EdgeServerRule.signIn(context, "13800000097", "Lin");
		// the friend list's first-time tip already seen, so nothing else lights the drawer's dot
		UserDataPrefs.getInstance(context).setImFinishMsgTips(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The drawer's dot starts hidden, so it becoming visible later is due to the push.
		assertEquals(View.GONE, main.findViewById(R.id.mine_message_icon).getVisibility());
		Bundle from = new Bundle();
		from.putInt("from_extra", 9011);
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtras(from)).setup().get();
		((RadioButton) messages.findViewById(R.id.radio_notify)).setChecked(true);
		EdgeServerRule.awaitUi(() -> messages.findViewById(R.id.dot_pair_me) != null);
		// Push 17 lights dot_pair_me on the messages screen and, as the assert after it shows, the
		// drawer dot on the main screen too.
		Screens.push(17);
		EdgeServerRule.awaitUi(() -> messages.findViewById(R.id.dot_pair_me).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_message_icon).getVisibility());
		// Push 18 lights dot_day_sign on the same open screen.
		Screens.push(18);
		EdgeServerRule.awaitUi(() -> messages.findViewById(R.id.dot_day_sign).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCommentOnMySayShowsInWhatRelatesToMe() throws Exception {
		EdgeServerRule.signIn(context, "13800000095", "Lin");
		SayTag say = new SayTag();
		say.tagName = "Noon";
		say.value = "Tea in the garden";
		EdgeServerRule.send(WallSuiSuiNianAddProcessor.getInstance(context), 7004, say);
		// Takes the id of the first say in the full list, the one Lin has just posted.
		long sayId = ((List<SuiSuiNian>) EdgeServerRule.send(WallSuiSuiNianListProcessor.getInstance(context), 7005, AnonymityType.ALL).getData()).get(0).id;
		EdgeServerRule.signIn(context, "13800000096", "Mei");
		SayReq comment = new SayReq();
		comment.id = sayId;
		comment.content = "lovely tea";
		// Sent with an empty other field, as the review request is built here.
		comment.other = "";
		EdgeServerRule.send(WallReviewProcessor.getInstance(context), 7011, comment);
		// Lin signs back in so the screens below show what relates to him.
		EdgeServerRule.signIn(context, "13800000095", "Lin");

		Bundle from = new Bundle();
		from.putInt("from_extra", 9011);
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtras(from)).setup().get();
		((RadioButton) messages.findViewById(R.id.radio_notify)).setChecked(true);
		// The notice tab's layout appears only after the tab switch, hence the wait before
		// clicking it.
		EdgeServerRule.awaitUi(() -> messages.findViewById(R.id.me_to_connect_layout) != null);
		messages.findViewById(R.id.me_to_connect_layout).performClick();
		Activity related = Robolectric.buildActivity(ConnectMeActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) ((PullToRefreshListView) related.findViewById(R.id.message_lv)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(list) == 1);
		// The single row shows Mei as commenter and her comment text.
		View row = Screens.rowView(list, 0);
		assertEquals("Mei", ((TextView) row.findViewById(R.id.message_name_text)).getText().toString());
		assertEquals("lovely tea", ((TextView) row.findViewById(R.id.essay_content_text)).getText().toString());

		// a reply from the row, after which the list reloads and holds the row once
		row.findViewById(R.id.message_close).performClick();
		((EditText) related.findViewById(R.id.comment_input)).setText("thank you");
		related.findViewById(R.id.comment_send_btn).performClick();
		// Same fixed wait as for the letter list: it gives a reload time to add a duplicate row
		// before the count is checked.
		final long settled = System.currentTimeMillis() + 2000;
		EdgeServerRule.awaitUi(() -> System.currentTimeMillis() > settled);
		assertEquals(1, Screens.rows(list));
		// what relates to her carries the reply and what it replied to
		EdgeServerRule.signIn(context, "13800000096", "Mei");
		// Mei, signed in again, fetches what relates to her. The first bundle holds Lin's reply as
		// its note, and its summary ends with the comment it answered.
		MessageBundle reply = ((List<MessageBundle>) EdgeServerRule.send(RelatedMeProcessor.getInstance(context), 2006, 0).getData()).get(0);
		assertEquals("thank you", reply.note);
		assertTrue(reply.summary, reply.summary.endsWith("lovely tea"));
	}
}
