/*
 * Maps each animation resource name to a fixed int ID in the Android resource ID layout. The top
 * byte 0x7f marks the app's own package, the next byte (0x04 here) the resource type, and the low
 * 16 bits the entry index. Callers pass these IDs to platform calls that load animations; the
 * class holds no state and needs no setup.
 */
package com.syvivel;

public final class R$anim {
        public static final int abc_fade_in=0x7f040000;
        public static final int abc_fade_out=0x7f040001;
        public static final int abc_slide_in_bottom=0x7f040002;
        public static final int abc_slide_in_top=0x7f040003;
        public static final int abc_slide_out_bottom=0x7f040004;
        public static final int abc_slide_out_top=0x7f040005;
        public static final int chat_progressbar_anim=0x7f040006;
        public static final int cycle=0x7f040007;
        public static final int good_left_enter=0x7f040008;
        public static final int good_right_enter=0x7f040009;
        public static final int progressbar_anim=0x7f04000a;
        public static final int pull_updown_update_loading_progressbar_anim=0x7f04000b;
        public static final int push_bottom_in=0x7f04000c;
        public static final int push_bottom_out=0x7f04000d;
        public static final int push_left_in=0x7f04000e;
        public static final int push_left_out=0x7f04000f;
        public static final int push_right_in=0x7f040010;
        public static final int push_right_out=0x7f040011;
        public static final int push_top_in=0x7f040012;
        public static final int push_top_left_in=0x7f040013;
        public static final int push_top_left_out=0x7f040014;
        public static final int push_top_out=0x7f040015;
        public static final int push_top_right_in=0x7f040016;
        public static final int push_top_right_out=0x7f040017;
        public static final int push_up_in=0x7f040018;
        /**
         * shake, 0x7f040019, is the highest entry: 0x19 = 25, so the 26 IDs run from 0 through 25
         * with no gap.
         */
        public static final int shake=0x7f040019;
}
