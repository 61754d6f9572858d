/*
 * Lists the IDs of boolean resources under the 0x7f06 type prefix; code reads each true or false
 * value through these IDs, and no value is stored here.
 */
package com.syvivel;

public final class R$bool {
        /**
         * The 11 entries cover indexes 0 to 0x0a, but the abc_config fields are declared in
         * descending ID order, 5 down to 2.
         */
        public static final int abc_action_bar_embed_tabs_pre_jb=0x7f060000;
        public static final int abc_action_bar_expanded_action_views_exclusive=0x7f060001;
        public static final int abc_config_actionMenuItemAllCaps=0x7f060005;
        public static final int abc_config_allowActionMenuItemTextWithIcon=0x7f060004;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f060003;
        public static final int abc_split_action_bar_is_narrow=0x7f060002;
        public static final int default_circle_indicator_centered=0x7f060006;
        public static final int default_circle_indicator_snap=0x7f060007;
        public static final int default_line_indicator_centered=0x7f060008;
        public static final int default_title_indicator_selected_bold=0x7f060009;
        public static final int default_underline_indicator_fades=0x7f06000a;
}
