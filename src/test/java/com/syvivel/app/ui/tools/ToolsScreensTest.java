/*
 * Runs the tools screens against the edge server: the birthday sign and pairing lookups, the
 * romantic date sentence, the wish wall and love letters. Tests fill inputs with Screens.pickDate
 * and clicks, then poll until a result view becomes visible. launches and launched watch the wish
 * wall's bottom layout for the wish views it adds, and shows searches a row's view tree for a
 * text.
 */
package com.syvivel.app.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.message.activity.LoveToMeActivity;
import com.syvivel.app.ui.tools.activity.ConstellationActivity;
import com.syvivel.app.ui.tools.activity.LoveContentActivity;
import com.syvivel.app.ui.tools.activity.LovePublicActivity;
import com.syvivel.app.ui.tools.activity.PairActivity;
import com.syvivel.app.ui.tools.activity.RomanticActivity;
import com.syvivel.app.ui.tools.activity.WishActivity;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsScreensTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	/**
	 * The application context every sign-in in this class uses.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aBirthdaysSignAndTwoBirthdaysMatchComeBackFromTheServer() throws Exception {
		EdgeServerRule.signIn(context, "13800000111", "Lin");
		final Activity signs = Robolectric.buildActivity(ConstellationActivity.class).setup().get();
		// pickDate takes a zero-based month, so month 7 shows as 08 in the field.
		Screens.pickDate(signs.findViewById(R.id.nameInput), 1990, 7, 5);
		assertEquals("1990-08-05", text(signs, R.id.nameInput));
		signs.findViewById(R.id.searchButton).performClick();
		EdgeServerRule.awaitUi(() -> signs.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
		// The sign name and its star come back from the server for that birthday.
		assertEquals("狮子座", text(signs, R.id.name));
		assertEquals("太阳", text(signs, R.id.star));

		final Activity pair = Robolectric.buildActivity(PairActivity.class).setup().get();
		// The second option switches the pairing from names to birthdays.
		pair.findViewById(R.id.rb2).performClick();
		// the birthdays take the place of the names
		assertFalse(pair.findViewById(R.id.my_name).isShown());
		assertTrue(pair.findViewById(R.id.birthday_date_first).isShown());
		pair.findViewById(R.id.go_btn).performClick();
		// Going on without birthdays is refused with a toast.
		assertEquals(pair.getString(R.string.input_birthday), EdgeServerRule.latestToast());
		Screens.pickDate(pair.findViewById(R.id.birthday_date_first), 1990, 7, 5);
		Screens.pickDate(pair.findViewById(R.id.birthday_date_second), 1992, 1, 14);
		pair.findViewById(R.id.go_btn).performClick();
		EdgeServerRule.awaitUi(() -> pair.findViewById(R.id.pair_result_v).getVisibility() == View.VISIBLE);
		// The note is also the failure message, so a mismatch prints what was shown.
		assertTrue(text(pair, R.id.pair_note), text(pair, R.id.pair_note).startsWith("1990-08-05 与 1992-02-14 的缘分指数是"));

		// a romantic date: the picked day and the chosen place come back where the sentence puts them
		final Activity romantic = Robolectric.buildActivity(RomanticActivity.class).setup().get();
		Screens.pickDate(romantic.findViewById(R.id.first_name), 2026, 1, 14);
		assertEquals("2026-02-14", text(romantic, R.id.first_name));
		// This tap starts the place picker for a result; answering with pair_result_extra sets the
		// chosen place.
		romantic.findViewById(R.id.second_name).performClick();
		shadowOf(romantic).receiveResult(shadowOf(romantic).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("pair_result_extra", "海边"));
		romantic.findViewById(R.id.go_btn).performClick();
		EdgeServerRule.awaitUi(() -> romantic.findViewById(R.id.pair_result_v).getVisibility() == View.VISIBLE);
		// The picked day and place are set into the sentence the server sends back.
		assertEquals("他最想在2026-02-14和你去海边。", text(romantic, R.id.pair_note));
	}

	/** The wishes that take off on a wall: each flies across and leaves it again. */
	private static List<TextView> launches(Activity wall) {
		// Every view added to the bottom layout is collected, and removed views stay in the list,
		// so a wish still counts after it has flown away.
		final List<TextView> launched = new ArrayList<TextView>();
		((ViewGroup) wall.findViewById(R.id.bottom_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				// Each added child is cast to TextView, so anything else added there would throw.
				launched.add((TextView) child);
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		return launched;
	}

	private static boolean launched(List<TextView> launched, String wish) {
		for (TextView view : launched) {
			if (wish.equals(view.getText().toString())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aSentWishFloatsOnTheWall() throws Exception {
		EdgeServerRule.signIn(context, "13800000112", "Lin");
		// Only create runs here, so the listener is in place before start and resume begin
		// launching wishes.
		ActivityController<WishActivity> opening = Robolectric.buildActivity(WishActivity.class).create();
		final List<TextView> launched = launches(opening.get());
		Activity wall = opening.start().resume().visible().get();
		((EditText) wall.findViewById(R.id.wishInput)).setText("tea & cake");
		wall.findViewById(R.id.send_btn).performClick();
		EdgeServerRule.awaitUi(() -> launched(launched, "tea & cake"));

		// a wall opened later shows it from the server
		ActivityController<WishActivity> later = Robolectric.buildActivity(WishActivity.class).create();
		final List<TextView> fromServer = launches(later.get());
		// Wishes launched on this later wall while it loads are the ones fetched from the server.
		later.start().resume().visible();
		EdgeServerRule.awaitUi(() -> launched(fromServer, "tea & cake"));
	}

	@Test
	public void aLoveLetterIsRefusedEmptyAndReadByThePhonesOwner() throws Exception {
		EdgeServerRule.signIn(context, "13800000113", "Mei");
		// The recipient is registered first; the sender is signed in last and writes the letter.
		EdgeServerRule.signIn(context, "13800000114", "Lin");
		Activity address = Robolectric.buildActivity(LovePublicActivity.class).setup().get();
		((EditText) address.findViewById(R.id.otherNameInput)).setText("Mei");
		((EditText) address.findViewById(R.id.otherPhoneInput)).setText("13800000113");
		address.findViewById(R.id.nextButton).performClick();
		// The letter screen is built from the intent the address screen recorded.
		final Activity letter = Robolectric.buildActivity(LoveContentActivity.class, shadowOf(address).getNextStartedActivity()).setup().get();
		letter.findViewById(R.id.btn_next).performClick();
		// An empty letter is refused with a toast and the screen stays open.
		assertEquals(letter.getString(R.string.love_input_null), EdgeServerRule.latestToast());
		assertFalse(letter.isFinishing());
		((EditText) letter.findViewById(R.id.contentInput)).setText("Meet me by the river");
		letter.findViewById(R.id.btn_next).performClick();
		EdgeServerRule.awaitUi(letter::isFinishing);

		// Signing the recipient back in makes the received list read her letters.
		EdgeServerRule.signIn(context, "13800000113", "Mei");
		Activity received = Robolectric.buildActivity(LoveToMeActivity.class).setup().get();
		final ListView list = (ListView) ((PullToRefreshListView) received.findViewById(R.id.message_lv)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(list) > 0);
		assertTrue(shows(Screens.rowView(list, 0), "Meet me by the river"));
	}

	/**
	 * Depth-first search: a TextView matches when its text contains the given text, a ViewGroup
	 * when any child matches, and any other view never matches.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().contains(text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
