/*
 * Two parallel static tables read by ImageEmojiPanel.loadEmojis: resIds holds drawable resource
 * ids and names holds the text for the entry at the same index.
 */
package com.syvivel.app.ui.common.emoji;

public class EmojiData {

    /**
     * An entry of zero is skipped by the panel. Each nonzero id at index i is paired with
     * names[i], so names needs at least as many entries as resIds.
     */
    public static int[] resIds = new int[] {

    };

    public static String[] names = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };


}
