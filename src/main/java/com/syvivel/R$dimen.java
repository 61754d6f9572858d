/*
 * Names the app's dimension resources as int IDs with the 0x7f08 type prefix; layout and drawing
 * code passes them to the resource system, which returns the size for the current configuration.
 * The lowest ID is abc_config_prefDialogWidth at 0x7f080000, and the highest is
 * default_title_indicator_top_padding at 0x7f080044.
 */
package com.syvivel;

public final class R$dimen {
        /** Default text size for all the apps are defined here
         */
        public static final int BasicTextSize=0x7f08001b;
        /**
         * The text size entries span 0x1a to 0x20, but LargeTextSize (0x1a) is listed after
         * BasicTextSize (0x1b), and LargestTextSize (0x1f) sits between SmallerTextSize and
         * ChattingTextSize by ID.
         */
        public static final int LargeTextSize=0x7f08001a;
        public static final int LargestTextSize=0x7f08001f;
        public static final int SmallTextSize=0x7f08001d;
        public static final int TitleTextSize=0x7f08001c;
        /**
         * ChattingContentMinHeight, PreferenceItemHeight, ConversationItemHeight and
         * LargeAvatarSize take 0x21 to 0x24 in that order, not in the order they are listed.
         */
        public static final int ChattingContentMinHeight=0x7f080021;
        public static final int ChattingTextSize=0x7f080020;
        public static final int ConversationItemHeight=0x7f080023;
        public static final int LargeAvatarSize=0x7f080024;
        public static final int PreferenceItemHeight=0x7f080022;
        public static final int SmallerTextSize=0x7f08001e;
        /**
         * The abc_ dimensions fill 0x00 to 0x10, and abc_config_prefDialogWidth takes 0 although
         * it is listed after the action bar sizes.
         */
        public static final int abc_action_bar_default_height=0x7f080002;
        public static final int abc_action_bar_icon_vertical_padding=0x7f080003;
        public static final int abc_action_bar_progress_bar_size=0x7f08000a;
        public static final int abc_action_bar_stacked_max_height=0x7f080009;
        public static final int abc_action_bar_stacked_tab_max_width=0x7f080001;
        public static final int abc_action_bar_subtitle_bottom_margin=0x7f080007;
        public static final int abc_action_bar_subtitle_text_size=0x7f080005;
        public static final int abc_action_bar_subtitle_top_margin=0x7f080006;
        public static final int abc_action_bar_title_text_size=0x7f080004;
        public static final int abc_action_button_min_width=0x7f080008;
        public static final int abc_config_prefDialogWidth=0x7f080000;
        public static final int abc_dropdownitem_icon_width=0x7f080010;
        public static final int abc_dropdownitem_text_padding_left=0x7f08000e;
        public static final int abc_dropdownitem_text_padding_right=0x7f08000f;
        public static final int abc_panel_menu_list_width=0x7f08000b;
        public static final int abc_search_view_preferred_width=0x7f08000d;
        public static final int abc_search_view_text_min_width=0x7f08000c;
        /**
         * activity_horizontal_margin and activity_vertical_margin are 0x15 and 0x16, after the
         * four dialog_fixed entries at 0x11 to 0x14.
         */
        public static final int activity_horizontal_margin=0x7f080015;
        public static final int activity_vertical_margin=0x7f080016;
        /**
         * custom_text_size (0x17), have_feeling_item_margin (0x18) and common_title_text_size
         * (0x19) are listed in reverse ID order and lead into the text sizes at 0x1a.
         */
        public static final int common_title_text_size=0x7f080019;
        public static final int have_feeling_item_margin=0x7f080018;
        public static final int custom_text_size=0x7f080017;
        public static final int dialog_fixed_height_major=0x7f080013;
        public static final int dialog_fixed_height_minor=0x7f080014;
        public static final int dialog_fixed_width_major=0x7f080011;
        public static final int dialog_fixed_width_minor=0x7f080012;
        /**
         * pciture_view_pager_margin (0x25) starts the picture group, which ends with
         * picture_pull_to_refresh_footer_height at 0x37.
         */
        public static final int pciture_view_pager_margin=0x7f080025;
        public static final int picture_action_bar_button_margin=0x7f080026;
        public static final int picture_action_bar_height=0x7f080027;
        public static final int picture_action_bar_page_index_text_size=0x7f080031;
        public static final int picture_album_column_margin=0x7f08002e;
        public static final int picture_album_item_title_height=0x7f080030;
        public static final int picture_album_text_margin=0x7f08002d;
        public static final int picture_album_title_text_size=0x7f080029;
        public static final int picture_album_top_margin=0x7f08002f;
        public static final int picture_album_view_margin=0x7f08002b;
        public static final int picture_album_view_margin_bottom=0x7f08002c;
        public static final int picture_count_text_size=0x7f08002a;
        public static final int picture_loading_text_top_margin=0x7f080033;
        public static final int picture_pull_to_refresh_footer_height=0x7f080037;
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f080035;
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f080036;
        public static final int picture_pull_to_refresh_loading_text_size=0x7f080034;
        public static final int picture_reload_text_size=0x7f080028;
        public static final int picture_user_guide_margin=0x7f080032;
        /**
         * The page indicator defaults follow at 0x38 to 0x44, directly after the picture group.
         */
        public static final int default_circle_indicator_radius=0x7f080038;
        public static final int default_circle_indicator_stroke_width=0x7f080039;
        public static final int default_line_indicator_gap_width=0x7f08003b;
        public static final int default_line_indicator_line_width=0x7f08003a;
        public static final int default_line_indicator_stroke_width=0x7f08003c;
        public static final int default_title_indicator_clip_padding=0x7f08003d;
        public static final int default_title_indicator_footer_indicator_height=0x7f08003f;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f080040;
        public static final int default_title_indicator_footer_line_height=0x7f08003e;
        public static final int default_title_indicator_footer_padding=0x7f080041;
        public static final int default_title_indicator_text_size=0x7f080042;
        public static final int default_title_indicator_title_padding=0x7f080043;
        public static final int default_title_indicator_top_padding=0x7f080044;
}
