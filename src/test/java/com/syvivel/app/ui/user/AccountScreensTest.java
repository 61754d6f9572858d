/*
 * Drives the account screens end to end under Robolectric against the server that EdgeServerRule
 * stands up for each test. The flows covered are two-step registration, login, password reset, and
 * the profile editor with its sub-editors, and the results are checked in MePrefs, in the server's
 * user record and on the main screen's zone. Screens are built one at a time with
 * Robolectric.buildActivity, and the helpers chain them by building the next activity from the
 * intent the previous one just started. handBack plays an editor's result back into the screen
 * that started it. Checks that depend on a server answer are handed to EdgeServerRule.awaitUi
 * instead of being asserted at once.
 */
package com.syvivel.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.message.activity.LoveToMeActivity;
import com.syvivel.app.ui.user.activity.EditNameActivity;
import com.syvivel.app.ui.user.activity.EditSignActivity;
import com.syvivel.app.ui.user.activity.EditUserInfoActivity;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.InterestActivity;
import com.syvivel.app.ui.user.activity.LoginActivity;
import com.syvivel.app.ui.user.activity.OccupationActivity;
import com.syvivel.app.ui.user.activity.RegOneActivity;
import com.syvivel.app.ui.user.activity.RegTwoActivity;
import com.syvivel.app.ui.user.activity.UserAgreementActivity;
import com.syvivel.app.ui.user.activity.ResetPasswordActivity;
import com.syvivel.app.ui.user.activity.TagActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/**
	 * A new rule for every test; its server field answers verifyCodeOf and userRecord, which the
	 * tests use to read the texted code and the stored user.
	 */
	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	/**
	 * The view found by id is cast to EditText, so an id that belongs to another kind of widget
	 * fails with ClassCastException rather than typing nothing.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Phone, texted code and "next" on the first step; returns the screen it opens. */
	private Intent firstStep(int type, final String phone) throws Exception {
		// The type extra chooses the flow: in these tests 4001 leads on to RegTwoActivity and 4008
		// to ResetPasswordActivity, as the callers assert.
		RegOneActivity one = Robolectric.buildActivity(RegOneActivity.class, new Intent().putExtra("type_extra", type)).setup().get();
		type(one, R.id.regone_phone, phone);
		// Toasts are reset before the request so that the wait below matches the toast this click
		// raises, not one left over from an earlier step or test.
		ShadowToast.reset();
		one.findViewById(R.id.regone_request_code).performClick();
		final String sent = one.getString(R.string.register_get_verification_code);
		// The code is read from the server only after the sent toast shows, so it belongs to the
		// request this click made.
		EdgeServerRule.awaitUi(() -> sent.equals(EdgeServerRule.latestToast()));
		type(one, R.id.reg_one_password, edge.server.verifyCodeOf(phone));
		one.findViewById(R.id.regone_next).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so a second call for the
		// same click gives null; callers get the only copy here.
		return shadowOf(one).getNextStartedActivity();
	}

	/**
	 * Returns the LoginActivity itself rather than what it starts, so callers can read its toast
	 * and its next started activity; nothing here waits for the server.
	 */
	private Activity login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_regm_area_code_phone, phone);
		type(login, R.id.et_login_password, password);
		login.findViewById(R.id.btn_complete).performClick();
		return login;
	}

	private Intent register(String phone, String name, String password) throws Exception {
		// The phone must reach the second registration step, which the assert on the next line
		// checks before anything is built from the intent.
		Intent next = firstStep(4001, phone);
		assertEquals(RegTwoActivity.class.getName(), next.getComponent().getClassName());
		final RegTwoActivity two = Robolectric.buildActivity(RegTwoActivity.class, next).setup().get();
		// the agreement opens on the page the app ships
		two.findViewById(R.id.reg_two_agreement).performClick();
		Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class, shadowOf(two).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/user_agreement.html", shadowOf((WebView) agreement.findViewById(R.id.webview_content)).getLastLoadedUrl());
		// Opening the asset makes the test fail with an IOException when the page the WebView was
		// pointed at is not packaged, which the URL check alone would not catch.
		two.getAssets().open("user_agreement.html").close();
		type(two, R.id.regtwo_name, name);
		type(two, R.id.regone_password, password);
		two.findViewById(R.id.regtwo_next).performClick();
		// A one-slot array lets the lambda keep the intent it finds, since a lambda may only
		// capture effectively final locals.
		final Intent[] finish = new Intent[1];
		// Each poll calls getNextStartedActivity, and a call that finds an intent also consumes
		// it, so the intent stored is the first one seen and the loop stops on that same call.
		EdgeServerRule.awaitUi(() -> (finish[0] = shadowOf(two).getNextStartedActivity()) != null);
		assertEquals(FinishInfoActivity.class.getName(), finish[0].getComponent().getClassName());
		return finish[0];
	}

	@Test
	public void aNewPhoneRegistersAndFinishesItsProfileWithNoSexChosenAndADateForBirthday() throws Exception {
		FinishInfoActivity finish = Robolectric.buildActivity(FinishInfoActivity.class, register("13800000071", "Lin", "secret1")).setup().get();
		// no sex is chosen until the user chooses one, as the screen counts it
		assertEquals(-1, ((RadioGroup) finish.findViewById(R.id.finish_info_sex_group)).getCheckedRadioButtonId());
		// The month is zero-based as in DatePicker: 1996, 4, 20 shows as 1996-05-20.
		Screens.pickDate(finish.findViewById(R.id.finish_info_birthday), 1996, 4, 20);
		assertEquals("1996-05-20", text(finish, R.id.finish_info_birthday));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPasswordThenSignsIn() throws Exception {
		// The phone is registered first so that the failed and successful logins below are both
		// against an existing account.
		register("13800000072", "Mei", "secret2");

		// An empty phone is refused without waiting for the server: the toast is checked at once
		// and no screen has been started.
		final Activity empty = login("", "x");
		assertEquals(empty.getString(R.string.nullError), EdgeServerRule.latestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());

		login("13800000072", "wrong");
		// Either the server's own text or the app's passwordError string passes, so the check
		// holds whichever of the two the screen shows.
		EdgeServerRule.awaitUi(() -> "Password error".equals(EdgeServerRule.latestToast())
				|| empty.getString(R.string.passwordError).equals(EdgeServerRule.latestToast()));

		final Activity ok = login("13800000072", "secret2");
		EdgeServerRule.awaitUi(() -> shadowOf(ok).getNextStartedActivity() != null);
		// After this login the stored Me's name is the phone number, not the name given at
		// registration.
		assertEquals("13800000072", MePrefs.getInstance().getMe().name);

		// a session the server no longer knows signs in again with the stored phone and password
		Me expired = new Me();
		expired.token = "expired";
		MePrefs.getInstance().saveMe(expired);
		// Building LoveToMeActivity is what sets off the re-login here; the wait ends only when
		// the stored token is neither the stale value nor empty, so an emptied token does not
		// count as signed in.
		Robolectric.buildActivity(LoveToMeActivity.class).setup();
		EdgeServerRule.awaitUi(() -> !"expired".equals(MePrefs.getInstance().getMe().token)
				&& !MePrefs.getInstance().getMe().token.isEmpty());
	}

	@Test
	public void aResetPasswordIsTheOneThatSignsIn() throws Exception {
		register("13800000073", "Yu", "old-pass");
		// The same first step with type 4008 leads to the reset screen instead of the second
		// registration step.
		Intent next = firstStep(4008, "13800000073");
		assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
		final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
		type(reset, R.id.regone_password, "new-pass");
		reset.findViewById(R.id.regtwo_next).performClick();
		// the reset signs in with the new password and closes
		EdgeServerRule.awaitUi(reset::isFinishing);

		// The failing login is awaited before the next one starts, so the toast checked belongs to
		// the old password and the new login's result cannot be mistaken for it.
		final Activity old = login("13800000073", "old-pass");
		EdgeServerRule.awaitUi(() -> old.getString(R.string.passwordError).equals(EdgeServerRule.latestToast()));
		final Activity fresh = login("13800000073", "new-pass");
		EdgeServerRule.awaitUi(() -> shadowOf(fresh).getNextStartedActivity() != null);
	}
	/** Opens the editor the edit screen starts from the bar and hands its answer back. */
	private Activity openEditor(Activity edit, int bar, Class<? extends Activity> editor) {
		edit.findViewById(bar).performClick();
		Intent started = shadowOf(edit).getNextStartedActivity();
		// A mismatch fails here, before any editor is built from the wrong intent.
		assertEquals(editor.getName(), started.getComponent().getClassName());
		// The editor is built from the very intent the edit screen started, so it gets the same
		// extras.
		return Robolectric.buildActivity(editor, started).setup().get();
	}

	private static void handBack(Activity edit, Activity editor) {
		// The editor's starting intent is passed as the request, so the shadow can find the
		// request code it was started with; the editor must already have set its result for there
		// to be anything to hand back.
		shadowOf(edit).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	@Test
	public void anEditedNameSignTagsAndRelationshipAreStoredAndShownOnMyZone() throws Exception {
		// Signs a user in through the rule instead of going through the registration screens.
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), "13800000074", "Lan");
		final EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, new Intent()).setup().get();
		// The edit screen is treated as loaded once updating_mark is hidden; every edit below
		// waits for that first.
		EdgeServerRule.awaitUi(() -> edit.findViewById(R.id.updating_mark).getVisibility() == View.GONE);

		Activity name = openEditor(edit, R.id.name_bar, EditNameActivity.class);
		type(name, R.id.edit_name_input, "Lan Lan");
		name.findViewById(R.id.toolbar_back).performClick();
		handBack(edit, name);

		Activity sign = openEditor(edit, R.id.sign_bar, EditSignActivity.class);
		type(sign, R.id.edit_sign_input, "Out walking");
		sign.findViewById(R.id.toolbar_back).performClick();
		handBack(edit, sign);

		final Activity tags = openEditor(edit, R.id.style_info_layout, TagActivity.class);
		final GridView grid = (GridView) tags.findViewById(R.id.tag_grid);
		// More than two tags are needed because positions 0 and 2 are picked below.
		EdgeServerRule.awaitUi(() -> grid.getAdapter().getCount() > 2);
		// The grid has no child views until they are populated, so getChildAt would give null; it
		// is populated again after the clicks so the rows show their new chosen state.
		shadowOf(grid).populateItems();
		for (int position : new int[] {0, 2}) {
			// Tags 0 and 2 are chosen and 1 is left unchosen, so chip 1 and chip 0 can be
			// compared.
			grid.performItemClick(grid.getChildAt(position), position, position);
		}
		shadowOf(grid).populateItems();
		// a chosen chip has its own background, not only another text colour
		assertNotEquals(colour(chip(grid, 1)), colour(chip(grid, 0)));
		tags.findViewById(R.id.btn_back_iv).performClick();
		handBack(edit, tags);

		edit.findViewById(R.id.sex_bar).performClick();
		// Whichever choice third_action stands for is the one read back below as the relationship
		// text and as the emotional value in the server record.
		ShadowDialog.getLatestDialog().findViewById(R.id.third_action).performClick();

		// msg serves as the save button; the screen finishing marks the save as done.
		edit.findViewById(R.id.msg).performClick();
		EdgeServerRule.awaitUi(edit::isFinishing);

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.zone_switch_layout).performClick();
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.nickname) != null
				&& "Lan Lan".equals(((TextView) main.findViewById(R.id.nickname)).getText().toString()));
		final ViewGroup shown = (ViewGroup) main.findViewById(R.id.tagLayout);
		// a re-login after a refused request clears the stored tags until the zone's reload
		EdgeServerRule.awaitUi(() -> shown.getChildCount() == 2);
		String first = ((TextView) shown.getChildAt(0)).getText().toString();
		String second = ((TextView) shown.getChildAt(1)).getText().toString();
		// kept as the server answers it, once the zone's reload is in
		EdgeServerRule.awaitUi(() -> (first + "、" + second).equals(MePrefs.getInstance().getMe().owner.mark));
		assertEquals("Out walking", MePrefs.getInstance().getMe().owner.signature);
		assertEquals("Out walking", ((TextView) main.findViewById(R.id.selfIntroValue)).getText().toString());
		assertEquals("恋爱中", ((TextView) main.findViewById(R.id.sexualOrientationValue)).getText().toString());

		// A fresh edit screen proves that the relationship is read back from storage rather than
		// being left on the old screen.
		final EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class, new Intent()).setup().get();
		assertEquals("恋爱中", text(again, R.id.sex_content_textview));
		assertTrue(edge.server.userRecord(MePrefs.getInstance().getMe().owner.userId).contains("\"emotional\":\"2\""));
	}

	private static int colour(View chip) {
		// Samples pixel (1, 1) of the background's current state; the cast fails unless that state
		// is a BitmapDrawable, so a plain colour background would break the check.
		return ((BitmapDrawable) chip.getBackground().getCurrent()).getBitmap().getPixel(1, 1);
	}

	private static View chip(GridView grid, int position) {
		// The chip is the text view inside the grid row, not the row itself.
		return grid.getChildAt(position).findViewById(R.id.tv_interest_List);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theEditorsPhotoBirthdayJobAndHobbyChoicesDoWhatTheySay() throws Exception {
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), "13800000075", "Bo");
		final EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, new Intent()).setup().get();
		EdgeServerRule.awaitUi(() -> edit.findViewById(R.id.updating_mark).getVisibility() == View.GONE);

		// a photo slot's first choice opens the album, as its word says (the picker's mode 9002)
		edit.findViewById(R.id.photo_2).performClick();
		Dialog photo = ShadowDialog.getLatestDialog();
		TextView album = (TextView) photo.findViewById(R.id.left_action);
		assertEquals("从相册选择", album.getText().toString());
		album.performClick();
		// getNextStartedActivityForResult also consumes the intent; 0 is the default when the mode
		// extra is missing, so a missing mode fails the assert.
		assertEquals(9002, shadowOf(edit).getNextStartedActivityForResult().intent.getIntExtra("com.syvivel.app.lib.extra.MODE", 0));

		// a picked birthday is the date the server reads
		Screens.pickDate(edit.findViewById(R.id.birthday_bar), 1990, 0, 2);
		// Month 0 is January: 1990, 0, 2 shows as 1990-01-02.
		assertEquals("1990-01-02", text(edit, R.id.birthday_textview));
		// back with a change not saved asks first, and the screen stays until the user answers
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(edit.isFinishing());
		// The dialog is dismissed without an answer so the screen stays open for the steps below.
		ShadowDialog.getLatestDialog().dismiss();

		final Activity jobs = openEditor(edit, R.id.occupation_info_layout, OccupationActivity.class);
		final ListView list = (ListView) jobs.findViewById(R.id.listView);
		EdgeServerRule.awaitUi(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		View first = Screens.rowView(list, 0);
		// The job text is read before the click so it can be compared with what the edit screen
		// shows afterwards.
		String job = ((TextView) first.findViewById(R.id.choice_text)).getText().toString();
		list.performItemClick(first, 0, 0);
		handBack(edit, jobs);
		assertEquals(job, text(edit, R.id.occupation_content_textview));

		final Activity hobbies = openEditor(edit, R.id.hobby_info_layout, InterestActivity.class);
		final GridView grid = (GridView) hobbies.findViewById(R.id.base_gridview);
		// At least two hobbies are needed because positions 0 and 1 are picked.
		EdgeServerRule.awaitUi(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		hobbies.findViewById(R.id.actionbar_back_btn).performClick();
		handBack(edit, hobbies);
		// Two picked hobbies give two children in hobby_layout.
		assertEquals(2, ((ViewGroup) edit.findViewById(R.id.hobby_layout)).getChildCount());

		// the back key keeps the choice as the title's back does
		final Activity more = openEditor(edit, R.id.hobby_info_layout, InterestActivity.class);
		final GridView again = (GridView) more.findViewById(R.id.base_gridview);
		// At least three hobbies are needed because position 2 is picked this time.
		EdgeServerRule.awaitUi(() -> again.getAdapter() != null && again.getAdapter().getCount() > 2);
		shadowOf(again).populateItems();
		again.performItemClick(again.getChildAt(2), 2, 2);
		// onKeyDown is called directly on the editor rather than being dispatched.
		more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		handBack(edit, more);
		// The earlier two plus the one picked now make three, which shows that the earlier picks
		// came back into the editor and were kept.
		assertEquals(3, ((ViewGroup) edit.findViewById(R.id.hobby_layout)).getChildCount());
	}

	@Test
	public void aJobPickedOnlyAtTheFirstSaveStaysAfterASecondSaveFromMyZone() throws Exception {
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), "13800000076", "Jun");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.zone_switch_layout).performClick();
		String job = null;
		// The loop runs twice; the job is picked only on the first pass, since job is no longer
		// null after it, while the birthday changes on each pass so both saves carry a change.
		for (int year : new int[] {1990, 1991}) {
			EditUserInfoActivity edit = openFromMyZone(main);
			if (job == null) {
				final Activity jobs = openEditor(edit, R.id.occupation_info_layout, OccupationActivity.class);
				final ListView list = (ListView) jobs.findViewById(R.id.listView);
				EdgeServerRule.awaitUi(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
				View second = Screens.rowView(list, 1);
				job = ((TextView) second.findViewById(R.id.choice_text)).getText().toString();
				list.performItemClick(second, 1, 1);
				handBack(edit, jobs);
			}
			Screens.pickDate(edit.findViewById(R.id.birthday_bar), year, 0, 2);
			edit.findViewById(R.id.msg).performClick();
			EdgeServerRule.awaitUi(edit::isFinishing);
		}
		final String picked = job;
		// The second save, which never touched the job, must not have cleared it in the server
		// record.
		assertTrue(edge.server.userRecord(MePrefs.getInstance().getMe().owner.userId).contains("\"occupationName\":\"" + picked + "\""));
		EdgeServerRule.awaitUi(() -> picked.equals(((TextView) main.findViewById(R.id.jobValue)).getText().toString()));
		// A newly opened editor must show the same job.
		assertEquals(picked, text(openFromMyZone(main), R.id.occupation_content_textview));
	}

	private static EditUserInfoActivity openFromMyZone(MainActivity main) throws Exception {
		// The zone must already be showing, because the editor is reached from its avatar; the
		// wait for updating_mark is the same one the other tests make.
		main.findViewById(R.id.avatar_imageView).performClick();
		final EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		EdgeServerRule.awaitUi(() -> edit.findViewById(R.id.updating_mark).getVisibility() == View.GONE);
		return edit;
	}
}
