/*
 * Part of the EdgeServer replacement (see EdgeServer): VIP — the daily sign-in and its page, points
 * and their exchange for VIP, the reward centre, the VIP state, and payment orders. Orders are
 * made but never paid here: payments can't be had, so VIP comes only from points.
 */
package edgeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;

class VipEndpoints {

	static final int SIGN_POINTS = 10;
	/**
	 * The points of each reward centre type, as the screen shows them (a super VIP gets twice):
	 * 1 today's check-in, 2 an invitation, 3 to 7 the day's tasks that taskDone records.
	 */
	static final int[] REWARD_POINTS = {0, 20, 150, 20, 10, 10, 5, 10};
	/** The one exchange offer: a month of VIP for 300 points. */
	static final int OFFER_ID = 1;
	static final int OFFER_POINTS = 300;
	/** Reward centre states, as the app's MessageType has them. */
	static final int UNFINISHED = 0;
	static final int AVAILABLE = 1;
	static final int FINISHED = 2;

	private final EdgeServer.Store store;

	VipEndpoints(EdgeServer.Store store) {
		this.store = store;
	}

	void register(Map<String, EdgeServer.Endpoint> endpoints) {
		endpoints.put("v2/vip/signvippage", this::signPage);
		endpoints.put("v2/vip/signvip", this::sign);
		endpoints.put("v2/vip/myintegral", this::points);
		endpoints.put("v2/vip/exchvip", this::exchange);
		endpoints.put("v2/vip/rewardcenter", this::rewardCentre);
		endpoints.put("v2/vip/todaysign", this::claimReward);
		endpoints.put("v2/wpay/paycall", this::vipState);
		endpoints.put("v2/wpay/pay", this::wechatOrder);
		endpoints.put("v2/wpay/alipay", this::alipayOrder);
	}

	private JSONObject signedIn(EdgeServer.Call call) {
		JSONObject user = store.userByToken(call.get("token"));
		if (user == null) {
			call.fail(401, "token expired");
		}
		return user;
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** Who signed in today, whether I did, and the time left until tomorrow's sign-in. */
	void signPage(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		// one entry for each VIP plan (12, 6, 3 and 1 months): the latest of today's signers on it
		int people = 0;
		JSONArray list = new JSONArray();
		for (int month : new int[] {12, 6, 3, 1}) {
			JSONObject entry = new JSONObject().put("userid", 0).put("userpicture", "").put("month", month);
			for (JSONObject user : store.users.values()) {
				if (today().equals(user.optString("signed_on")) && user.optInt("vip_month", 1) == month) {
					JSONObject main = UserEndpoints.mainPhoto(user);
					entry.put("userid", user.getLong("userid")).put("userpicture", main == null ? "" : main.getString("picture_thumb"));
				}
			}
			list.put(entry);
		}
		// the others: a caller who signed in today is counted by the app itself
		for (JSONObject user : store.users.values()) {
			if (user != me && today().equals(user.optString("signed_on"))) {
				people++;
			}
		}
		long left = java.time.Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(LocalTime.MIDNIGHT)).getSeconds();
		call.data = new JSONObject().put("people", people)
				.put("sign", today().equals(me.optString("signed_on")) ? 1 : 0)
				.put("time", String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60))
				.put("list", list);
	}

	/** The daily sign-in: points once a day. */
	void sign(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		if (today().equals(me.optString("signed_on"))) {
			call.fail(4006, "signed already today");
			return;
		}
		me.put("signed_on", today());
		me.put("points", me.optInt("points", 0) + SIGN_POINTS);
	}

	void points(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		int points = me.optInt("points", 0);
		call.data = new JSONObject().put("id", OFFER_ID).put("integral", points).put("yesornot", points >= OFFER_POINTS ? 1 : 0);
	}

	/** A month of VIP for the offer's points; too few points are refused. */
	void exchange(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		if (call.getInt("id", 0) != OFFER_ID) {
			call.fail(4004, "no such offer");
			return;
		}
		int points = me.optInt("points", 0);
		if (points < OFFER_POINTS) {
			call.fail(4002, "too few points");
			return;
		}
		me.put("points", points - OFFER_POINTS);
		addVipMonths(me, 1);
	}

	static void addVipMonths(JSONObject user, int months) throws JSONException {
		LocalDate over = LocalDate.now();
		if (!user.optString("vip_over").isEmpty() && LocalDate.parse(user.getString("vip_over").substring(0, 10)).isAfter(over)) {
			over = LocalDate.parse(user.getString("vip_over").substring(0, 10));
		}
		user.put("vip_over", over.plusMonths(months) + " 00:00:00");
		user.put("vip_month", user.optInt("vip_month", 0) + months);
		user.put("vip_type", 1);
	}

	/** Records that a user did one of the day's tasks: 3 published a say, 4 sent a wish, 5 commented, 6 liked a say, 7 shared one. */
	static void taskDone(JSONObject user, int type) throws JSONException {
		if (user.optJSONObject("tasks_done") == null) {
			user.put("tasks_done", new JSONObject());
		}
		user.getJSONObject("tasks_done").put(String.valueOf(type), today());
	}

	/**
	 * A type's state: 1 today's check-in, claimable until it is claimed that day (its claim is the
	 * check-in); 3 to 7 the day's tasks, each claimable once it is done today. Invitations (2) are
	 * always open to make and are not claimed on this screen.
	 */
	int rowState(JSONObject me, int row) throws JSONException {
		if (row == 2) {
			return AVAILABLE;
		}
		if (me.optJSONObject("claimed") != null && today().equals(me.getJSONObject("claimed").optString(String.valueOf(row)))) {
			return FINISHED;
		}
		boolean done = row == 1
				|| me.optJSONObject("tasks_done") != null && today().equals(me.getJSONObject("tasks_done").optString(String.valueOf(row)));
		return done ? AVAILABLE : UNFINISHED;
	}

	void rewardCentre(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		JSONObject data = new JSONObject();
		for (int row = 1; row <= 7; row++) {
			data.put("type" + row, rowState(me, row));
		}
		call.data = data;
	}

	/** Claims a row's points, once a day, when its task is done: 4004 when claimed already today, 4006 when not done. */
	void claimReward(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		int row = call.getInt("type", 0);
		int state = rowState(me, row);
		if (state == FINISHED) {
			call.fail(4004, "already claimed today");
			return;
		}
		if (row == 2 || state != AVAILABLE) {
			call.fail(4006, "nothing to claim");
			return;
		}
		if (me.optJSONObject("claimed") == null) {
			me.put("claimed", new JSONObject());
		}
		me.getJSONObject("claimed").put(String.valueOf(row), today());
		me.put("points", me.optInt("points", 0) + REWARD_POINTS[row] * (me.optInt("vip_type", 0) == 2 ? 2 : 1));
	}

	void vipState(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		call.data = new JSONObject().put("userid", me.getLong("userid")).put("vip_type", me.optInt("vip_type", 0))
				.put("vip_month", me.optInt("vip_month", 0)).put("vip_over", me.optString("vip_over"));
	}

	/** A WeChat prepay order for the package; it stays unpaid. */
	void wechatOrder(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		long order = store.nextId++;
		list(me).put(new JSONObject().put("id", order).put("money", call.get("money")).put("month", call.get("month")).put("paid", false));
		call.data = new JSONObject().put("appid", "wx-edge").put("partnerid", "edge").put("prepayid", "prepay-" + order)
				.put("noncestr", Long.toHexString(store.random.nextLong())).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
				.put("package", "Sign=WXPay").put("sign", Integer.toHexString(("prepay-" + order).hashCode()));
	}

	/** An Alipay order id for the package; it stays unpaid. */
	void alipayOrder(EdgeServer.Call call) throws JSONException {
		JSONObject me = signedIn(call);
		if (me == null) {
			return;
		}
		long order = store.nextId++;
		list(me).put(new JSONObject().put("id", order).put("money", call.get("money")).put("month", call.get("month")).put("paid", false));
		call.data = new JSONObject().put("orderid", String.valueOf(order));
	}

	private static JSONArray list(JSONObject me) throws JSONException {
		return MatchEndpoints.list(me, "orders");
	}
}
