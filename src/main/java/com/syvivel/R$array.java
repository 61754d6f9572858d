/*
 * Holds the int IDs of array resources, all sharing the 0x7f0d prefix, for callers that load
 * arrays from resources by ID.
 */
package com.syvivel;

public final class R$array {
        public static final int constelltions=0x7f0d0005;
        public static final int day_times=0x7f0d0006;
        public static final int im_menu=0x7f0d0003;
        public static final int me_update_emotion=0x7f0d0002;
        /**
         * Fields are listed by name, not by ID: report_type_name holds entry 0, and the 15 entries
         * fill 0x0000 to 0x000e.
         */
        public static final int report_type_name=0x7f0d0000;
        public static final int send_appdata_item=0x7f0d000c;
        public static final int send_emoji_item=0x7f0d000d;
        public static final int send_emoji_item_format=0x7f0d000e;
        public static final int send_file_item=0x7f0d0008;
        public static final int send_img_item=0x7f0d0007;
        public static final int send_music_item=0x7f0d0009;
        public static final int send_video_item=0x7f0d000a;
        public static final int send_webpage_item=0x7f0d000b;
        public static final int wall_edit_item=0x7f0d0004;
        public static final int wall_publish_select=0x7f0d0001;
}
