/*
 * Part of the EdgeServer replacement (see EdgeServer): the account endpoints under user/ — verify
 * codes, register, login, reset password, profile, photos, choice lists and reports.
 */
package edgeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class UserEndpoints {

	/** Photo kinds as the app's PhotoKind has them. */
	static final int MAIN = 1;
	static final int SUB = 2;
	/** Upload states as the app's PhotoKind has them. */
	static final int NEW = 1;
	static final int DELETE = 3;

	static final String[] OCCUPATIONS = {"学生", "IT", "金融", "教育", "医疗", "自由职业"};
	static final String[] MARKS = {"温柔", "幽默", "文艺", "阳光", "稳重"};
	static final String[] LIKE_TYPES = {"体贴型", "成熟型", "可爱型", "运动型"};
	static final String[] HOBBIES = {"旅行", "电影", "音乐", "美食", "健身", "阅读"};

	private final EdgeServer.Store store;

	UserEndpoints(EdgeServer.Store store) {
		this.store = store;
	}

	void register(Map<String, EdgeServer.Endpoint> endpoints) {
		endpoints.put("user/send", this::sendCode);
		endpoints.put("user/register", this::register);
		endpoints.put("v2/user/login", this::login);
		endpoints.put("user/resetpwd", this::resetPassword);
		endpoints.put("v2/user/v3/userinfo", this::userInfo);
		endpoints.put("user/update", this::update);
		endpoints.put("v1/user/updatesex", this::updateSex);
		endpoints.put("user/update_photo", this::updatePhoto);
		endpoints.put("user/delete_photo", this::deletePhoto);
		endpoints.put("user/occulist", call -> list(call, OCCUPATIONS, "occupationid"));
		endpoints.put("user/marklist", call -> list(call, MARKS, "markid"));
		endpoints.put("user/liketypelist", call -> list(call, LIKE_TYPES, "liketypeid"));
		endpoints.put("user/hobbylist", this::hobbyList);
		endpoints.put("user/report", this::report);
	}

	/** status 0 asks a code to register a new phone, 1 to reset a known one's password. */
	void sendCode(EdgeServer.Call call) throws JSONException {
		String phone = call.get("phone");
		boolean known = store.userByPhone(phone) != null;
		if (call.getInt("status", 0) == 0 && known) {
			call.fail(5004, "phone already registered");
			return;
		}
		if (call.getInt("status", 0) == 1 && !known) {
			call.fail(404, "user does not exist");
			return;
		}
		String code = String.valueOf(1000 + store.random.nextInt(9000));
		store.verifyCodes.put(phone, code);
		call.data = new JSONObject().put("code", code);
	}

	private boolean checkCode(EdgeServer.Call call) {
		String code = store.verifyCodes.get(call.get("phone"));
		if (code == null || !code.equals(call.get("code"))) {
			call.fail(4002, "wrong verify code");
			return false;
		}
		store.verifyCodes.remove(call.get("phone"));
		return true;
	}

	void register(EdgeServer.Call call) throws JSONException {
		if (store.userByPhone(call.get("phone")) != null) {
			call.fail(406, "phone already registered");
			return;
		}
		if (!checkCode(call)) {
			return;
		}
		long id = store.nextUserId++;
		JSONObject user = new JSONObject()
				.put("userid", id)
				.put("phone", call.get("phone"))
				.put("password", call.get("password"))
				.put("name", call.get("name"))
				.put("photos", new JSONArray());
		store.users.put(id, user);
		call.data = new JSONObject().put("token", store.newToken(id)).put("userid", id).put("name", user.getString("name"));
	}

	void login(EdgeServer.Call call) throws JSONException {
		JSONObject user = store.userByPhone(call.get("phone"));
		if (user == null) {
			call.fail(404, "user does not exist");
			return;
		}
		if (!user.getString("password").equals(call.get("password"))) {
			call.fail(400, "wrong password");
			return;
		}
		JSONObject main = mainPhoto(user);
		call.data = new JSONObject()
				.put("token", store.newToken(user.getLong("userid")))
				.put("userid", user.getLong("userid"))
				.put("name", user.optString("name"))
				.put("sex", user.optString("sex"))
				.put("signature", user.optString("signature"))
				.put("im_picture", main == null ? "" : main.getString("picture_thumb"))
				.put("picture", main == null ? "" : main.getString("picture"))
				.put("picture_thumb", main == null ? "" : main.getString("picture_thumb"))
				.put("status", user.optInt("status", 0))
				.put("search_sex", user.optString("search_sex"))
				.put("search_age", user.optString("search_age"));
	}

	void resetPassword(EdgeServer.Call call) throws JSONException {
		JSONObject user = store.userByPhone(call.get("phone"));
		if (user == null) {
			call.fail(404, "user does not exist");
			return;
		}
		if (!checkCode(call)) {
			return;
		}
		user.put("password", call.get("password"));
	}

	/** The signed-in user, or a 401 answer that makes the app sign in again. */
	JSONObject signedIn(EdgeServer.Call call) {
		JSONObject user = store.userByToken(call.get("token"));
		if (user == null) {
			call.fail(401, "token expired");
		}
		return user;
	}

	/** A user's profile as the app's parsers read it; another user's also says how they relate. */
	void userInfo(EdgeServer.Call call) throws JSONException {
		JSONObject user = store.users.get(call.getLong("userid", 0));
		if (user == null) {
			call.fail(404, "user does not exist");
			return;
		}
		JSONObject data = profile(user);
		JSONObject viewer = store.userByToken(call.get("token"));
		if (viewer != null && viewer != user) {
			long viewerId = viewer.getLong("userid");
			data.put("isfriend", store.areFriends(viewerId, user.getLong("userid")) ? 1 : 0)
					.put("havefeel", MatchEndpoints.contains(MatchEndpoints.list(user, "liked_by"), viewerId) ? 1 : 0);
			MatchEndpoints.visit(store, viewer, user);
		}
		data.put("del_list", new JSONArray());
		call.data = data;
	}

	static JSONObject profile(JSONObject user) throws JSONException {
		String[] strings = {"name", "sex", "birthday", "zodiac", "occupationName", "mark", "liketype",
				"hobby", "markid", "liketypeid", "hobbyid", "signature", "location", "uptime"};
		JSONObject data = new JSONObject().put("userid", user.getLong("userid"));
		for (String key : strings) {
			data.put(key, user.optString(key));
		}
		int sign = ToolEndpoints.signIndex(user.optString("birthday"));
		data.put("age", age(user.optString("birthday")))
				.put("constel", sign < 0 ? "" : ToolEndpoints.SIGNS[sign])
				.put("emotional", user.optInt("emotional", -1))
				.put("occupationid", user.optInt("occupationid", 0))
				.put("status", user.optInt("status", 0))
				.put("lng", String.valueOf(user.optDouble("lng", 0)))
				.put("lat", String.valueOf(user.optDouble("lat", 0)))
				.put("vip_type", user.optInt("vip_type", 0))
				.put("edge", 0)
				.put("photos", user.getJSONArray("photos"));
		return data;
	}

	/** Whole years from a "yyyy-MM-dd" birthday to today, 0 without one. */
	static int age(String birthday) {
		if (birthday == null || birthday.length() < 10) {
			return 0;
		}
		java.time.LocalDate born = java.time.LocalDate.parse(birthday.substring(0, 10));
		return java.time.Period.between(born, java.time.LocalDate.now()).getYears();
	}

	void update(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		for (String key : new String[] {"name", "emotional", "birthday", "signature"}) {
			if (call.params.containsKey(key) && !call.get(key).isEmpty()) {
				user.put(key, call.get(key));
			}
		}
		choose(user, call.get("mark"), MARKS, "mark");
		choose(user, call.get("liketype"), LIKE_TYPES, "liketype");
		choose(user, call.get("hobby"), HOBBIES, "hobby");
		// job ids count from 1: 0 is no job picked, and the stored job stays
		int index = call.getInt("occupation", 0);
		if (index > 0) {
			user.put("occupationid", index);
			user.put("occupationName", index <= OCCUPATIONS.length ? OCCUPATIONS[index - 1] : call.get("occupation"));
		}
	}

	/** Keeps the chosen ids ("2,5") under key + "id" and their names, separated by "、" as the app splits them, under key. */
	private static void choose(JSONObject user, String ids, String[] names, String key) throws JSONException {
		if (ids.isEmpty() || ids.equals("null")) {
			return;
		}
		StringBuilder chosen = new StringBuilder();
		for (String id : ids.split(",")) {
			int index = Integer.parseInt(id.trim());
			if (index > 0 && index <= names.length) {
				chosen.append(chosen.length() > 0 ? "、" : "").append(names[index - 1]);
			}
		}
		user.put(key + "id", ids);
		user.put(key, chosen.toString());
	}

	/** Finishing the profile: sex, birthday and the main photo. */
	void updateSex(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		user.put("sex", call.get("sex"));
		user.put("birthday", call.get("birthday"));
		if (!call.get("picture").isEmpty()) {
			putPhoto(user, 0, MAIN, store.saveImage(call.host, call.get("picture")));
		}
	}

	void updatePhoto(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		long id = call.getLong("id", 0);
		int kind = call.getInt("type", SUB);
		if (call.getInt("status", NEW) == NEW) {
			// a new photo replaces none: beside a main photo it is another one
			id = 0;
			kind = mainPhoto(user) == null ? kind : SUB;
		}
		putPhoto(user, id, kind, store.saveImage(call.host, call.get("picture")));
		call.data = user.getJSONArray("photos");
	}

	void deletePhoto(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		JSONArray photos = user.getJSONArray("photos");
		JSONArray kept = new JSONArray();
		for (int i = 0; i < photos.length(); i++) {
			if (photos.getJSONObject(i).getLong("id") != call.getLong("id", -1)) {
				kept.put(photos.getJSONObject(i));
			}
		}
		if (kept.length() == photos.length()) {
			call.fail(4004, "no such photo");
			return;
		}
		user.put("photos", kept);
	}

	/** A new photo (id 0) or a replaced one; the main photo stays first. */
	JSONObject putPhoto(JSONObject user, long id, int kind, String url) throws JSONException {
		JSONArray photos = user.getJSONArray("photos");
		long photoId = id > 0 ? id : store.nextId++;
		JSONObject photo = new JSONObject().put("id", photoId).put("status", kind).put("picture", url).put("picture_thumb", url);
		JSONArray next = new JSONArray();
		if (kind == MAIN) {
			next.put(photo);
		}
		for (int i = 0; i < photos.length(); i++) {
			JSONObject old = photos.getJSONObject(i);
			boolean replaced = old.getLong("id") == photoId || (kind == MAIN && old.getInt("status") == MAIN);
			if (!replaced) {
				next.put(old);
			}
		}
		if (kind != MAIN) {
			next.put(photo);
		}
		user.put("photos", next);
		return photo;
	}

	static JSONObject mainPhoto(JSONObject user) throws JSONException {
		JSONArray photos = user.getJSONArray("photos");
		for (int i = 0; i < photos.length(); i++) {
			if (photos.getJSONObject(i).getInt("status") == MAIN) {
				return photos.getJSONObject(i);
			}
		}
		return null;
	}

	/** A choice list, the signed-in user's own choice marked with status 1. */
	void list(EdgeServer.Call call, String[] names, String chosenKey) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		JSONArray items = new JSONArray();
		for (int i = 0; i < names.length; i++) {
			boolean chosen = String.valueOf(i + 1).equals(user.optString(chosenKey));
			items.put(new JSONObject().put("id", i + 1).put("name", names[i]).put("status", chosen ? 1 : 0));
		}
		call.data = items;
	}

	void hobbyList(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		JSONArray items = new JSONArray();
		String chosen = "," + user.optString("hobbyid") + ",";
		for (int i = 0; i < HOBBIES.length; i++) {
			items.put(new JSONObject().put("id", i + 1).put("name", HOBBIES[i]).put("status", chosen.contains("," + (i + 1) + ",") ? 1 : 0));
		}
		call.data = new JSONObject().put("hobbys", items).put("other_hobby", user.optString("other_hobby"));
	}

	void report(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		JSONObject reported = store.users.get(call.getLong("userid", 0));
		if (reported == null) {
			call.fail(404, "user does not exist");
			return;
		}
		JSONArray reports = reported.optJSONArray("reports");
		if (reports == null) {
			reports = new JSONArray();
			reported.put("reports", reports);
		}
		reports.put(new JSONObject().put("from", user.getLong("userid")).put("content", call.get("content")));
	}
}
