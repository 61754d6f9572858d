/*
 * Turns tagged drawable names in text into image spans. Each regex match names a field of
 * R.drawable, found by reflection; its bitmap is scaled if a size is given and set as an ImageSpan
 * over the match. applySpans handles one match and then recurses from the end of that match.
 * createSpannable compiles the pattern and logs any failure instead of throwing.
 */
package com.syvivel.app.ui.common.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.syvivel.R;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanHelper {

    private static final String TAG = EmojiSpanHelper.class.getSimpleName();

    /**
     * offset is the character index before which matches are ignored. Width and height are in dp,
     * and a zero in either keeps the bitmap's own size. Exceptions, such as a name with no
     * matching field, reach the caller.
     */
    public static void applySpans(final Context context, SpannableString sp, Pattern pattern, int offset, final int originalWidth, final int originalHeight) throws Exception {
        Matcher matcher = pattern.matcher(sp);
        while (matcher.find()) {
            String key = matcher.group();
            Logger.debug("Key", key);
            // Matches before offset were handled by an earlier call in the recursion.
            if (matcher.start() < offset) {
                continue;
            }

            // drawable resource looked up by the name between the tags
            Field field = R.drawable.class.getDeclaredField("" + key.substring(key.indexOf(">") + 1, key.lastIndexOf("<")));
            // A static field is read with a null receiver, and its value is the resource id.
            int resourceId = Integer.parseInt(field.get(null).toString());
            if (resourceId != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

                if (originalWidth != 0 && originalHeight != 0) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, ScreenUtil.dpToPx(originalWidth), ScreenUtil.dpToPx(originalHeight));
                }

                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                int end = matcher.start() + key.length();

                sp.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // After one span, a recursive call rescans from end with a new matcher, and break
                // stops this loop so that no match is handled twice. A zero id instead falls
                // through to the next match in this loop.
                if (end < sp.length()) {
                    applySpans(context, sp, pattern, end, originalWidth, originalHeight);
                }
                break;
            }
        }
    }

    public static SpannableString createSpannable(final Context context, String text, final int originalWidth, final int originalHeight) {
        SpannableString spannableString = new SpannableString(text);
        // Case-insensitive, so tag letters may differ in case. On failure, spans already set stay
        // and the partly styled text is returned.
        Pattern pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        try {
            applySpans(context, spannableString, pattern, 0, originalWidth, originalHeight);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return spannableString;
    }

}
