/*
 * Supplies the fixed list of text emoticons. Each call builds a new array, so a caller can change
 * its copy without touching later results. Each entry's position is its index in that array.
 */
package com.syvivel.app.db.emoticon;

public class EmoticonList {
	public static String[] getEmoticons() {
		String emotionDescs[] = {
				"~@^_^@~", "[{(>_<)]}", "(*@^@*)", "(#‵′)凸", "@_@",
				"⊙﹏⊙b汗", "::>_<::", "～ ≧◇≦ ～", "(*^．^*)","≧◇≦",
				"(*+﹏+*)~@", "^(oo)^", "Y(^_^)Y", "↖(^0^)↗", "(°?°)~ @",
				"o(〒﹏〒)o", "(～￣▽￣～)", "(￣(工)￣)", "(^o^哇)~~",
				"xc== 呕", "0.0 无语", "(¯(∞)¯)", "(~>__<~)",
				"(~^O^~) 嘿～", "(*^@^*)", "(￣﹁￣)", "`(*^﹏^*)′",
				"(*^?;^*)", "o(∩_∩)o...", "(￣艸￣)"};
		return emotionDescs;
	}
}
