/*
 * Part of the EdgeServer replacement (see EdgeServer): the say wall under nag/ — the feed by mode,
 * publishing with pictures, detail, comments and replies, likes and shares.
 */
package edgeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class SayEndpoints {

	/** The feed's modes, as the app's AnonymityType has them. */
	static final int ALL = 0;
	static final int ANONYMOUS = 1;
	static final int FRIENDS = 2;
	/** Related-me kinds, as the app's MessageType has them. */
	static final int LIKE = 1;
	static final int COMMENT = 2;
	static final int REPLY = 3;
	static final int PAGE = 10;

	private final EdgeServer.Store store;

	SayEndpoints(EdgeServer.Store store) {
		this.store = store;
	}

	void register(Map<String, EdgeServer.Endpoint> endpoints) {
		endpoints.put("v2/nag/v3/list", this::list);
		endpoints.put("v2/nag/v3/add", this::add);
		endpoints.put("v2/nag/v3/detail", this::detail);
		endpoints.put("v2/nag/reviewList", this::reviewList);
		endpoints.put("v2/nag/review", this::review);
		endpoints.put("v2/nag/ding", this::ding);
		endpoints.put("v2/nag/dinglist", this::dingList);
		endpoints.put("v2/nag/review_ding", this::reviewDing);
		endpoints.put("v1/nag/shareme", this::share);
	}

	private JSONObject signedIn(EdgeServer.Call call) {
		JSONObject user = store.userByToken(call.get("token"));
		if (user == null) {
			call.fail(401, "token expired");
		}
		return user;
	}

	private JSONObject say(EdgeServer.Call call) {
		JSONObject say = store.says.get(call.getLong("id", -1));
		if (say == null) {
			call.fail(4004, "no such say");
		}
		return say;
	}

	/**
	 * A page of the feed, newest first: ALL shows every say, FRIENDS only the viewer's friends',
	 * ANONYMOUS only anonymous ones. min_time asks for older says,
	 * max_time for newer ones; both are say times ("yyyy-MM-dd HH:mm:ss"), as the app reads them.
	 */
	void list(EdgeServer.Call call) throws JSONException {
		JSONObject viewer = store.userByToken(call.get("token"));
		int type = call.getInt("type", ALL);
		if (type == FRIENDS && viewer == null) {
			call.fail(401, "token expired");
			return;
		}
		String maxTime = call.get("max_time");
		String minTime = call.get("min_time");
		List<JSONObject> all = new ArrayList<JSONObject>(store.says.values());
		Collections.reverse(all);
		JSONArray page = new JSONArray();
		for (JSONObject say : all) {
			String time = say.getString("crtime");
			boolean anonymous = say.getInt("isano") == 1;
			if (type == ANONYMOUS && !anonymous) {
				continue;
			}
			if (type == FRIENDS && !store.areFriends(viewer.getLong("userid"), say.getLong("userid"))) {
				continue;
			}
			if ((!maxTime.isEmpty() && time.compareTo(maxTime) <= 0) || (!minTime.isEmpty() && time.compareTo(minTime) >= 0)) {
				continue;
			}
			page.put(view(say));
			if (page.length() == PAGE) {
				break;
			}
		}
		JSONObject data = new JSONObject().put("list", page);
		data.put("max_time", page.length() > 0 ? page.getJSONObject(0).getString("crtime") : maxTime);
		data.put("min_time", page.length() > 0 ? page.getJSONObject(page.length() - 1).getString("crtime") : minTime);
		call.data = data;
	}

	/** What the parsers read of a say; an anonymous say hides its author. */
	JSONObject view(JSONObject say) throws JSONException {
		JSONObject author = store.users.get(say.getLong("userid"));
		boolean anonymous = say.getInt("isano") == 1;
		JSONObject main = author == null ? null : UserEndpoints.mainPhoto(author);
		JSONObject v = new JSONObject()
				.put("id", say.getLong("id"))
				.put("userid", String.valueOf(say.getLong("userid")))
				.put("userName", anonymous || author == null ? "" : author.optString("name"))
				.put("userAge", author == null ? 0 : UserEndpoints.age(author.optString("birthday")))
				.put("userPicture", anonymous || main == null ? "" : main.getString("picture"))
				.put("userPictureThumb", anonymous || main == null ? "" : main.getString("picture_thumb"))
				.put("sex", author == null ? "" : author.optString("sex"))
				.put("vip_type", author == null ? 0 : author.optInt("vip_type", 0));
		for (String key : new String[] {"title", "content", "crtime", "nagtypevalue", "nagtypeurl", "share_url"}) {
			v.put(key, say.optString(key));
		}
		v.put("shareNum", say.optLong("shareNum", 0))
				.put("dingnum", say.getJSONArray("likers").length())
				.put("popnum", say.getJSONArray("likers").length() + say.getJSONArray("reviews").length())
				.put("reviewNum", say.getJSONArray("reviews").length())
				.put("isano", say.getInt("isano"))
				.put("nagtypeid", 0)
				.put("pictureList", say.getJSONArray("pictureList"));
		return v;
	}

	/** Publishes a say with up to three Base64 pictures; an empty one is refused. */
	void add(EdgeServer.Call call) throws JSONException {
		JSONObject author = signedIn(call);
		if (author == null) {
			return;
		}
		if (call.get("content").trim().isEmpty()) {
			call.fail(4002, "empty say");
			return;
		}
		long id = store.nextId++;
		JSONArray pictures = new JSONArray();
		JSONArray photo = call.json == null ? null : call.json.optJSONArray("photo");
		if (photo != null && photo.length() > 0) {
			JSONObject slots = photo.getJSONObject(0);
			for (int i = 0; i < 3; i++) {
				String base64 = slots.optString("photo" + i, "");
				if (!base64.isEmpty()) {
					String url = store.saveImage(call.host, base64);
					pictures.put(new JSONObject().put("picture", url).put("pictureThumb", url));
				}
			}
		}
		JSONObject say = new JSONObject()
				.put("id", id)
				.put("userid", author.getLong("userid"))
				.put("title", call.get("title"))
				.put("content", call.get("content"))
				.put("isano", call.getInt("is_ano", 0))
				.put("crtime", crtime())
				.put("share_url", "http://" + call.host + "/EdgeServer/share/" + id)
				.put("pictureList", pictures)
				.put("likers", new JSONArray())
				.put("reviews", new JSONArray());
		store.says.put(id, say);
		VipEndpoints.taskDone(author, 3);
	}

	/** Now, or a second after the newest say: each say has its own time, which pages the feed. */
	String crtime() {
		String time = EdgeServer.Store.now();
		for (JSONObject say : store.says.values()) {
			String other = say.optString("crtime");
			if (other.compareTo(time) >= 0) {
				try {
					java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					time = format.format(new java.util.Date(format.parse(other).getTime() + 1000));
				} catch (java.text.ParseException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return time;
	}

	void detail(EdgeServer.Call call) throws JSONException {
		JSONObject say = say(call);
		if (say != null) {
			call.data = view(say);
		}
	}

	/** The comments of a say, from start on. */
	void reviewList(EdgeServer.Call call) throws JSONException {
		JSONObject say = say(call);
		if (say == null) {
			return;
		}
		JSONArray reviews = say.getJSONArray("reviews");
		JSONArray page = new JSONArray();
		for (int i = call.offset(PAGE); i < reviews.length() && page.length() < PAGE; i++) {
			JSONObject review = reviews.getJSONObject(i);
			JSONObject user = store.users.get(review.getLong("cr_userid"));
			JSONObject main = user == null ? null : UserEndpoints.mainPhoto(user);
			page.put(new JSONObject(review.toString())
					.put("cr_username", user == null ? "" : user.optString("name"))
					.put("cr_usersex", user == null ? "" : user.optString("sex"))
					.put("cr_userage", user == null ? 0 : UserEndpoints.age(user.optString("birthday")))
					.put("cr_userpicture", main == null ? "" : main.getString("picture"))
					.put("cr_userpictureThumb", main == null ? "" : main.getString("picture_thumb"))
					.put("cr_is_corpse", 0)
					.put("vip_type", user == null ? 0 : user.optInt("vip_type", 0))
					.put("isano", say.getInt("isano")));
		}
		call.data = page;
	}

	/** A comment, or a reply to another user's comment when review_otheruserid names them. */
	void review(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		JSONObject say = user == null ? null : say(call);
		if (say == null) {
			return;
		}
		if (call.get("review").trim().isEmpty()) {
			call.fail(4002, "empty comment");
			return;
		}
		long id = store.nextId++;
		long from = user.getLong("userid");
		say.getJSONArray("reviews").put(new JSONObject()
				.put("cr_id", id)
				.put("cr_userid", from)
				.put("cr_review", call.get("review"))
				.put("cr_other", call.get("other"))
				.put("cr_crtime", EdgeServer.Store.now())
				.put("cr_zang", 0));
		VipEndpoints.taskDone(user, 5);
		long author = say.getLong("userid");
		long repliedTo = call.getLong("review_otheruserid", 0);
		JSONObject item = related(user, say, id).put("review_content", call.get("review")).put("review_other", call.get("other"));
		if (repliedTo > 0 && repliedTo != from) {
			store.addRelated(repliedTo, new JSONObject(item.toString()).put("type", REPLY));
		}
		if (author != from && author != repliedTo) {
			store.addRelated(author, new JSONObject(item.toString()).put("type", COMMENT));
		}
	}

	/** The start of a related-me entry: who did it, on which say. */
	JSONObject related(JSONObject user, JSONObject say, long id) throws JSONException {
		return new JSONObject().put("id", id).put("from", user.getLong("userid")).put("say", say.getLong("id"))
				.put("time", EdgeServer.Store.now());
	}

	/** Adds the user to the likers; a user already among them is refused. */
	static boolean likeOnce(EdgeServer.Call call, JSONArray likers, JSONObject user) throws JSONException {
		for (int i = 0; i < likers.length(); i++) {
			if (likers.getLong(i) == user.getLong("userid")) {
				call.fail(4006, "already liked");
				return false;
			}
		}
		likers.put(user.getLong("userid"));
		return true;
	}

	/** A like; each user likes a say once. */
	void ding(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		JSONObject say = user == null ? null : say(call);
		if (say == null || !likeOnce(call, say.getJSONArray("likers"), user)) {
			return;
		}
		VipEndpoints.taskDone(user, 6);
		if (say.getLong("userid") != user.getLong("userid")) {
			store.addRelated(say.getLong("userid"), related(user, say, store.nextId++).put("type", LIKE));
		}
	}

	/** Who liked a say, from start on. */
	void dingList(EdgeServer.Call call) throws JSONException {
		JSONObject say = say(call);
		if (say == null) {
			return;
		}
		JSONArray likers = say.getJSONArray("likers");
		JSONArray page = new JSONArray();
		for (int i = call.offset(PAGE); i < likers.length() && page.length() < PAGE; i++) {
			JSONObject user = store.users.get(likers.getLong(i));
			JSONObject main = UserEndpoints.mainPhoto(user);
			page.put(new JSONObject()
					.put("userid", user.getLong("userid"))
					.put("username", user.optString("name"))
					.put("userphoto", main == null ? "" : main.getString("picture_thumb"))
					.put("signature", user.optString("signature"))
					.put("sex", user.optString("sex"))
					.put("age", UserEndpoints.age(user.optString("birthday")))
					.put("vip_type", user.optInt("vip_type", 0)));
		}
		call.data = page;
	}

	/** A like on a comment, by the comment's id; each user likes a comment once. */
	void reviewDing(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		if (user == null) {
			return;
		}
		long id = call.getLong("id", -1);
		for (JSONObject say : store.says.values()) {
			JSONArray reviews = say.getJSONArray("reviews");
			for (int i = 0; i < reviews.length(); i++) {
				JSONObject review = reviews.getJSONObject(i);
				if (review.getLong("cr_id") == id) {
					JSONArray likers = MatchEndpoints.list(review, "likers");
					if (likeOnce(call, likers, user)) {
						review.put("cr_zang", likers.length());
					}
					return;
				}
			}
		}
		call.fail(4004, "no such comment");
	}

	void share(EdgeServer.Call call) throws JSONException {
		JSONObject user = signedIn(call);
		JSONObject say = user == null ? null : say(call);
		if (say != null) {
			say.put("shareNum", say.optLong("shareNum", 0) + 1);
			VipEndpoints.taskDone(user, 7);
		}
	}
}
