/*
 * Part of the EdgeServer replacement (see EdgeServer): nearby people and feelings — the search
 * around a position, likes (havafeel) and passes (nofeel), who likes me, pairs (a like both ways,
 * which also makes friends), visitors, zone and anonymity applications.
 */
package edgeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MatchEndpoints {

	static final int PAGE = 10;
	/** A search page holds no more users than the map has places for their avatars. */
	static final int SEARCH_PAGE = 9;
	/** Age groups as the app's filter offers them: any, 18-25, 26-35, 36 and over. */
	static final int[][] AGE_GROUPS = {{0, 200}, {18, 25}, {26, 35}, {36, 200}};

	private final EdgeServer.Store store;

	MatchEndpoints(EdgeServer.Store store) {
		this.store = store;
	}

	void register(Map<String, EdgeServer.Endpoint> endpoints) {
		endpoints.put("v2/user/somebody", this::search);
		endpoints.put("v2/vip/havafeel", this::haveFeel);
		endpoints.put("user/nofeel", this::noFeel);
		endpoints.put("v1/user/nofeel", this::noFeel);
		endpoints.put("v2/vip/havafeellist", this::haveFeelList);
		endpoints.put("v2/vip/acrosslist", this::pairList);
		endpoints.put("v2/vip/across", this::pairSeen);
		endpoints.put("v2/vip/visitorlist", this::visitorList);
		endpoints.put("v2/user/applySpace", call -> apply(call, "userid", "zone_applications"));
		endpoints.put("v1/sys/noanony", this::showWhoIAm);
	}

	private JSONObject signedIn(EdgeServer.Call call) {
		JSONObject user = store.userByToken(call.get("token"));
		if (user == null) {
			call.fail(401, "token expired");
		}
		return user;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/**
	 * Users with a known position, nearest first, by sex ("m", "w" or any) and age group, the page
	 * that start names (0 and 1 the first). The searcher's own position and filters are kept.
	 */
	void search(EdgeServer.Call call) throws JSONException {
		final double lat = Double.parseDouble(call.get("lat").isEmpty() ? "0" : call.get("lat"));
		final double lng = Double.parseDouble(call.get("lng").isEmpty() ? "0" : call.get("lng"));
		JSONObject me = store.userByToken(call.get("token"));
		if (me != null && (lat != 0 || lng != 0)) {
			me.put("lat", lat).put("lng", lng).put("city", call.get("city"));
		}
		if (me != null) {
			// the filters searched with, which the next login answers
			me.put("search_sex", call.get("sex")).put("search_age", call.get("agegroup"));
		}
		int group = Math.max(0, Math.min(AGE_GROUPS.length - 1, call.getInt("agegroup", 0)));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject user : store.users.values()) {
			if (user == me || !user.has("lat")) {
				continue;
			}
			if (!call.get("sex").isEmpty() && !call.get("sex").equalsIgnoreCase(user.optString("sex"))) {
				continue;
			}
			int age = UserEndpoints.age(user.optString("birthday"));
			if (group > 0 && (age < AGE_GROUPS[group][0] || age > AGE_GROUPS[group][1])) {
				continue;
			}
			found.add(user);
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distance(lat, lng, a.optDouble("lat"), a.optDouble("lng")),
						distance(lat, lng, b.optDouble("lat"), b.optDouble("lng")));
			}
		});
		JSONArray list = new JSONArray();
		// the search counts its pages from 1, and its first request, start=0, is the first page too
		for (int i = Math.max(0, call.getInt("start", 0) - 1) * SEARCH_PAGE; i < found.size() && list.length() < SEARCH_PAGE; i++) {
			JSONObject user = found.get(i);
			JSONObject main = UserEndpoints.mainPhoto(user);
			list.put(new JSONObject()
					.put("userid", user.getLong("userid"))
					.put("name", user.optString("name"))
					.put("sex", user.optString("sex"))
					.put("picture", main == null ? "" : main.getString("picture"))
					.put("picture_thumb", main == null ? "" : main.getString("picture_thumb"))
					.put("lat", String.valueOf(user.optDouble("lat")))
					.put("lng", String.valueOf(user.optDouble("lng")))
					.put("distance", (long) distance(lat, lng, user.optDouble("lat"), user.optDouble("lng")))
					.put("edge", 0)
					.put("age", UserEndpoints.age(user.optString("birthday")))
					.put("birthday", user.optString("birthday"))
					.put("is_corpse", 0)
					.put("vip_type", user.optInt("vip_type", 0)));
		}
		call.data = new JSONObject().put("list", list).put("maxNum", found.size());
	}

	static JSONArray list(JSONObject user, String key) throws JSONException {
		JSONArray list = user.optJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			user.put(key, list);
		}
		return list;
	}

	static boolean contains(JSONArray ids, long id) throws JSONException {
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getJSONObject(i).getLong("userid") == id) {
				return true;
			}
		}
		return false;
	}

	/** A like; a like both ways makes a pair for both and makes them friends. */
	void haveFeel(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		JSONObject other = me == null ? null : store.users.get(call.getLong("userid", 0));
		if (me == null) {
			return;
		}
		if (other == null || other == me) {
			call.fail(404, "user does not exist");
			return;
		}
		long myId = me.getLong("userid");
		long otherId = other.getLong("userid");
		JSONArray likedBy = list(other, "liked_by");
		if (!contains(likedBy, myId)) {
			likedBy.put(new JSONObject().put("id", store.nextId++).put("userid", myId).put("uptime", EdgeServer.Store.now()));
		}
		if (contains(list(me, "liked_by"), otherId) && !store.areFriends(myId, otherId)) {
			store.befriend(myId, otherId);
			long pairId = store.nextId++;
			list(me, "pairs").put(new JSONObject().put("id", pairId).put("userid", otherId));
			list(other, "pairs").put(new JSONObject().put("id", pairId).put("userid", myId));
		}
	}

	void noFeel(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		long other = call.getLong("userid", call.getLong("id", 0));
		list(me, "passed").put(new JSONObject().put("userid", other));
	}

	/** A short profile of a user as the lists of people carry it. */
	JSONObject person(JSONObject entry, String nameKey, String pictureKey, String thumbKey) throws JSONException {
		JSONObject user = store.users.get(entry.getLong("userid"));
		JSONObject main = UserEndpoints.mainPhoto(user);
		JSONObject p = new JSONObject()
				.put("id", entry.getLong("id"))
				.put("userid", user.getLong("userid"))
				.put(nameKey, user.optString("name"))
				.put(pictureKey, main == null ? "" : main.getString("picture"))
				.put("sex", user.optString("sex"))
				.put("age", UserEndpoints.age(user.optString("birthday")))
				.put("birthday", user.optString("birthday"))
				.put("signature", user.optString("signature"))
				.put("vip_type", user.optInt("vip_type", 0))
				.put("uptime", entry.optString("uptime"));
		if (thumbKey != null) {
			p.put(thumbKey, main == null ? "" : main.getString("picture_thumb"));
		}
		return p;
	}

	/** The users who like me, and have no pair with me yet. */
	void haveFeelList(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		JSONArray likedBy = list(me, "liked_by");
		JSONArray data = new JSONArray();
		for (int i = 0; i < likedBy.length(); i++) {
			JSONObject entry = likedBy.getJSONObject(i);
			if (!store.areFriends(me.getLong("userid"), entry.getLong("userid"))) {
				data.put(person(entry, "userName", "userPicture", "userPictureThumb"));
			}
		}
		call.data = data;
	}

	void pairList(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		JSONArray pairs = list(me, "pairs");
		JSONArray data = new JSONArray();
		for (int i = call.offset(PAGE); i < pairs.length() && data.length() < PAGE; i++) {
			data.put(person(pairs.getJSONObject(i), "username", "userpicture", null).put("zhishu", 100));
		}
		call.data = data;
	}

	void pairSeen(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me != null) {
			list(me, "pairs_seen").put(new JSONObject().put("id", call.getLong("id", 0)).put("userid", call.getLong("userid", 0)));
		}
	}

	/**
	 * Who looked at my zone, newest first: only the visits after max_time, or before min_time,
	 * where one is sent ("yyyy-MM-dd HH:mm:ss", which sorts as text).
	 */
	void visitorList(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		JSONArray visits = list(me, "visitors");
		String maxTime = call.get("max_time");
		String minTime = call.get("min_time");
		JSONArray data = new JSONArray();
		for (int i = visits.length() - 1; i >= 0 && data.length() < PAGE; i--) {
			JSONObject visit = visits.getJSONObject(i);
			String time = visit.getString("uptime");
			if ((!maxTime.isEmpty() && time.compareTo(maxTime) <= 0) || (!minTime.isEmpty() && time.compareTo(minTime) >= 0)) {
				continue;
			}
			JSONObject user = store.users.get(visit.getLong("userid"));
			data.put(person(visit, "userName", "userPicture", "userPictureThumb")
					.put("lat", user.optDouble("lat", 0))
					.put("lng", user.optDouble("lng", 0))
					.put("status", 0));
		}
		call.data = data;
	}

	/** Records that the signed-in user visited another's zone. */
	static void visit(EdgeServer.Store store, JSONObject viewer, JSONObject user) throws JSONException {
		list(user, "visitors").put(new JSONObject().put("id", store.nextId++).put("userid", viewer.getLong("userid"))
				.put("uptime", EdgeServer.Store.now()));
	}

	/** Agrees to show who I am to an anonymous friend: the friendship is no longer anonymous. */
	void showWhoIAm(EdgeServer.Call call) throws JSONException {
		JSONObject me = apply(call, "otherid", "anonymity_applications");
		if (me != null) {
			store.anonymousFriends.remove(MessageEndpoints.pair(me.getLong("userid"), call.getLong("otherid", 0)));
		}
	}

	/** Files an application with the user named by targetKey; returns the applicant, or null when it failed. */
	JSONObject apply(EdgeServer.Call call, String targetKey, String listKey) throws JSONException {
		JSONObject me = signedIn(call);
		JSONObject other = me == null ? null : store.users.get(call.getLong(targetKey, 0));
		if (me == null) {
			return null;
		}
		if (other == null) {
			call.fail(404, "user does not exist");
			return null;
		}
		list(other, listKey).put(new JSONObject().put("id", store.nextId++).put("userid", me.getLong("userid"))
				.put("uptime", EdgeServer.Store.now()));
		return me;
	}
}
