/*
 * Lets the signed-in user edit a profile (name, signature, birthday, relationship state,
 * occupation, tag lists) and manage up to six photos. Profile data starts from an Intent extra or
 * from MePrefs plus the PhotoDao photo list, and is then shown through the refresh* methods. Edits
 * land in currentMe, and the result of each editor activity arrives through onActivityResult.
 * Network work goes through createRequest, and onResultReceived routes every reply by request
 * priority: 4006 load, 4017 save, 4016 upload or delete, 4024 set main. A photo change runs
 * picker, then CropImageActivity, then Base64 upload; saving compares currentMe with the
 * originalMe snapshot first.
 */
package com.syvivel.app.ui.user.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.emoticon.PhotoKind;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.Upload;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.user.DeletePhotoProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.UploadPhotoProcessor;
import com.syvivel.app.logic.user.UserDetailProcessor;
import com.syvivel.app.logic.user.UserUpdateInfoProcessor;
import com.syvivel.app.ui.common.activity.CropImageActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.FlowLayout;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.Base64Utils;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Keeps one mutable Me (currentMe), one snapshot of it (originalMe) and one shared Upload
 * (pendingUpload). Every photo action reads and writes these through selectedPhotoIndex, so their
 * values depend on which slot the user tapped last.
 */
public class EditUserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Slot overlay layouts, index-aligned with photoSlotMarkIds and photoViews. An overlay is made
	 * VISIBLE while a photo request for that slot is in flight and GONE once its reply is handled.
	 */
	private int[] photoSlotIds = new int[] { R.id.photo_1_layout,
			R.id.photo_2_layout, R.id.photo_3_layout, R.id.photo_4_layout,
			R.id.photo_5_layout, R.id.photo_6_layout };

	/**
	 * Per-slot marks. They are only ever set VISIBLE on failure paths, and a visible mark switches
	 * the photo dialog into retry/cancel mode for that slot.
	 */
	private int[] photoSlotMarkIds = new int[] { R.id.loading_mark_1,
			R.id.loading_mark_2, R.id.loading_mark_3, R.id.loading_mark_4,
			R.id.loading_mark_5, R.id.loading_mark_6 };

	/**
	 * Loaded from R.array.photo_dialog_labels. Indexes 0 to 3 are the normal dialog actions and 4
	 * and 5 are used in retry mode, so the array needs at least six entries.
	 */
	private String[] photoDialogLabels;
	private View photoDialogView;
	private TextView leftActionView = null;
	private TextView centerActionView = null;
	TextView deleteActionView = null;
	private TextView thirdActionView;
	/**
	 * Loaded from R.array.relationship and indexed directly by owner.emotional values 0, 1 and 2.
	 */
	String[] genderNames;

	/**
	 * A single Upload reused for every photo action. fillPendingUpload sets kind, id and status
	 * when a slot is tapped, onCropped adds the Base64 image, and deletePhoto and setAsMainPhoto
	 * overwrite fields for their own requests.
	 */
	private Upload pendingUpload = null;

	/**
	 * Stays -1 until a photo is tapped. The slot helpers ignore out-of-range values, but
	 * refreshPhotoDialog and the dialog clicks index arrays with it directly.
	 */
	private int selectedPhotoIndex = -1;
	private ImageView[] photoViews = new ImageView[6];

	private DisplayImageOptions imageOptions;
	private Dialog photoDialog = null;
	Me currentMe = null;
	/**
	 * Baseline that hasChanges compares against. It is rebuilt by backupUserInfo after the first
	 * load and after every successful save or fetch.
	 */
	private Me originalMe = null;
	private Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any of the init calls, because they all look views up
		// with findViewById.
		setContentView(R.layout.activity_edit_user_info);
		context = this;
		ScreenUtil.resetDensity(this);
		initTitleBar();
		// Runs before initData, because refreshPhotos writes into photoViews and initImageOptions
		// must have built imageOptions before ImageLoader is called.
		initPhotoViews();
		setListeners();
		initImageOptions();
		initData();
	}

	/**
	 * The dialog is inflated once and cached. On later taps only the action texts and visibility
	 * change, through refreshPhotoDialog.
	 */
	private void showPhotoDialog() {
		if (photoDialog == null) {
			photoDialog = new Dialog(this, R.style.CustomDailogStyle);
			photoDialogView = LayoutInflater.from(this).inflate(
					R.layout.layout_photo_upload_dialog, null);
			photoDialog.setContentView(photoDialogView);

			leftActionView = (TextView) photoDialogView
					.findViewById(R.id.left_action);
			centerActionView = (TextView) photoDialogView
					.findViewById(R.id.center_action);
			deleteActionView = (TextView) photoDialogView
					.findViewById(R.id.delete_btn);
			thirdActionView = (TextView) photoDialogView
					.findViewById(R.id.third_action);

			leftActionView.setOnClickListener(this);
			centerActionView.setOnClickListener(this);
			deleteActionView.setOnClickListener(this);
			thirdActionView.setOnClickListener(this);

			// These default labels are set at build time; refreshPhotoDialog overwrites them for
			// each slot's state before every show.
			leftActionView.setText(photoDialogLabels[0]);
			centerActionView.setText(photoDialogLabels[1]);
			thirdActionView.setText(photoDialogLabels[2]);
			deleteActionView.setText(photoDialogLabels[3]);

			// The dialog is suppressed while the slot's overlay is visible, so a slot with a
			// request in flight cannot start a second action.
			if (!isPhotoSlotVisible(selectedPhotoIndex)) {
				refreshPhotoDialog();
				photoDialog.show();
			}

		} else {
			// Prevents a second show call while the dialog is already on screen.
			if (!photoDialog.isShowing()) {
				if (!isPhotoSlotVisible(selectedPhotoIndex)) {
					refreshPhotoDialog();
					photoDialog.show();
				}
			}
		}
	}

	/**
	 * Picks the dialog mode for selectedPhotoIndex. If the slot's mark is visible, labels 5 and 4
	 * drive retry/cancel, handled by the left_action and center_action branches of onClick.
	 * Otherwise the camera and gallery labels return, and the third (set main) and delete actions
	 * appear only for a filled slot.
	 */
	private void refreshPhotoDialog() {
		View v = EditUserInfoActivity.this
				.findViewById(photoSlotMarkIds[selectedPhotoIndex]);

		if (v.getVisibility() == View.VISIBLE) { // 正在上传
			leftActionView.setText(photoDialogLabels[5]);
			centerActionView.setText(photoDialogLabels[4]);
			leftActionView.setVisibility(View.VISIBLE);
			thirdActionView.setVisibility(View.GONE);
			deleteActionView.setVisibility(View.GONE);
			photoDialogView.findViewById(R.id.third_action_divided_line)
					.setVisibility(View.GONE);
		} else {
			leftActionView.setText(photoDialogLabels[0]);
			centerActionView.setText(photoDialogLabels[1]);

			centerActionView.setVisibility(View.VISIBLE);
			thirdActionView.setVisibility(View.VISIBLE);
			deleteActionView.setVisibility(View.VISIBLE);
			photoDialogView.findViewById(R.id.center_action_divided_line)
					.setVisibility(View.VISIBLE);
			photoDialogView.findViewById(R.id.third_action_divided_line)
					.setVisibility(View.VISIBLE);

			// Reloads the photo list from PhotoDao for the stored user, so the button choice
			// reflects the local database rather than a list that may be stale in memory.
			currentMe.owner.photos = PhotoDao.getInstance()
					.queryByParent(
							MePrefs.getInstance().getMe().owner.userId);

			// Both extra actions are hidden when the slot is empty or only one photo exists.
			// Example: with 3 photos and slot index 3 tapped, size 3 < 4, so only camera and
			// gallery are offered; with 1 photo and slot 0 tapped, size == 1 hides them as well.
			if (currentMe.owner.photos.size() < (selectedPhotoIndex + 1)
					|| currentMe.owner.photos.size() == 1) {
				thirdActionView.setVisibility(View.GONE);
				photoDialogView.findViewById(R.id.third_action_divided_line)
						.setVisibility(View.GONE);
				deleteActionView.setVisibility(View.GONE);
				photoDialogView.findViewById(R.id.center_action_divided_line)
						.setVisibility(View.GONE);
			} else {
				thirdActionView.setVisibility(View.VISIBLE);
				// This compares the slot index with the PhotoKind.SUB constant, so only the slot
				// whose index equals that value loses the delete action.
				if (selectedPhotoIndex == PhotoKind.SUB) {
					deleteActionView.setVisibility(View.GONE);
					photoDialogView.findViewById(R.id.third_action_divided_line)
							.setVisibility(View.GONE);

				} else {
					deleteActionView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Sets every field that MiscUtils.isBlank reports as blank to an empty string before sending.
	 * The request therefore carries "" instead of the previous blank value. The update overlay
	 * stays up until handleSaveResult hides it.
	 */
	private void saveUserInfo() {
		if (MiscUtils.isBlank(currentMe.owner.signature)) {
			currentMe.owner.signature = "";
		}
		if (MiscUtils.isBlank(currentMe.owner.nickname)) {
			currentMe.owner.nickname = "";
		}
		if (MiscUtils.isBlank(currentMe.owner.birthday)) {
			currentMe.owner.birthday = "";
		}
		if (MiscUtils.isBlank(currentMe.owner.hobbyId)) {
			currentMe.owner.hobbyId = "";
		}

		if (MiscUtils.isBlank(currentMe.owner.markId)) {
			currentMe.owner.markId = "";
		}

		if (MiscUtils.isBlank(currentMe.owner.likeTypeId)) {
			currentMe.owner.likeTypeId = "";
		}

		if (MiscUtils.isBlank(currentMe.owner.occupation)) {
			currentMe.owner.occupation = "";
		}
		// Priority 4017 is the code onResultReceived routes to handleSaveResult.
		createRequest(UserUpdateInfoProcessor.getInstance(this), 4017,
				currentMe);
		findViewById(R.id.updating_mark).setVisibility(View.VISIBLE);
	}

	/**
	 * Handles priority 4016, which covers both uploads from onCropped or a retry and deletes from
	 * deletePhoto. The slot overlay is hidden first on every path.
	 */
	private void handlePhotoUploadResult(Request mRequest, ResponseData mData) {
		setPhotoSlotVisibility(selectedPhotoIndex, View.GONE);

		if (mData == null) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.msg_network_error),
					Toast.LENGTH_SHORT);
			if (pendingUpload.status != PhotoKind.EXISTING
					&& isPhotoSlotVisible(selectedPhotoIndex)) {
				setPhotoMarkVisibility(selectedPhotoIndex, View.VISIBLE);
			}
		} else {
			// On success the server's list replaces the local photos. The views are redrawn and
			// other screens are notified through broadcastUserInfo. When the first returned photo
			// is MAIN, approval status 4 is stored in UserDataPrefs.
			if (mData.getCode() == 200) {
				List<Photo> newPhotos = (List<Photo>) mData.getData();
				currentMe.owner.photos = newPhotos;
				refreshPhotos();
				broadcastUserInfo(currentMe);

				if (newPhotos != null && newPhotos.size() > 0) {
					Photo photo = newPhotos.get(0);
					if (photo != null && photo.type == PhotoKind.MAIN) {
						UserDataPrefs.getInstance(context)
								.setApprovalStatus(4);
					}

				}

			} else {
				ToastHelper.showToast(this,
						getResources().getString(R.string.msg_upload_error),
						Toast.LENGTH_SHORT);

				if (mRequest.getPriority() == 4016
						&& pendingUpload.status != PhotoKind.EXISTING
						&& isPhotoSlotVisible(selectedPhotoIndex)) {
					setPhotoMarkVisibility(selectedPhotoIndex, View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Handles priority 4024, sent by setAsMainPhoto. On success the photo in the request tag is
	 * removed from PhotoDao, the list is re-read from the database, and approval status 4 is
	 * stored. The overlay is hidden on all three outcomes.
	 */
	private void handlePhotoDeleteResult(Request mRequest, ResponseData mData) {
		if (mData == null) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.msg_network_error),
					Toast.LENGTH_SHORT);
			setPhotoSlotVisibility(selectedPhotoIndex, View.GONE);
		} else {
			if (mData.getCode() == 200) {
				// The tag is cast to Photo, so any request sent under 4024 must carry a Photo tag.
				Photo photo = (Photo) mRequest.getTag();
				PhotoDao.getInstance().deleteById(photo.photoId);
				currentMe.owner.photos = PhotoDao.getInstance()
						.queryByParent(
								MePrefs.getInstance().getMe().owner.userId);
				setPhotoSlotVisibility(selectedPhotoIndex, View.GONE);
				broadcastUserInfo(currentMe);
				refreshPhotos();

				UserDataPrefs.getInstance(context).setApprovalStatus(4);

			} else {
				setPhotoSlotVisibility(selectedPhotoIndex, View.GONE);
				ToastHelper.showToast(this,
						getResources().getString(R.string.msg_delete_error),
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Only a 200 reply finishes the activity. The order there matters: the broadcast and MePrefs
	 * save come first, then backupUserInfo resets the baseline, and finish runs last. On a network
	 * error or a non-200 code the user stays on the form with the overlay hidden.
	 */
	private void handleSaveResult(Request mRequest, ResponseData mData) {
		if (mData == null) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.msg_network_error),
					Toast.LENGTH_SHORT);
			findViewById(R.id.updating_mark).setVisibility(View.GONE);
		} else {
			if (mData.getCode() == 200) {
				broadcastUserInfo(currentMe);
				MePrefs.getInstance().saveMe(currentMe);
				backupUserInfo();
				findViewById(R.id.updating_mark).setVisibility(View.GONE);
				finish();
			} else {
				ToastHelper.showToast(this, getString(R.string.msg_upload_error),
						Toast.LENGTH_SHORT);
				findViewById(R.id.updating_mark).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces currentMe with the server's Me and redisplays the form. Backup and broadcast happen
	 * only when the fetched user has at least one photo. Non-200 codes go to handleError; a null
	 * reply only shows a toast and leaves the form hidden.
	 */
	private void handleUserInfoResult(Request mRequest, ResponseData mData) {
		if (mData != null) {
			if (mData.getCode() == 200) {
				findViewById(R.id.user_data_view).setVisibility(View.VISIBLE);
				findViewById(R.id.updating_mark).setVisibility(View.GONE);

				currentMe = (Me) mData.getData();
				if (currentMe != null
						&& currentMe.owner.photos.size() > 0) {
					backupUserInfo();
					broadcastUserInfo(currentMe);
				}

				refreshViews();
			} else {
				handleError(mData);
			}
		} else {
			ToastHelper.showToast(this,
					getResources().getString(R.string.msg_load_error),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Does nothing unless the user has more than one photo. It builds a Photo from pendingUpload's
	 * kind and id and resets pendingUpload.status to 0. For a MAIN photo it stores the second
	 * photo's id in fileSize. It then shows the slot overlay and sends priority 4024.
	 */
	private void setAsMainPhoto() {
		if (currentMe.owner == null) {
			return;
		}
		List<Photo> oldPhotos = currentMe.owner.photos;
		if (oldPhotos != null && oldPhotos.size() > 1) {
			Photo photo = new Photo();
			photo.type = pendingUpload.kind;
			photo.photoId = pendingUpload.photoId;
			pendingUpload.status = 0;
			if (photo.type == PhotoKind.MAIN) {
				photo.fileSize = currentMe.owner.photos.get(1).photoId;
			}
			setPhotoSlotVisibility(selectedPhotoIndex, View.VISIBLE);
			createRequest(DeletePhotoProcessor.getInstance(this), 4024, photo);
		}
	}

	/**
	 * Reuses the upload channel (priority 4016) with kind SUB, status DELETE, the selected photo's
	 * id and an empty image. Its reply therefore arrives in handlePhotoUploadResult. The photos
	 * list must hold an entry at selectedPhotoIndex.
	 */
	private void deletePhoto() {
		pendingUpload.kind = PhotoKind.SUB;
		pendingUpload.status = PhotoKind.DELETE;
		pendingUpload.photoId = currentMe.owner.photos
				.get(selectedPhotoIndex).photoId;

		setPhotoSlotVisibility(selectedPhotoIndex, View.VISIBLE);
		pendingUpload.imageBase64 = "";
		createRequest(UploadPhotoProcessor.getInstance(this), 4016,
				pendingUpload);
	}

	/**
	 * A slot inside the photo list that holds a photo is marked EXISTING with that photo's id, so
	 * an upload replaces it. Any other slot becomes NEW with id 0. The kind is written for every
	 * slot. Nothing changes when currentMe is null.
	 */
	private void fillPendingUpload(int kind) {
		if (currentMe != null) {
			pendingUpload.kind = kind;
			if (currentMe.owner != null) {
				List<Photo> oldPhotos = currentMe.owner.photos;
				if (oldPhotos != null && oldPhotos.size() > selectedPhotoIndex) {
					Photo photo = oldPhotos.get(selectedPhotoIndex);
					if (photo != null) {
						pendingUpload.photoId = photo.photoId;
						pendingUpload.status = PhotoKind.EXISTING;
					} else {
						pendingUpload.photoId = 0;
						pendingUpload.status = PhotoKind.NEW;
					}

				} else {
					pendingUpload.photoId = 0;
					pendingUpload.status = PhotoKind.NEW;
				}
			} else {
				pendingUpload.photoId = 0;
				pendingUpload.status = PhotoKind.NEW;
			}
		}

	}

	/**
	 * Fills the six image views. The first len slots load URLs from currentMe.owner.photos and the
	 * rest show default_upload_image. len is capped at six, and exists=false with len six clears
	 * every slot. Example: 3 photos gives slots 0 to 2 by URL and slots 3 to 5 the default image;
	 * 8 photos are capped to 6 URLs.
	 */
	private void loadPhotoImages(int len, boolean exists) {
		if (len > photoViews.length) {
			len = photoViews.length;
		}

		if (len == photoViews.length) {
			if (exists) {

				for (int i = 0; i < len; i++) {
					ImageLoader.getInstance()
							.displayImage(currentMe.owner.photos.get(i).url,
									photoViews[i], imageOptions);
				}
			} else {
				for (int i = 0; i < len; i++) {
					photoViews[i]
							.setImageResource(R.drawable.default_upload_image);
				}
			}
		} else {
			for (int i = 0; i < len; i++) {
				ImageLoader.getInstance().displayImage(
						currentMe.owner.photos.get(i).url, photoViews[i],
						imageOptions);
			}

			for (int i = len; i < photoViews.length; i++) {
				photoViews[i].setImageResource(R.drawable.default_upload_image);
			}
		}
	}

	/**
	 * Any missing level (no Me, no owner, null or empty list) falls back to six default images, so
	 * loadPhotoImages only reads URLs when photos exist.
	 */
	private void refreshPhotos() {
		if (currentMe != null) {
			if (currentMe.owner != null) {
				List<Photo> oldPhotos = currentMe.owner.photos;
				if (oldPhotos != null && oldPhotos.size() > 0) {
					loadPhotoImages(oldPhotos.size(), true);
				} else {
					loadPhotoImages(photoViews.length, false);
				}
			} else {
				loadPhotoImages(photoViews.length, false);
			}
		} else {
			loadPhotoImages(photoViews.length, false);
		}
	}

	/**
	 * Hides the form and shows the update overlay until the 4006 reply reaches
	 * handleUserInfoResult. When the stored user id is not positive no request is sent.
	 */
	private void loadUserInfo() {
		findViewById(R.id.user_data_view).setVisibility(View.GONE);
		findViewById(R.id.updating_mark).setVisibility(View.VISIBLE);

		int userId = (int) MePrefs.getInstance().getMe().owner.userId;
		if (userId > 0) {
			currentMe.owner.userId = userId;
			createRequest(UserDetailProcessor.getInstance(this), 4006,
					currentMe);
		}

	}

	/**
	 * Uses the Me passed in the update_info_extra Intent extra when one is present. Otherwise it
	 * takes MePrefs and also fetches fresh data from the server. Either way the photos come from
	 * PhotoDao before the first backup and redraw.
	 */
	private void initData() {
		genderNames = getResources().getStringArray(R.array.relationship);
		photoDialogLabels = getResources().getStringArray(
				R.array.photo_dialog_labels);
		pendingUpload = new Upload();
		currentMe = new Me();

		Intent intent = getIntent();
		if (intent != null) {
			Me info = intent.getParcelableExtra("update_info_extra");
			if (info != null) {
				currentMe = intent.getParcelableExtra("update_info_extra");
				currentMe.owner.photos = PhotoDao.getInstance()
						.queryByParent(currentMe.owner.userId);
			} else {
				currentMe = MePrefs.getInstance().getMe();
				currentMe.owner.photos = PhotoDao.getInstance()
						.queryByParent(currentMe.owner.userId);
				loadUserInfo();
			}
		} else {
			currentMe = MePrefs.getInstance().getMe();
			currentMe.owner.photos = PhotoDao.getInstance()
					.queryByParent(currentMe.owner.userId);
			loadUserInfo();
		}
		backupUserInfo();
		refreshViews();
	}

	private void refreshViews() {
		if (currentMe != null) {
			refreshPhotos();
			refreshStyleTags();
			refreshLikeTags();
			refreshHobbyTags();
			refreshSignView();
			refreshOccupationView();
			refreshSexView();
			refreshBirthdayView();
			refreshNameView();
		}
	}

	/**
	 * Copies the fields that hasChanges compares, plus the photos. photos is assigned by
	 * reference, so originalMe and currentMe share the same list until one of them gets a new
	 * list.
	 */
	private void backupUserInfo() {
		if (currentMe != null) {
			originalMe = new Me();
			originalMe.owner.nickname = currentMe.owner.nickname;
			originalMe.owner.emotional = currentMe.owner.emotional;
			originalMe.owner.occupation = currentMe.owner.occupation;
			originalMe.owner.birthday = currentMe.owner.birthday;
			originalMe.owner.mark = currentMe.owner.mark;
			originalMe.owner.likeType = currentMe.owner.likeType;
			originalMe.owner.hobby = currentMe.owner.hobby;
			originalMe.owner.signature = currentMe.owner.signature;
			originalMe.owner.photos = currentMe.owner.photos;
		}
	}

	private void setListeners() {
		((RelativeLayout) findViewById(R.id.style_info_layout))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.like_info_layout))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.hobby_info_layout))
				.setOnClickListener(this);
	}

	/**
	 * This has a side effect: non-blank text from the sign and name views is written into
	 * currentMe before comparing. The method then returns true if any compared field differs from
	 * originalMe. Only MiscUtils.isEqual decides string equality here, and emotional is compared
	 * as a number.
	 */
	private boolean hasChanges() {
		TextView etSign = (TextView) findViewById(R.id.sign_content_textview);
		String sign = etSign.getText().toString();
		TextView etName = (TextView) findViewById(R.id.name_content_textview);
		String name = etName.getText().toString();
		if (!MiscUtils.isBlank(sign)) {
			currentMe.owner.signature = sign;
		}
		if (!MiscUtils.isBlank(name)) {
			currentMe.owner.nickname = name;
		}

		return !MiscUtils.isEqual(currentMe.owner.signature, originalMe.owner.signature)
				|| !MiscUtils.isEqual(currentMe.owner.hobby,
						originalMe.owner.hobby)
				|| !MiscUtils.isEqual(currentMe.owner.likeType,
						originalMe.owner.likeType)
				|| !MiscUtils.isEqual(currentMe.owner.mark,
						originalMe.owner.mark)
				|| !MiscUtils.isEqual(currentMe.owner.birthday,
						originalMe.owner.birthday)
				|| !MiscUtils.isEqual(currentMe.owner.nickname,
						originalMe.owner.nickname)
				|| currentMe.owner.emotional != originalMe.owner.emotional
				|| !MiscUtils.isEqual(currentMe.owner.occupation,
						originalMe.owner.occupation);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			if (hasChanges()) {
				showDiscardDialog();
			} else {
				finish();
			}
			break;
		// Saving needs the form to be shown (data loaded) and at least one change; in every other
		// case the button just closes the screen.
		case R.id.msg:
			if (findViewById(R.id.user_data_view).getVisibility() == View.VISIBLE
					&& hasChanges()) {
				saveUserInfo();
			} else {
				finish();
			}
			break;
		case R.id.left_action:
			View v1 = EditUserInfoActivity.this
					.findViewById(photoSlotMarkIds[selectedPhotoIndex]);
			// A visible mark means the slot is in retry mode. Left action hides the mark, shows
			// the overlay and resends the Base64 image still held in pendingUpload.
			if (v1.getVisibility() == View.VISIBLE) { // 正在上传
				setPhotoMarkVisibility(selectedPhotoIndex, View.GONE);
				setPhotoSlotVisibility(selectedPhotoIndex, View.VISIBLE);
				uploadPendingPhoto();
			} else {
				openCameraPicker();
			}
			photoDialog.dismiss();
			break;
		case R.id.center_action:
			View v2 = EditUserInfoActivity.this
					.findViewById(photoSlotMarkIds[selectedPhotoIndex]);
			// In retry mode the center action abandons the image. Loading an empty URI makes
			// ImageLoader show the showImageForEmptyUri drawable from imageOptions.
			if (v2.getVisibility() == View.VISIBLE) { // 正在上传
				setPhotoSlotVisibility(selectedPhotoIndex, View.GONE);
				ImageLoader.getInstance().displayImage("",
						photoViews[selectedPhotoIndex], imageOptions);
				setPhotoMarkVisibility(selectedPhotoIndex, View.GONE);
			} else {
				openGalleryPicker();
			}
			photoDialog.dismiss();
			break;
		case R.id.delete_btn:
			deletePhoto();
			photoDialog.dismiss();
			break;
		case R.id.third_action:
			setAsMainPhoto();
			photoDialog.dismiss();
			break;

		case R.id.like_info_layout:
			startEditActivity(LikeTypeActivity.class, "like_info",
					currentMe.owner.likeType, 4015);
			break;
		case R.id.hobby_info_layout:
			startEditActivity(InterestActivity.class, "hobby_info",
					currentMe.owner.hobby, 4013);
			break;
		case R.id.style_info_layout:
			startEditActivity(TagActivity.class, "style_info",
					currentMe.owner.mark, 4014);
			break;
		// Slot 0 is prepared as the MAIN photo and slots 1 to 5 as SUB. fillPendingUpload must run
		// before showPhotoDialog so pendingUpload matches the tapped slot.
		case R.id.photo_1:
			selectedPhotoIndex = 0;
			fillPendingUpload(PhotoKind.MAIN);
			showPhotoDialog();
			break;
		case R.id.photo_2:
			selectedPhotoIndex = 1;
			fillPendingUpload(PhotoKind.SUB);
			showPhotoDialog();
			break;
		case R.id.photo_3:
			selectedPhotoIndex = 2;
			fillPendingUpload(PhotoKind.SUB);
			showPhotoDialog();
			break;
		case R.id.photo_4:
			selectedPhotoIndex = 3;
			fillPendingUpload(PhotoKind.SUB);
			showPhotoDialog();
			break;
		case R.id.photo_5:
			selectedPhotoIndex = 4;
			fillPendingUpload(PhotoKind.SUB);
			showPhotoDialog();
			break;
		case R.id.photo_6:
			selectedPhotoIndex = 5;
			fillPendingUpload(PhotoKind.SUB);
			showPhotoDialog();
			break;
		case R.id.occupation_info_layout:
			startEditActivity(OccupationActivity.class, "profession_info",
					currentMe.owner.occupation, 4012);
			break;
		case R.id.sign_bar:
			startEditActivity(EditSignActivity.class, "edit_user_sign",
					currentMe.owner.signature, 4027);
			break;
		case R.id.name_bar:
			startEditActivity(EditNameActivity.class, "edit_user_name",
					currentMe.owner.nickname, 4026);
			break;
		case R.id.sex_bar:
			showSexDialog();
			break;
		case R.id.birthday_bar:
			showBirthdayPicker();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens an editor with the current value under the given extra key. requestCode is passed
	 * along, but onActivityResult reads the editor's answer by resultCode, so each editor must
	 * return its code as the result code.
	 */
	private void startEditActivity(Class<?> clazz, String extra, String value,
			int requestCode) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra(extra, value);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Maps server error codes to reactions: 401 starts a re-login, 4002, 4006 and 4004 have their
	 * own toasts, and everything else shows the generic load error. For 4004 the message depends
	 * on whether the network is available.
	 */
	private void handleError(ResponseData data) {
		if(data.getCode() == 401){
			LoginProcessor.getInstance(this).reLogin();
		} else if (data.getCode() == 4002) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.occupation_load_error),
					Toast.LENGTH_SHORT);
		} else if (data.getCode() == 4006) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.user_info_error),
					Toast.LENGTH_SHORT);
		} else if (data.getCode() == 4004) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				ToastHelper.showToast(this, getResources()
						.getString(R.string.user_state_error),
						Toast.LENGTH_SHORT);
			} else {
				ToastHelper.showToast(this, getResources()
						.getString(R.string.network_error), Toast.LENGTH_SHORT);
			}

		} else {
			ToastHelper.showToast(this,
					getResources().getString(R.string.msg_load_error),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The number each request was created with comes back as its priority, and that value picks
	 * the handler. Any other priority is ignored.
	 */
	@Override
	protected void onResultReceived(Request mRequest, ResponseData mData) {
		super.onResultReceived(mRequest, mData);
		switch (mRequest.getPriority()) {
		case 4006:
			handleUserInfoResult(mRequest, mData);
			break;
		case 4017:
			handleSaveResult(mRequest, mData);
			break;
		case 4016:
			handlePhotoUploadResult(mRequest, mData);
			break;
		case 4024:
			handlePhotoDeleteResult(mRequest, mData);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Picker and crop results are handled only on RESULT_OK, except 9004, which always
		// proceeds; onCropped itself returns on null data.
		if (resultCode == Activity.RESULT_OK || requestCode == 9004) {
			switch (requestCode) {
			case 9002:
				onCropRequested(requestCode, resultCode, data);
				break;
			case 9003:
				onGalleryPicked(requestCode, resultCode, data);
				break;
			case 9004:
				onCropped(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}

		// This second switch keys on resultCode, not requestCode, and it runs even after the
		// picker branch above. Editor screens report through result codes 4012 to 4027.
		switch (resultCode) {
		case 4014:
			if (data != null) {
				currentMe.owner.mark = data.getStringExtra("style_info");
				currentMe.owner.markId = data
						.getStringExtra("up_style_info");
				refreshStyleTags();
			}
			break;
		case 4013:
			if (data != null) {
				// Hobbies are applied only when both the display text and the id extra are
				// present, so the two never get out of step.
				if (data.getStringExtra("hobby_info") != null
						&& data.getStringExtra("UP_hobby_info") != null) {
					currentMe.owner.hobby = data.getStringExtra("hobby_info");
					currentMe.owner.hobbyId = data
							.getStringExtra("UP_hobby_info");
					refreshHobbyTags();
				}
			}
			break;
		case 4015:
			if (data != null) {
				currentMe.owner.likeType = data.getStringExtra("like_info");
				currentMe.owner.likeTypeId = data
						.getStringExtra("up_like_info");
				refreshLikeTags();

			}
			break;
		case 4012:
			if (data != null) {
				if (data.getStringExtra("profession_info") != null) {
					currentMe.owner.occupation = data
							.getStringExtra("profession_info");
					// The id arrives as a long extra and is narrowed to int.
					currentMe.owner.occupationId = (int) data.getExtras().getLong(
							"profession_id");
					refreshOccupationView();
				}
			}
			break;
		case 4027:
			if (data != null) {
				String sign = data.getStringExtra("edit_user_sign");
				if (!MiscUtils.isBlank(sign)) {
					currentMe.owner.signature = sign;
					refreshSignView();
				}
			}
			break;
		case 4026:
			if (data != null) {
				currentMe.owner.nickname = data.getStringExtra("edit_user_name");
				refreshNameView();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// While the form is still hidden (loading) Back just finishes; otherwise unsaved
			// changes open the discard dialog. Returning true consumes the key so the default Back
			// handling does not also run.
			if (findViewById(R.id.user_data_view).getVisibility() == View.GONE) {
				finish();
			} else {
				if (hasChanges()) {
					showDiscardDialog();
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking: onPageEnd here pairs with onPageStart in onResume under the same
		// page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("EditUserInfoActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("EditUserInfoActivity");
	}

	/**
	 * An index outside 0 to 5, including the initial -1, counts as not visible instead of
	 * throwing.
	 */
	private boolean isPhotoSlotVisible(int index) {
		if (index < 0 || index >= photoSlotIds.length)
			return false;
		View v = findViewById(photoSlotIds[index]);
		return v.getVisibility() == View.VISIBLE;
	}

	private void setPhotoSlotVisibility(int index, int visibility) {
		if (index < 0 || index >= photoSlotIds.length)
			return;
		findViewById(photoSlotIds[index]).setVisibility(visibility);
	}

	/**
	 * The bound check uses photoSlotIds, which has the same length as photoSlotMarkIds.
	 */
	private void setPhotoMarkVisibility(int index, int visibility) {
		if (index < 0 || index >= photoSlotIds.length)
			return;
		findViewById(photoSlotMarkIds[index]).setVisibility(visibility);
	}

	/**
	 * Sends nothing when no image has been encoded, so a retry without a prior crop is a no-op.
	 */
	private void uploadPendingPhoto() {
		if (!MiscUtils.isBlank(pendingUpload.imageBase64)) {
			createRequest(UploadPhotoProcessor.getInstance(this), 4016,
					pendingUpload);
		}
	}

	/**
	 * Asks for confirmation before leaving with unsaved edits. Touching outside is disabled, so
	 * the user has to pick one of the two buttons.
	 */
	private void showDiscardDialog() {
		final Dialog dialog = new Dialog(this, R.style.CustomDailogStyle);
		View dialogContent = LayoutInflater.from(this).inflate(
				R.layout.dialog_normal_layout, null);
		TextView saveView = (TextView) dialogContent
				.findViewById(R.id.dialog_specical_button);
		saveView.setText(getResources().getString(R.string.discard_info));
		TextView continueEditView = (TextView) dialogContent
				.findViewById(R.id.dialog_common_button);
		continueEditView
				.setText(getResources().getString(R.string.continue_edit));

		((TextView) dialogContent.findViewById(R.id.dialog_title_text))
				.setText(getResources().getString(R.string.confirm));
		((TextView) dialogContent.findViewById(R.id.dialog_sub_title_text))
				.setText(getResources()
						.getString(R.string.discard_info_message));
		dialog.setContentView(dialogContent);
		dialog.setCanceledOnTouchOutside(false);
		saveView.setOnClickListener(new DismissAndFinishListener(this, dialog));

		continueEditView.setOnClickListener(new DismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Sends the whole Me as the update_head_sign_extra extra on the update_head_sign action, for
	 * receivers outside this screen.
	 */
	private void broadcastUserInfo(Me me) {
		Intent intent = new Intent("update_head_sign");
		intent.putExtra("update_head_sign_extra", me);
		sendBroadcast(intent);
	}

	private void refreshNameView() {
		findViewById(R.id.name_bar).setOnClickListener(this);
		TextView tvName = (TextView) findViewById(R.id.name_content_textview);
		// The name row's container is hidden entirely when there is no nickname, not just left
		// empty.
		if (currentMe != null && !MiscUtils.isBlank(currentMe.owner.nickname)) {
			findViewById(R.id.name_content_textview_view).setVisibility(
					View.VISIBLE);
			tvName.setText(currentMe.owner.nickname);
		} else {
			findViewById(R.id.name_content_textview_view).setVisibility(
					View.GONE);
		}
	}

	/**
	 * The main photo is a square two thirds of the screen width and the others are one third.
	 * Example: screenWidth 1080 gives 720×720 for photo 1 and 360×360 for photos 2 to 6.
	 */
	private void initPhotoViews() {
		int[] photoViewIds = new int[] { R.id.photo_1, R.id.photo_2,
				R.id.photo_3, R.id.photo_4, R.id.photo_5, R.id.photo_6 };

		for (int i = 0; i < photoViewIds.length; i++) {
			photoViews[i] = (ImageView) findViewById(photoViewIds[i]);
			photoViews[i].setOnClickListener(this);
			if (i == 0) {
				photoViews[0].getLayoutParams().height = (int) (ScreenUtil.screenWidth * 2.0 / 3.0);
				photoViews[0].getLayoutParams().width = (int) (ScreenUtil.screenWidth * 2.0 / 3.0);
			} else {
				photoViews[i].getLayoutParams().height = (int) (ScreenUtil.screenWidth * 1.0 / 3.0);
				photoViews[i].getLayoutParams().width = (int) (ScreenUtil.screenWidth * 1.0 / 3.0);
			}
		}
	}

	/**
	 * Opens the date picker at the stored birthday, or at 1994-01-01 when none exists. Two layouts
	 * are parsed: longer than nine characters, "1990-05-17" gives month 05 and day 17; otherwise
	 * "1990-5-17" gives month 5 from index 5 and day 17 from index 7. DatePickerDialog months are
	 * zero-based, hence month - 1.
	 */
	private void showBirthdayPicker() {
		int year = 1994;
		int month = 1;
		int day = 1;
		if (currentMe != null
				&& !MiscUtils.isBlank(currentMe.owner.birthday)) {
			year = Integer.parseInt(currentMe.owner.birthday.substring(0, 4));
			if (currentMe.owner.birthday.length() > 9) {
				month = Integer
						.parseInt(currentMe.owner.birthday.substring(5, 7));
				day = Integer.parseInt(currentMe.owner.birthday.substring(8,
						currentMe.owner.birthday.length()));
			} else {
				month = Integer.parseInt(currentMe.owner.birthday.substring(5,
						6));
				day = Integer.parseInt(currentMe.owner.birthday.substring(7,
						currentMe.owner.birthday.length()));
			}

		}
		DatePickerDialog dpd = new DatePickerDialog(context, new EditDateSetListener(this), year,
				month - 1, day);
		dpd.show();
	}

	private void refreshBirthdayView() {
		findViewById(R.id.birthday_bar).setOnClickListener(this);
		TextView birthdayView = (TextView) findViewById(R.id.birthday_textview);
		// With a blank birthday the view keeps whatever text it already had.
		if (currentMe != null && !MiscUtils.isBlank(currentMe.owner.birthday)) {
			birthdayView.setText(currentMe.owner.birthday);
		}
	}

	private void initTitleBar() {
		ImageView backButton = (ImageView) findViewById(R.id.back);
		backButton.setImageResource(R.drawable.btn_back_selector);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.edit_personal_info));
		TextView msgText = (TextView) findViewById(R.id.msg);
		msgText.setVisibility(View.VISIBLE);
		msgText.setText(R.string.save);
		msgText.setOnClickListener(this);
	}

	private void refreshSexView() {
		findViewById(R.id.sex_bar).setOnClickListener(this);
		// Relationship states (emotional) 0 to 2 index genderNames. Any other value leaves the text as it was.
		switch (currentMe.owner.emotional) {
		case 0:
			((TextView) findViewById(R.id.sex_content_textview))
					.setText(genderNames[0]);
			break;
		case 1:
			((TextView) findViewById(R.id.sex_content_textview))
					.setText(genderNames[1]);
			break;
		case 2:
			((TextView) findViewById(R.id.sex_content_textview))
					.setText(genderNames[2]);
			break;

		}
	}

	/**
	 * Reuses the photo dialog layout for the three relationship options. Each option gets its own
	 * listener class holding all three views and the dialog.
	 */
	public void showSexDialog() {
		final Dialog dialog = new Dialog(this, R.style.CustomDailogStyle);
		View dialogContent = LayoutInflater.from(this).inflate(
				R.layout.layout_photo_upload_dialog, null);
		dialog.setContentView(dialogContent);
		TextView fOpt = (TextView) dialogContent.findViewById(R.id.left_action);
		TextView sOpt = (TextView) dialogContent
				.findViewById(R.id.center_action);
		TextView tOpt = (TextView) dialogContent
				.findViewById(R.id.third_action);
		dialogContent.findViewById(R.id.third_action_divided_line)
				.setVisibility(View.GONE);
		fOpt.setText(genderNames[0]);
		sOpt.setText(genderNames[1]);
		tOpt.setText(genderNames[2]);
		// Only the current state gets the hook drawable, so exactly one option looks selected
		// when emotional is 0, 1 or 2.
		if (currentMe.owner.emotional == 0) {
			fOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_hook, 0);
			sOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_unhook, 0);
			tOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_unhook, 0);
		} else if (currentMe.owner.emotional == 1) {
			fOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_unhook, 0);
			sOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_hook, 0);
			tOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_unhook, 0);
		} else if (currentMe.owner.emotional == 2) {
			fOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_unhook, 0);
			sOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_unhook, 0);
			tOpt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_preference_hook, 0);
		}
		fOpt.setOnClickListener(new FirstOptionClickListener(this, fOpt, sOpt, tOpt, dialog));
		sOpt.setOnClickListener(new SecondOptionClickListener(this, fOpt, sOpt, tOpt, dialog));
		tOpt.setOnClickListener(new ThirdOptionClickListener(this, fOpt, sOpt, tOpt,  dialog));
		dialog.show();
	}

	/**
	 * Each non-blank entry from splitting likeType becomes a styled tag. In every other case,
	 * including a null owner or an empty split result, a single placeholder prompt is shown
	 * instead. removeAllViews runs first on every path so tags never accumulate.
	 */
	private void refreshLikeTags() {
		FlowLayout mTagsLayout = (FlowLayout) findViewById(R.id.like_layout);
		if (currentMe != null) {
			User owner = currentMe.owner;
			if (owner != null) {
				if (!MiscUtils.isBlank(owner.likeType)) {
					List<String> tags = MiscUtils.splitToList(owner.likeType);
					if (tags != null && tags.size() > 0) {
						mTagsLayout.removeAllViews();
						for (int i = 0; i < tags.size(); i++) {
							mTagsLayout.addView(createTagView(tags.get(i),
									R.drawable.like_txt,
									R.color.like_txt_color));
						}
					} else {
						mTagsLayout.removeAllViews();
						mTagsLayout
								.addView(createTagView(
										getResources().getString(
												R.string.like_input_msg),
										0,
										R.color.like_txt_color));
					}
				} else {
					mTagsLayout.removeAllViews();
					mTagsLayout.addView(createTagView(getResources().getString(
							R.string.like_input_msg), 0,
							R.color.like_txt_color));
				}
			} else {
				mTagsLayout.removeAllViews();
				mTagsLayout.addView(createTagView(getResources().getString(
						R.string.like_input_msg), 0,
						R.color.like_txt_color));
			}
		} else {
			mTagsLayout.removeAllViews();
			mTagsLayout.addView(createTagView(getResources().getString(
					R.string.like_input_msg), 0,
					R.color.like_txt_color));
		}
	}

	private void refreshHobbyTags() {
		FlowLayout mTagsLayout = (FlowLayout) findViewById(R.id.hobby_layout);
		if (currentMe != null) {
			User owner = currentMe.owner;
			if (owner != null) {
				if (!MiscUtils.isBlank(owner.hobby)) {
					// Semicolons are turned into commas before MiscUtils.splitToList, so hobby
					// values using either separator give the same tags.
					List<String> tags = MiscUtils.splitToList(owner.hobby
							.replace(";", ","));
					if (tags != null && tags.size() > 0) {
						mTagsLayout.removeAllViews();
						for (int i = 0; i < tags.size(); i++) {
							mTagsLayout.addView(createTagView(tags.get(i),
									R.drawable.hobby_txt,
									R.color.hobby_txt_color));
						}
					} else {
						mTagsLayout.removeAllViews();
						mTagsLayout
								.addView(createTagView(
										getResources().getString(
												R.string.hobby_input_msg),
										0,
										R.color.hobby_txt_color));
					}
				} else {
					mTagsLayout.removeAllViews();
					mTagsLayout.addView(createTagView(getResources().getString(
							R.string.hobby_input_msg), 0,
							R.color.hobby_txt_color));
				}
			} else {
				mTagsLayout.removeAllViews();
				mTagsLayout.addView(createTagView(getResources().getString(
						R.string.hobby_input_msg), 0, R.color.hobby_txt_color));
			}
		} else {
			mTagsLayout.removeAllViews();
			mTagsLayout.addView(createTagView(getResources().getString(
					R.string.hobby_input_msg), 0, R.color.hobby_txt_color));
		}
	}

	/**
	 * Same pattern as refreshLikeTags, but placeholders use sign_and_tag_info_text_color. That
	 * color is ignored anyway, since createTagView with id 0 always applies it.
	 */
	private void refreshStyleTags() {
		FlowLayout mTagsLayout = (FlowLayout) findViewById(R.id.style_layout);
		if (currentMe != null) {
			User owner = currentMe.owner;
			if (owner != null) {
				if (!MiscUtils.isBlank(owner.mark)) {
					List<String> tags = MiscUtils
							.splitToList(owner.mark);
					if (tags != null && tags.size() > 0) {
						mTagsLayout.removeAllViews();
						for (int i = 0; i < tags.size(); i++) {
							mTagsLayout.addView(createTagView(tags.get(i),
									R.drawable.style_txt,
									R.color.style_txt_color));
						}
					} else {
						mTagsLayout.removeAllViews();
						mTagsLayout
								.addView(createTagView(
										getResources().getString(
												R.string.style_input_msg),
										0,
										R.color.sign_and_tag_info_text_color));
					}
				} else {
					mTagsLayout.removeAllViews();
					mTagsLayout.addView(createTagView(getResources().getString(
							R.string.style_input_msg), 0,
							R.color.sign_and_tag_info_text_color));
				}
			} else {
				mTagsLayout.removeAllViews();
				mTagsLayout.addView(createTagView(getResources().getString(
						R.string.style_input_msg), 0,
						R.color.sign_and_tag_info_text_color));
			}
		} else {
			mTagsLayout.removeAllViews();
			mTagsLayout.addView(createTagView(getResources().getString(
					R.string.style_input_msg), 0,
					R.color.sign_and_tag_info_text_color));
		}
	}

	/**
	 * id is a background drawable. 0 marks a placeholder: no background, left-aligned, no left
	 * padding and the fixed hint color, with the color argument ignored. Margins and padding are
	 * raw pixel values.
	 */
	private TextView createTagView(String text, int id, int color) {
		TextView textView = new TextView(this);
		android.widget.LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.setMargins(5, 5, 5, 5);
		textView.setLayoutParams(mParams);
		textView.setBackgroundResource(id);
		textView.setText(text);
		textView.setTextSize(16);
		if (id != 0) {
			textView.setPadding(20, 5, 20, 5);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(color));
		} else {
			textView.setGravity(Gravity.LEFT);
			textView.setTextColor(getResources()
					.getColor(R.color.sign_and_tag_info_text_color));
			textView.setPadding(0, 5, 20, 5);
		}
		return textView;
	}

	/**
	 * The mode extra and the request code are both 9003, so the result returns to onGalleryPicked
	 * through onActivityResult.
	 */
	private void openGalleryPicker() {
		Intent intent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
		intent.putExtra("com.syvivel.app.lib.extra.MODE", 9003);
		startActivityForResult(intent, 9003);
	}

	// 相机拍照
	private void openCameraPicker() {
		// The camera uses the same action with mode and request code 9002; its result goes to
		// onCropRequested.
		Intent intent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
		intent.putExtra("com.syvivel.app.lib.extra.MODE", 9002);
		startActivityForResult(intent, 9002);
	}

	/**
	 * Passes a non-blank image path on to CropImageActivity with request code 9004. When
	 * NetworkUtils.isAvailable is false, the data is null, or the path is blank, nothing happens
	 * and no message is shown.
	 */
	private void onCropRequested(int requestCode, int resultCode, Intent data) {
		if (NetworkUtils.isAvailable()) {
			if (data == null) {
				return;
			}
			Intent intent = new Intent(this, CropImageActivity.class);
			String cropImage = data
					.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH");
			if (MiscUtils.isBlank(cropImage)) {
				return;
			}
			intent.putExtra("crop_image", cropImage);
			startActivityForResult(intent, 9004);
		}
	}

	/**
	 * Sends the gallery image path to CropImageActivity under request 9004 when the network is
	 * available; otherwise the pick is dropped.
	 */
	private void onGalleryPicked(int requestCode, int resultCode, Intent data) {
		if (NetworkUtils.isAvailable()) {
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("crop_image", data
					.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH"));
			startActivityForResult(intent, 9004);
		}
	}

	/**
	 * Final step of a photo change: the cropped file is loaded, shown in the selected slot with
	 * its overlay up, compressed to JPEG at quality 100, Base64-encoded into pendingUpload and
	 * sent as priority 4016. A null intent or an unreadable bitmap stops the flow before any
	 * request is made.
	 */
	private void onCropped(int requestCode, int resultCode, Intent data) {
		if (data == null)
			return;
		String croppedImage = data.getStringExtra("crop_image");
		Bitmap bitmap = BitmapUtils.loadBitmap(croppedImage);
		if (bitmap == null)
			return;

		setPhotoSlotVisibility(selectedPhotoIndex, View.VISIBLE);
		if (selectedPhotoIndex >= 0 && selectedPhotoIndex < photoSlotIds.length)
			photoViews[selectedPhotoIndex].setImageBitmap(bitmap);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// An encoding failure is only printed, so no request is sent and the overlay stays
		// visible.
		try {
			String content = Base64Utils.encode(baos.toByteArray());
			pendingUpload.imageBase64 = content;
			uploadPendingPhoto();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshOccupationView() {
		findViewById(R.id.occupation_info_layout).setOnClickListener(this);
		// A blank occupation sets only the hint, so any text already in the view remains.
		if (!MiscUtils.isBlank(currentMe.owner.occupation)) {
			((TextView) findViewById(R.id.occupation_content_textview))
					.setText(currentMe.owner.occupation);
		} else {
			((TextView) findViewById(R.id.occupation_content_textview))
					.setHint(getResources().getString(
							R.string.hint_intput_personal_info_occupation));
		}
	}

	private void refreshSignView() {
		findViewById(R.id.sign_bar).setOnClickListener(this);
		if (!MiscUtils.isBlank(currentMe.owner.signature)) {
			((TextView) findViewById(R.id.sign_content_textview))
					.setText(currentMe.owner.signature);
		} else {
			((TextView) findViewById(R.id.sign_content_textview))
					.setHint(getResources().getString(
							R.string.hint_intput_personal_info));
		}
	}

	/**
	 * Every state (loading, empty URI, failure) shows default_photo_loading. Images are cached in
	 * memory and on disk and decoded as RGB_565, which uses two bytes per pixel instead of the
	 * four of ARGB_8888.
	 */
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_photo_loading)
				.showImageForEmptyUri(R.drawable.default_photo_loading)
				.showImageOnFail(R.drawable.default_photo_loading)
				.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
