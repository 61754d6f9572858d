/*
 * Persists the signed-in user's profile as flat key/value pairs in a private SharedPreferences
 * file and rebuilds it on request. saveMe first reads the stored copy through getMe, then walks
 * the incoming Me field by field. It writes a key only when the new value counts as set and
 * differs from what is stored, so a partly filled Me merges into the saved profile instead of
 * replacing it. getMe builds a new Me from the keys, and fills missing ones with the values saveMe
 * treats as unset. isProfileComplete checks five text fields of that read, and the clear methods
 * empty one key or the whole file.
 */
package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvivel.app.SyviVel;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.lib.util.helper.MiscUtils;

/**
 * Keeps the current user's profile in the "me_pref" file. saveMe and getMe must agree on every
 * key. Several keys differ from the field name (name under "phone", avatarUrl under "password",
 * nickname under "nike_name"), so rename both sides together.
 */
public class MePrefs {

	/**
	 * Handle to the me_pref file, opened once in the constructor and used by every read and write
	 * below.
	 */
	private SharedPreferences prefs;
	/**
	 * Lazily created by getInstance and then reused for the rest of the process, so all callers
	 * share one prefs handle.
	 */
	private static MePrefs instance;

	/**
	 * Gets instance.
	 * 
	 * @return the instance
	 */
	public static MePrefs getInstance() {
		if (instance == null) {
			// Uses the app-wide context from SyviVel, so callers pass none; the first call creates
			// the object and later calls return the same one.
			instance = new MePrefs(SyviVel.getAppContext());
		}
		return instance;
	}

	private MePrefs(Context context) {
		prefs = context.getSharedPreferences("me_pref", Context.MODE_PRIVATE);
	}

	/**
	 * Save me.
	 * 
	 * @param me
	 *            the me
	 */
	public void saveMe(Me me) {
		// Stored state read once before any write; each field below compares the incoming value
		// against this snapshot.
		Me oldMe = getMe();
		// A userId of 0 means not set, so it never overwrites a stored id; a nonzero id is written
		// when none is stored or when it differs. UserDataPrefs names its per-user file from this
		// stored id.
		if (me.owner.userId != 0) {
			if (oldMe.owner.userId == 0) {
				prefs.edit().putLong("userid", me.owner.userId).commit();
			} else {
				if (me.owner.userId != oldMe.owner.userId) {
					prefs.edit().putLong("userid", me.owner.userId).commit();
				}
			}
		}

		// Strings follow one pattern: a blank incoming value leaves the stored key as it is, and a
		// non-blank one is committed when the stored value is blank or different. Each put uses
		// its own edit and commit, so the fields are not saved as one unit.
		if (!MiscUtils.isBlank(me.name)) {
			if (MiscUtils.isBlank(oldMe.name)) {
				prefs.edit().putString("phone", me.name).commit();
			} else {
				if (!MiscUtils.isEqual(me.name, oldMe.name)) {
					prefs.edit().putString("phone", me.name).commit();
				}
			}
		}
		// Both branches write when the new age is positive, because a stored age of 0 or less must
		// differ from it. Example: stored -1 (the getMe default) and new 25, so the check 25 != -1
		// holds and 25 is committed.
		if (me.owner.age > 0) {
			if (oldMe.owner.age > 0) {
				prefs.edit().putLong("age", me.owner.age).commit();
			} else {
				if (me.owner.age != oldMe.owner.age) {
					prefs.edit().putLong("age", me.owner.age).commit();
				}
			}
		}
		if (!MiscUtils.isBlank(me.avatarUrl)) {
			if (MiscUtils.isBlank(oldMe.avatarUrl)) {
				prefs.edit().putString("password", me.avatarUrl).commit();
			} else {
				if (!MiscUtils.isEqual(me.avatarUrl, oldMe.avatarUrl)) {
					prefs.edit().putString("password", me.avatarUrl).commit();
				}
			}
		}
		if (!MiscUtils.isBlank(me.owner.nickname)) {
			if (MiscUtils.isBlank(oldMe.owner.nickname)) {
				prefs.edit().putString("nike_name", me.owner.nickname).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.nickname, oldMe.owner.nickname)) {
					prefs.edit().putString("nike_name", me.owner.nickname).commit();
				}
			}
		}
		// The token merges like the other strings, so a blank token is skipped here; clearToken is
		// the way to empty it.
		if (!MiscUtils.isBlank(me.token)) {
			if (MiscUtils.isBlank(oldMe.token)) {
				prefs.edit().putString("token", me.token).commit();
			} else {
				if (!MiscUtils.isEqual(me.token, oldMe.token)) {
					prefs.edit().putString("token", me.token).commit();
				}
			}
		}
		if (!MiscUtils.isBlank(me.owner.sex)) {
			if (MiscUtils.isBlank(oldMe.owner.sex)) {
				prefs.edit().putString("sex", me.owner.sex).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.sex, oldMe.owner.sex)) {
					prefs.edit().putString("sex", me.owner.sex).commit();
				}
			}
		}

		// Latitude 0 counts as unset and is never written; any other value is committed on either
		// branch. It is stored as text, so 31.25 becomes "31.25", which getMe parses back with
		// Double.parseDouble.
		if (me.owner.latitude != 0) {
			if (oldMe.owner.latitude != 0) {
				prefs.edit().putString("lat", me.owner.latitude + "").commit();
			} else {
				if (me.owner.latitude != oldMe.owner.latitude) {
					prefs.edit().putString("lat", me.owner.latitude + "").commit();
				}
			}
		}

		// Same rule and text storage as latitude.
		if (me.owner.longitude != 0) {
			if (oldMe.owner.longitude != 0) {
				prefs.edit().putString("lng", me.owner.longitude + "").commit();
			} else {
				if (me.owner.longitude != oldMe.owner.longitude) {
					prefs.edit().putString("lng", me.owner.longitude + "").commit();
				}
			}
		}
		if (!MiscUtils.isBlank(me.owner.city)) {
			if (MiscUtils.isBlank(oldMe.owner.city)) {
				prefs.edit().putString("city", me.owner.city).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.city, oldMe.owner.city)) {
					prefs.edit().putString("city", me.owner.city).commit();
				}
			}
		}
		if (!MiscUtils.isBlank(me.owner.location)) {
			if (MiscUtils.isBlank(oldMe.owner.location)) {
				prefs.edit().putString("location", me.owner.location).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.location, oldMe.owner.location)) {
					prefs.edit().putString("location", me.owner.location).commit();
				}
			}
		}

		// Only null skips the signature. An empty string that differs from a stored non-blank
		// signature is committed, so passing empty text clears it while null keeps it.
		if (me.owner.signature != null) {
			if (MiscUtils.isBlank(oldMe.owner.signature)) {
				prefs.edit().putString("signature", me.owner.signature).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.signature, oldMe.owner.signature)) {
					prefs.edit().putString("signature", me.owner.signature).commit();
				}
			}
		}

		// -1 means unset for emotional, matching getMe's default; any other value is committed on
		// either branch.
		if (me.owner.emotional != -1) {
			if (oldMe.owner.emotional != -1) {
				prefs.edit().putInt("emotional", me.owner.emotional).commit();
			} else {
				if (me.owner.emotional != oldMe.owner.emotional) {
					prefs.edit().putInt("emotional", me.owner.emotional).commit();
				}
			}
		}

		if (!MiscUtils.isBlank(me.owner.birthday)) {
			if (MiscUtils.isBlank(oldMe.owner.birthday)) {
				prefs.edit().putString("birthday", me.owner.birthday).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.birthday, oldMe.owner.birthday)) {
					prefs.edit().putString("birthday", me.owner.birthday).commit();
				}
			}
		}

		if (!MiscUtils.isBlank(me.owner.zodiac)) {
			if (MiscUtils.isBlank(oldMe.owner.zodiac)) {
				prefs.edit().putString("zodiac", me.owner.zodiac).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.zodiac, oldMe.owner.zodiac)) {
					prefs.edit().putString("zodiac", me.owner.zodiac).commit();
				}
			}
		}

		if (!MiscUtils.isBlank(me.owner.constel)) {
			if (MiscUtils.isBlank(oldMe.owner.constel)) {
				prefs.edit().putString("constel", me.owner.constel).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.constel, oldMe.owner.constel)) {
					prefs.edit().putString("constel", me.owner.constel).commit();
				}
			}
		}

		// From here through hobbyId a blank incoming value is not skipped: the else branch stores
		// an empty string. A Me without occupation therefore clears it, and isProfileComplete then
		// returns false.
		if (!MiscUtils.isBlank(me.owner.occupation)) {
			if (MiscUtils.isBlank(oldMe.owner.occupation)) {
				prefs.edit().putString("occupation_name", me.owner.occupation).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.occupation, oldMe.owner.occupation)) {
					prefs.edit().putString("occupation_name", me.owner.occupation).commit();
				}
			}
		} else {
			prefs.edit().putString("occupation_name", "").commit();
		}

		if (!MiscUtils.isBlank(me.owner.mark)) {
			if (MiscUtils.isBlank(oldMe.owner.mark)) {
				prefs.edit().putString("mark", me.owner.mark).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.mark, oldMe.owner.mark)) {
					prefs.edit().putString("mark", me.owner.mark).commit();
				}
			}
		} else {
			prefs.edit().putString("mark", "").commit();
		}
		// Each label and its id are saved independently, so a caller that sets mark without markId
		// empties the stored id.
		if (!MiscUtils.isBlank(me.owner.markId)) {
			if (MiscUtils.isBlank(oldMe.owner.markId)) {
				prefs.edit().putString("mark_id", me.owner.markId).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.markId, oldMe.owner.markId)) {
					prefs.edit().putString("mark_id", me.owner.markId).commit();
				}
			}
		} else {
			prefs.edit().putString("mark_id", "").commit();
		}
		if (!MiscUtils.isBlank(me.owner.likeType)) {
			if (MiscUtils.isBlank(oldMe.owner.likeType)) {
				prefs.edit().putString("like_type", me.owner.likeType).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.likeType, oldMe.owner.likeType)) {
					prefs.edit().putString("like_type", me.owner.likeType).commit();
				}
			}
		} else {
			prefs.edit().putString("like_type", "").commit();
		}
		if (!MiscUtils.isBlank(me.owner.likeTypeId)) {
			if (MiscUtils.isBlank(oldMe.owner.likeTypeId)) {
				prefs.edit().putString("like_type_id", me.owner.likeTypeId).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.likeTypeId, oldMe.owner.likeTypeId)) {
					prefs.edit().putString("like_type_id", me.owner.likeTypeId).commit();
				}
			}
		} else {
			prefs.edit().putString("like_type_id", "").commit();
		}
		if (!MiscUtils.isBlank(me.owner.hobby)) {
			if (MiscUtils.isBlank(oldMe.owner.hobby)) {
				prefs.edit().putString("hobby", me.owner.hobby).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.hobby, oldMe.owner.hobby)) {
					prefs.edit().putString("hobby", me.owner.hobby).commit();
				}
			}
		} else {
			prefs.edit().putString("hobby", "").commit();
		}
		if (!MiscUtils.isBlank(me.owner.hobbyId)) {
			if (MiscUtils.isBlank(oldMe.owner.hobbyId)) {
				prefs.edit().putString("hobby_id", me.owner.hobbyId).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.hobbyId, oldMe.owner.hobbyId)) {
					prefs.edit().putString("hobby_id", me.owner.hobbyId).commit();
				}
			}
		} else {
			prefs.edit().putString("hobby_id", "").commit();
		}
		// imPicture returns to the skip-when-blank rule, so a blank value keeps the stored one.
		if (!MiscUtils.isBlank(me.owner.imPicture)) {
			if (MiscUtils.isBlank(oldMe.owner.imPicture)) {
				prefs.edit().putString("im_picture", me.owner.imPicture).commit();
			} else {
				if (!MiscUtils.isEqual(me.owner.imPicture, oldMe.owner.imPicture)) {
					prefs.edit().putString("im_picture", me.owner.imPicture).commit();
				}
			}
		}
		if (me != null) {
			if (me.owner != null) {
				// Only the first photo is saved, under picture_thumb and picture; getMe does not
				// read these two keys back.
				if (me.owner.photos != null && me.owner.photos.size() > 0) {
					// When the stored Me has photos, a non-blank new thumbUrl is committed on
					// every inner branch, equal or not, and a blank one is skipped.
					if (oldMe.owner.photos.size() > 0) {
						if (!MiscUtils.isBlank(me.owner.photos.get(0).thumbUrl)) {
							if (MiscUtils.isBlank(oldMe.owner.photos.get(0).thumbUrl)) {
								prefs.edit().putString("picture_thumb", me.owner.photos.get(0).thumbUrl).commit();
							} else {
								if (!MiscUtils.isEqual(me.owner.photos.get(0).thumbUrl, oldMe.owner.photos.get(0).thumbUrl)) {
									prefs.edit().putString("picture_thumb", me.owner.photos.get(0).thumbUrl).commit();
								} else {
									prefs.edit().putString("picture_thumb", me.owner.photos.get(0).thumbUrl).commit();
								}
							}
						}
					} else {
						// With no stored photos, the first thumbUrl is written even if it is
						// blank.
						prefs.edit().putString("picture_thumb", me.owner.photos.get(0).thumbUrl).commit();
					}

					// The full-size url follows the same rules under the picture key.
					if (oldMe.owner.photos.size() > 0) {
						if (!MiscUtils.isBlank(me.owner.photos.get(0).url)) {
							if (MiscUtils.isBlank(oldMe.owner.photos.get(0).url)) {
								prefs.edit().putString("picture", me.owner.photos.get(0).url).commit();
							} else {
								if (!MiscUtils.isEqual(me.owner.photos.get(0).url, oldMe.owner.photos.get(0).url)) {
									prefs.edit().putString("picture", me.owner.photos.get(0).url).commit();
								} else {
									prefs.edit().putString("picture", me.owner.photos.get(0).url).commit();
								}
							}
						}
					} else {
						prefs.edit().putString("picture", me.owner.photos.get(0).url).commit();
					}

				}
			}
		}
	}

	/**
	 * Gets me.
	 * 
	 * @return the me
	 */
	public Me getMe() {
		// Starts from a new Me, so any field with no key here, such as photos, keeps whatever Me
		// sets by default.
		Me me = new Me();
		// Missing keys fall back to the values saveMe treats as unset: 0 for userid, empty text
		// for strings, and -1 for emotional and age.
		me.owner.userId = prefs.getLong("userid", 0);
		me.name = prefs.getString("phone", "");
		me.avatarUrl = prefs.getString("password", "");
		me.owner.nickname = prefs.getString("nike_name", "");
		me.token = prefs.getString("token", "");
		me.owner.sex = prefs.getString("sex", "");
		String lat = prefs.getString("lat", "");
		// lat and lng are stored as text; a missing or blank value maps to 0, the value saveMe
		// skips.
		if (MiscUtils.isBlank(lat)) {
			me.owner.latitude = 0;
		} else {
			me.owner.latitude = Double.parseDouble(lat);
		}
		String lng = prefs.getString("lng", "");
		if (MiscUtils.isBlank(lng)) {
			me.owner.longitude = 0;
		} else {
			me.owner.longitude = Double.parseDouble(lng);
		}
		me.owner.city = prefs.getString("city", "");
		me.owner.location = prefs.getString("location", "");
		me.owner.signature = prefs.getString("signature", "");
		me.owner.emotional = prefs.getInt("emotional", -1);
		me.owner.birthday = prefs.getString("birthday", "");
		me.owner.zodiac = prefs.getString("zodiac", "");
		me.owner.constel = prefs.getString("constel", "");
		me.owner.occupation = prefs.getString("occupation_name", "");
		me.owner.mark = prefs.getString("mark", "");
		me.owner.likeType = prefs.getString("like_type", "");
		me.owner.hobby = prefs.getString("hobby", "");
		me.owner.markId = prefs.getString("mark_id", "");
		me.owner.likeTypeId = prefs.getString("like_type_id", "");
		me.owner.hobbyId = prefs.getString("hobby_id", "");
		// Age was written with putLong, so it is read as a long and narrowed to int; the default
		// -1 is not positive, so saveMe treats it as unset.
		me.owner.age = (int) prefs.getLong("age", -1);
		me.owner.imPicture = prefs.getString("im_picture", "");
		return me;
	}

	/**
	 * 判断资料是否完整
	 *
	 * @return true,资料完整,false,资料不完整
	 */
	public boolean isProfileComplete() {
		// Starts true, and any of five blank fields flips it to false; markId, likeTypeId, hobbyId
		// and photos are not checked. Example: all five filled but hobbyId empty still gives true.
		boolean userinfo_complete = true;
		Me me = getMe();
		if (me != null) {
			if (me.owner != null) {
				if (MiscUtils.isBlank(me.owner.signature)) {
					userinfo_complete = false;
				}
				if (MiscUtils.isBlank(me.owner.occupation)) {
					userinfo_complete = false;
				}
				if (MiscUtils.isBlank(me.owner.mark)) {
					userinfo_complete = false;
				}
				if (MiscUtils.isBlank(me.owner.likeType)) {
					userinfo_complete = false;
				}
				if (MiscUtils.isBlank(me.owner.hobby)) {
					userinfo_complete = false;
				}
			}
		}
		return userinfo_complete;
	}

	/**
	 * Clear token.
	 */
	public void clearToken() {
		// Empties the value that saveMe writes from me.token and that getMe reads back into token.
		prefs.edit().putString("token", "").commit();
	}

	/**
	 * Empties the key that saveMe fills from avatarUrl, so getMe then returns a blank avatarUrl;
	 * no other field is touched.
	 */
	public void clearPassword() {
		prefs.edit().putString("password", "").commit();
	}

	/**
	 * Removes every key in me_pref, so getMe afterwards returns only defaults such as userId 0.
	 * The prefs handle is kept, so the instance stays usable.
	 */
	public void clearAll() {
		prefs.edit().clear().commit();
	}
}
