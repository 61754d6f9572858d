/*
 * A singleton that reads an XML asset into two maps when first created. codeMap maps code-point
 * sequences to their code strings, and dictionary maps each key to its list of codes. decode and
 * strip both walk a string code point by code point, trying a two-code-point match before a single
 * one, and differ only in what they write for a match. createEmojiSpan is separate from the maps
 * and wraps a text in an ImageSpan of a scaled drawable. getInstance must be reached with a
 * Context before any other call, because loading happens in the constructor.
 */
package com.syvivel.app.ui.common.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EmojiManager {

    /**
     * Keys are lists of hex-parsed code points, one or more per code; values are the code strings
     * as read. Because List equality compares elements, a freshly built ArrayList in decode or
     * strip finds a stored key.
     */
    private HashMap<List<Integer>, String> codeMap = new HashMap<List<Integer>, String>();
    /**
     * Filled on each closing dict tag with the last key text read and the codes collected after
     * it.
     */
    private HashMap<String, List<String>> dictionary = new HashMap<String, List<String>>();

    private static final String TAG = EmojiManager.class.getSimpleName();

	/**
	 * Created lazily by getInstance, so the first Context passed is the one used to open the
	 * asset.
	 */
	private static EmojiManager instance;

    private EmojiManager(Context context) {
        loadEmojiMap(context);
    }

    /**
     * Later calls ignore the context argument and return the existing instance.
     */
    public static EmojiManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiManager(context);
        }
        return instance;
    }

	/**
	 * Loads emoji map from file if not already loaded.
	 *
	 * @param context context used to open the asset
	 */
    public void loadEmojiMap(Context context) {

        // Parsing is skipped while the map has entries. A call made after a failure that stored
        // nothing parses again.
        if (this.codeMap == null || this.codeMap.size() == 0) {
            this.codeMap = new HashMap<List<Integer>, String>();

            try {
                int eventType;
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                InputStream is = context.getAssets().open("");
                parser.setInput(is, "UTF-8");

                // key and value carry state across parser events: a key tag starts a new list,
                // later code tags append to it, and the closing dict tag stores the pair.
                String key = null;
                List<String> value = null;
                eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            Logger.debug("", "parse emoji complete");
                            break;
                        case XmlPullParser.START_TAG:
                            if (parser.getName().equals("key")) {
                                value = new ArrayList<String>();
                                key = parser.nextText();
                            }
                            if (parser.getName().equals("")) {
                                String code = parser.nextText();
                                value.add(code);

                                List<Integer> codeArray = new ArrayList<Integer>();

                                // Codes longer than six characters are read as several hex code
                                // points joined by underscores, so 1f1fa_1f1f8 becomes [0x1F1FA,
                                // 0x1F1F8]. Shorter codes are one code point, so 1f600 becomes
                                // [0x1F600].
                                if (code.length() > 6) {

                                    String[] codes = code.split("\\_");
                                    for (String s : codes) {
                                        codeArray.add(Integer.parseInt(s, 16));
                                    }
                                } else {
                                    codeArray.add(Integer.parseInt(code, 16));
                                }

                                this.codeMap.put(codeArray, code);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if (parser.getName().equals("dict")) {
                                this.dictionary.put(key, value);
                            }
                            break;
                    }
                    // After nextText the parser sits on that element's end tag, so this step moves
                    // past it and such end tags never reach the END_TAG case.
                    eventType = parser.next();
                }
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, e.toString(), e);
            }
        }
    }

	/**
	 * Rewrites code points found in the emoji map using their code strings;
	 * other code points are copied as they are.
	 *
	 * @param data text to decode
	 * @return decoded text
	 */
    public String decode(String data) {
        // Null or empty input gives an empty string rather than null.
        if (data != null && data.length() > 0) {
            StringBuilder builder = new StringBuilder();
            int[] codePoints = toCodePoints(data);

            // The pair is tried first so that a two-code-point entry wins over its first half. For
            // code points [A, B] with [A, B] in the map, one replacement is written; with only [A]
            // in the map, A is replaced and B is handled on the next pass. Unmatched code points
            // are written back through Character.toChars, which rebuilds surrogate pairs.
            for (int i = 0; i < codePoints.length; i++) {
                List<Integer> arr = new ArrayList<Integer>();

                //check for 2 codePoit
                if (i + 1 < codePoints.length) {
                    arr.add(codePoints[i]);
                    arr.add(codePoints[i + 1]);

                    if (codeMap.containsKey(arr)) {
                        String icon = codeMap.get(arr);

                        if (icon != null) {
                            builder.append("" + icon + "");
                        }
                        // Steps over the second code point of the matched pair.
                        i += 1;
                        continue;
                    }
                }

                arr.clear();
                arr.add(codePoints[i]);

                if (codeMap.containsKey(arr)) {
                    String icon = codeMap.get(arr);

                    if (icon != null) {
                        builder.append("" + icon + "");
                    }
                    continue;
                } else {
                    builder.append(Character.toChars(codePoints[i]));
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Splits into Unicode code points rather than chars, so a supplementary character stored as
     * two UTF-16 chars becomes one int. For example, a letter followed by one surrogate pair has
     * length 3 but yields 2 code points.
     */
    private int[] toCodePoints(String str) {
        char[] c = str.toCharArray();
        int len = c.length;
        int[] codePoints = new int[Character.codePointCount(c, 0, len)];

        // i moves forward by 1 or 2 chars for each code point, while n counts the code points
        // written.
        for (int i = 0, cp = 0, n = 0; i < len; i += Character.charCount(cp), n++) {
            cp = Character.codePointAt(c, i);
            codePoints[n] = cp;
        }
        return codePoints;
    }

    /**
     * Uses the same pair-first matching as decode, but each match appends the fixed literal below
     * instead of its stored code. Unmatched code points are kept; null or empty input gives an
     * empty string.
     */
    public String strip(String data) {
        if (data != null && data.length() > 0) {
            StringBuilder builder = new StringBuilder();
            int[] codePoints = toCodePoints(data);

            for (int i = 0; i < codePoints.length; i++) {
                List<Integer> arr = new ArrayList<Integer>();

                //check for 2 codePoit
                if (i + 1 < codePoints.length) {
                    arr.add(codePoints[i]);
                    arr.add(codePoints[i + 1]);

                    if (codeMap.containsKey(arr)) {
                        String code = codeMap.get(arr);

                        if (code != null) {
                            builder.append("");
                        }
                        i += 1;
                        continue;
                    }
                }

                arr.clear();
                arr.add(codePoints[i]);

                if (codeMap.containsKey(arr)) {
                    String code = codeMap.get(arr);
                    if (code != null) {
                        builder.append("");
                    }
                } else {
                    builder.append(Character.toChars(codePoints[i]));
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Builds a span that shows the given drawable in place of the text.
     */
    public SpannableString createEmojiSpan(Context context, int resId, String data) {
        SpannableString result = null;
        // Returns null, not an empty span, when data is null or empty.
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        // The drawable is scaled to 42 dp on each side and bounded by the intrinsic size of what
        // scaleDrawable returns. The span covers all of data, which also stays as the span's
        // source text.
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable != null) {
            drawable = BitmapUtils.scaleDrawable(drawable, ScreenUtil.dpToPx(42.0F), ScreenUtil.dpToPx(42.0F));
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, data);

        result = new SpannableString(data);
        result.setSpan(span, 0, data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
