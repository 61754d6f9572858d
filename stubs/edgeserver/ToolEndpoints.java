/*
 * Part of the EdgeServer replacement (see EdgeServer): the tools — the wish wall, and the
 * constellation, fate-matching and desire tests, each answer worked out from what was sent.
 */
package edgeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class ToolEndpoints {

	static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
	static final String[] ELEMENTS = {"火", "土", "风", "水"};
	static final String[] RULERS = {"火星", "金星", "水星", "月亮", "太阳", "水星", "金星", "冥王星", "木星", "土星", "天王星", "海王星"};
	static final String[] COLORS = {"红色", "绿色", "黄色", "银色", "金色", "灰色", "粉色", "黑色", "紫色", "棕色", "蓝色", "白色"};

	private final EdgeServer.Store store;

	ToolEndpoints(EdgeServer.Store store) {
		this.store = store;
	}

	void register(Map<String, EdgeServer.Endpoint> endpoints) {
		endpoints.put("v2/baibao/wish", this::wishes);
		endpoints.put("v2/baibao/wishadd", this::addWish);
		endpoints.put("v2/baibao/constellationsearch", this::constellation);
		endpoints.put("v2/baibao/fatematching", this::fateMatching);
		endpoints.put("v2/baibao/desire", this::desire);
	}

	/** The wishes, newest first, a page of size from start. */
	void wishes(EdgeServer.Call call) throws JSONException {
		JSONArray wishes = MatchEndpoints.list(store.tools, "wishes");
		int size = Math.max(1, call.getInt("size", 5));
		JSONArray page = new JSONArray();
		for (int i = wishes.length() - 1 - call.offset(size); i >= 0 && page.length() < size; i--) {
			page.put(wishes.getJSONObject(i));
		}
		call.data = page;
	}

	void addWish(EdgeServer.Call call) throws JSONException {
		JSONObject user = store.userByToken(call.get("token"));
		if (user == null) {
			call.fail(401, "token expired");
			return;
		}
		if (call.get("value").trim().isEmpty()) {
			call.fail(4002, "empty wish");
			return;
		}
		MatchEndpoints.list(store.tools, "wishes").put(new JSONObject().put("id", store.nextId++).put("value", call.get("value")));
		VipEndpoints.taskDone(user, 4);
	}

	/** The sign named in "birth" (or a "yyyy-MM-dd" date's sign) and what goes with it. */
	void constellation(EdgeServer.Call call) throws JSONException {
		int sign = signIndex(call.get("birth"));
		if (sign < 0) {
			call.fail(4002, "unknown constellation");
			return;
		}
		call.data = new JSONObject()
				.put("id", sign + 1)
				.put("xingzuo", SIGNS[sign])
				.put("tezheng", ELEMENTS[sign % 4] + "象星座")
				.put("sxtx", sign % 2 == 0 ? "阳性" : "阴性")
				.put("zggw", "第" + (sign + 1) + "宫")
				.put("yysx", sign % 2 == 0 ? "阳" : "阴")
				.put("zgxx", RULERS[sign])
				.put("xyys", COLORS[sign])
				.put("jxsw", COLORS[(sign + 6) % 12] + "饰物")
				.put("xyhm", String.valueOf(sign + 3))
				.put("kyjs", sign % 3 == 0 ? "金" : sign % 3 == 1 ? "银" : "铜")
				.put("youdian", ELEMENTS[sign % 4] + "象的热情与坚持")
				.put("quedian", ELEMENTS[(sign + 2) % 4] + "象的急躁")
				.put("miaoshu", SIGNS[sign] + "，" + ELEMENTS[sign % 4] + "象，守护星" + RULERS[sign]);
	}

	static int signIndex(String value) {
		for (int i = 0; i < SIGNS.length; i++) {
			if (SIGNS[i].equals(value)) {
				return i;
			}
		}
		try {
			java.time.LocalDate date = java.time.LocalDate.parse(value.substring(0, 10));
			int[] starts = {321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222, 120, 219};
			int md = date.getMonthValue() * 100 + date.getDayOfMonth();
			for (int i = 0; i < 12; i++) {
				int end = starts[(i + 1) % 12];
				boolean in = starts[i] <= end ? md >= starts[i] && md < end : md >= starts[i] || md < end;
				if (in) {
					return i;
				}
			}
		} catch (RuntimeException e) {
			// neither a sign nor a date
		}
		return -1;
	}

	/** A 0 to 100 score from the two names (type 1) or birthdays (type 2); the same pair always scores the same. */
	void fateMatching(EdgeServer.Call call) throws JSONException {
		String a = call.get("value1").trim();
		String b = call.get("value2").trim();
		if (a.isEmpty() || b.isEmpty()) {
			call.fail(4002, "two values are needed");
			return;
		}
		String key = a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
		int score = 50 + Math.abs(key.hashCode() % 51);
		call.data = new JSONObject().put("id", call.getInt("type", 1)).put("zhishu", score)
				.put("content", a + " 与 " + b + " 的缘分指数是 " + score + "。" + (score >= 80 ? "天生一对！" : "用心经营会更好。"));
	}

	/** A date, from sex, the picked day (sent as birth) and the chosen place (sent as day). */
	void desire(EdgeServer.Call call) throws JSONException {
		call.data = new JSONObject().put("content",
				("w".equalsIgnoreCase(call.get("sex")) ? "她" : "他") + "最想在" + call.get("birth") + "和你去" + call.get("day") + "。");
	}
}
