/*
 * Part of the EdgeServer replacement (see EdgeServer): friends (list, remark, delete), what relates
 * to me on the say wall, system notices, love letters (send, my received ones, delete) and
 * bulletins.
 */
package edgeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class MessageEndpoints {

	static final int PAGE = 10;

	private final EdgeServer.Store store;

	MessageEndpoints(EdgeServer.Store store) {
		this.store = store;
	}

	void register(Map<String, EdgeServer.Endpoint> endpoints) {
		endpoints.put("v1/sys/list", this::friendList);
		endpoints.put("v1/sys/remark", this::remark);
		endpoints.put("sys/delfriend", this::deleteFriend);
		endpoints.put("v2/user/relatedme", this::relatedMe);
		endpoints.put("v2/user/message", this::notices);
		endpoints.put("v2/user/del_message", this::deleteNotices);
		endpoints.put("v2/conf/add", this::sendLetter);
		endpoints.put("v2/conf/receiveConflist", this::receivedLetters);
		endpoints.put("v2/conf/del_receive", this::deleteLetters);
		endpoints.put("v2/sys/noticelist", this::bulletins);
	}

	private JSONObject signedIn(EdgeServer.Call call) {
		JSONObject user = store.userByToken(call.get("token"));
		if (user == null) {
			call.fail(401, "token expired");
		}
		return user;
	}

	static String pair(long a, long b) {
		return Math.min(a, b) + ":" + Math.max(a, b);
	}

	/** My friends with my remarks on them, and the friends deleted since del_time. */
	void friendList(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		long myId = me.getLong("userid");
		JSONObject remarks = me.optJSONObject("remarks");
		JSONArray list = new JSONArray();
		for (String pair : store.friends) {
			String[] ids = pair.split(":");
			long other = Long.parseLong(ids[0]) == myId ? Long.parseLong(ids[1]) : Long.parseLong(ids[0]);
			if (Long.parseLong(ids[0]) != myId && Long.parseLong(ids[1]) != myId) {
				continue;
			}
			JSONObject user = store.users.get(other);
			JSONObject main = UserEndpoints.mainPhoto(user);
			list.put(new JSONObject()
					.put("id", pair.hashCode() & 0x7fffffff)
					.put("cid", other)
					.put("conf_userid", other)
					.put("conf_userName", user.optString("name"))
					.put("conf_userPicture", main == null ? "" : main.getString("picture"))
					.put("conf_userPictureThumb", main == null ? "" : main.getString("picture_thumb"))
					.put("status", 0)
					.put("crtime", store.friendsSince.getOrDefault(pair, EdgeServer.Store.now()))
					.put("type", store.anonymousFriends.contains(pair) ? 3 : 1)
					.put("sex", user.optString("sex"))
					.put("is_corpse", 0)
					.put("remark", remarks == null ? "" : remarks.optString(String.valueOf(other)))
					.put("vip_type", user.optInt("vip_type", 0)));
		}
		JSONArray deleted = new JSONArray();
		JSONArray gone = MatchEndpoints.list(me, "deleted_friends");
		for (int i = 0; i < gone.length(); i++) {
			if (gone.getJSONObject(i).getString("del_time").compareTo(call.get("del_time")) > 0) {
				deleted.put(gone.getJSONObject(i));
			}
		}
		call.data = new JSONObject().put("list", list).put("del_list", deleted).put("del_time", EdgeServer.Store.now());
	}

	void remark(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		// the id is the friendship's, as the friend list hands it out
		long myId = me.getLong("userid");
		for (String pair : store.friends) {
			String[] ids = pair.split(":");
			if ((pair.hashCode() & 0x7fffffff) == call.getLong("id", -1)
					&& (Long.parseLong(ids[0]) == myId || Long.parseLong(ids[1]) == myId)) {
				if (me.optJSONObject("remarks") == null) {
					me.put("remarks", new JSONObject());
				}
				me.getJSONObject("remarks").put(Long.parseLong(ids[0]) == myId ? ids[1] : ids[0], call.get("content"));
				return;
			}
		}
		call.fail(4004, "not a friend");
	}

	void deleteFriend(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		long other = call.getLong("userid", 0);
		if (!store.friends.remove(pair(me.getLong("userid"), other))) {
			call.fail(4004, "not a friend");
			return;
		}
		JSONObject gone = new JSONObject().put("del_id", me.getLong("userid")).put("del_time", EdgeServer.Store.now());
		JSONObject friend = store.users.get(other);
		if (friend != null) {
			MatchEndpoints.list(friend, "deleted_friends").put(gone);
		}
	}

	/** Likes, comments and replies on the wall that concern me, newest first, from start on. */
	void relatedMe(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		JSONArray items = store.related.get(me.getLong("userid"));
		JSONArray page = new JSONArray();
		int start = call.offset(PAGE);
		for (int i = (items == null ? 0 : items.length()) - 1 - start; i >= 0 && page.length() < PAGE; i--) {
			page.put(relatedView(items.getJSONObject(i)));
		}
		call.data = page;
	}

	JSONObject relatedView(JSONObject item) throws JSONException {
		JSONObject from = store.users.get(item.getLong("from"));
		JSONObject say = store.says.get(item.getLong("say"));
		JSONObject author = store.users.get(say.getLong("userid"));
		JSONObject fromPhoto = UserEndpoints.mainPhoto(from);
		JSONObject authorPhoto = UserEndpoints.mainPhoto(author);
		int type = item.getInt("type");
		JSONObject v = new JSONObject().put("type", type).put("id", item.getLong("id"));
		JSONArray pictures = say.getJSONArray("pictureList");
		if (type == SayEndpoints.LIKE) {
			JSONArray plist = new JSONArray();
			for (int i = 0; i < pictures.length(); i++) {
				plist.put(new JSONObject().put("zang_picture", pictures.getJSONObject(i).getString("pictureThumb")));
			}
			return v.put("zang_userid", from.getLong("userid"))
					.put("zang_content", say.optString("content"))
					.put("zang_username", from.optString("name"))
					.put("zang_userpicture", fromPhoto == null ? "" : fromPhoto.getString("picture_thumb"))
					.put("zang_time", item.getString("time"))
					.put("zang_is_ano", say.getInt("isano"))
					.put("zang_nid", say.getLong("id"))
					.put("zang_nagUserid", author.getLong("userid"))
					.put("zang_nagUsername", author.optString("name"))
					.put("zang_nagUserpicture", authorPhoto == null ? "" : authorPhoto.getString("picture_thumb"))
					.put("zang_title", say.optString("title"))
					.put("zang_plist", plist);
		}
		v.put("review_id", item.getLong("id"))
				.put("review_name", from.optString("name"))
				.put("review_picture", fromPhoto == null ? "" : fromPhoto.getString("picture_thumb"))
				.put("review_userid", from.getLong("userid"))
				.put("review_time", item.getString("time"))
				.put("review_content", item.optString("review_content"))
				.put("review_other", item.optString("review_other"))
				.put("nid", say.getLong("id"))
				.put("is_ano", say.getInt("isano"));
		if (type == SayEndpoints.COMMENT) {
			JSONArray plist = new JSONArray();
			for (int i = 0; i < pictures.length(); i++) {
				plist.put(new JSONObject().put("picture", pictures.getJSONObject(i).getString("pictureThumb")));
			}
			v.put("username", author.optString("name")).put("title", say.optString("title"))
					.put("content", say.optString("content")).put("plist", plist);
		}
		return v;
	}

	/** System notices to me: for now, one for each love letter I received. */
	void notices(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		JSONArray notices = MatchEndpoints.list(me, "notices");
		JSONArray page = new JSONArray();
		for (int i = notices.length() - 1 - call.offset(PAGE); i >= 0 && page.length() < PAGE; i--) {
			page.put(notices.getJSONObject(i));
		}
		call.data = page;
	}

	void deleteNotices(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me != null) {
			me.put("notices", new JSONArray());
		}
	}

	/** A love letter to the user with otherPhone, or from the friend list to userid; an empty one is refused. */
	void sendLetter(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		boolean byPhone = !call.get("otherPhone").trim().isEmpty();
		JSONObject to = byPhone ? store.userByPhone(call.get("otherPhone")) : store.users.get(call.getLong("userid", -1));
		if (call.get("content").trim().isEmpty() || (!byPhone && to == null)) {
			call.fail(4002, "empty letter");
			return;
		}
		long id = store.nextId++;
		JSONObject letter = new JSONObject()
				.put("id", id)
				.put("from", me.getLong("userid"))
				.put("otherName", call.get("otherName"))
				.put("otherPhone", byPhone ? call.get("otherPhone") : to.optString("phone"))
				.put("yourName", call.get("yourName"))
				.put("content", call.get("content"))
				.put("is_anony", call.get("yourName").isEmpty() ? 1 : 0)
				.put("crtime", EdgeServer.Store.now());
		MatchEndpoints.list(me, "letters_sent").put(letter);
		if (to != null) {
			MatchEndpoints.list(to, "notices").put(new JSONObject().put("id", id).put("content", call.get("content"))
					.put("crtime", letter.getString("crtime")));
		}
	}

	/** The letters sent to my phone. */
	void receivedLetters(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		JSONArray deleted = MatchEndpoints.list(me, "letters_deleted");
		JSONArray list = new JSONArray();
		for (JSONObject user : store.users.values()) {
			JSONArray sent = MatchEndpoints.list(user, "letters_sent");
			for (int i = 0; i < sent.length(); i++) {
				JSONObject letter = sent.getJSONObject(i);
				if (!letter.getString("otherPhone").equals(me.optString("phone")) || deleted.toString().contains("\"" + letter.getLong("id") + "\"")) {
					continue;
				}
				boolean anonymous = letter.getInt("is_anony") == 1;
				JSONObject main = UserEndpoints.mainPhoto(user);
				list.put(new JSONObject()
						.put("id", letter.getLong("id"))
						.put("receive_id", letter.getLong("id"))
						.put("userid", anonymous ? 0 : user.getLong("userid"))
						.put("userName", anonymous ? "" : letter.getString("yourName"))
						.put("userPicture", anonymous || main == null ? "" : main.getString("picture"))
						.put("userPictureThumb", anonymous || main == null ? "" : main.getString("picture_thumb"))
						.put("content", letter.getString("content"))
						.put("crtime", letter.getString("crtime"))
						.put("is_anony", letter.getInt("is_anony"))
						.put("otherName", letter.getString("otherName")));
			}
		}
		call.data = new JSONObject().put("list", list);
	}

	void deleteLetters(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		for (String id : call.get("ids").split(",")) {
			if (!id.trim().isEmpty()) {
				MatchEndpoints.list(me, "letters_deleted").put(id.trim());
			}
		}
	}

	/** The bulletins, newest first; max_time and min_time are bulletin ids as in the feed. */
	void bulletins(EdgeServer.Call call) throws JSONException {
		long maxId = call.getLong("max_time", -1);
		long minId = call.getLong("min_time", -1);
		JSONArray list = new JSONArray();
		for (int i = store.bulletins.length() - 1; i >= 0 && list.length() < PAGE; i--) {
			JSONObject bulletin = store.bulletins.getJSONObject(i);
			long id = bulletin.getLong("id");
			if ((maxId >= 0 && id <= maxId) || (minId >= 0 && id >= minId)) {
				continue;
			}
			list.put(bulletin);
		}
		call.data = new JSONObject().put("list", list)
				.put("max_time", list.length() > 0 ? list.getJSONObject(0).getString("id") : call.get("max_time"))
				.put("min_time", list.length() > 0 ? list.getJSONObject(list.length() - 1).getString("id") : call.get("min_time"));
	}
}
