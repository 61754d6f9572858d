/*
 * Maps colour resource names to int IDs under the 0x7f07 type prefix, and code passes these IDs to
 * the resource system to get the colour itself. The IDs are constant variables, so the compiler
 * inlines them into callers. The fields are sorted by name, which does not match ID order.
 */
package com.syvivel;

public final class R$color {
        /**
         * abc_search_url_text_holo is 0x82, while the other three abc_search_url_text entries are
         * 0x00 to 0x02, so this name group is not contiguous in ID space.
         */
        public static final int abc_search_url_text_holo=0x7f070082;
        public static final int abc_search_url_text_normal=0x7f070000;
        public static final int abc_search_url_text_pressed=0x7f070002;
        public static final int abc_search_url_text_selected=0x7f070001;
        public static final int arrow_bg_color=0x7f07003d;
        /**
         * black (0x08), textColor (0x09), sexbgColor (0x0a), white (0x0b), textColorHint (0x0c),
         * red (0x0d) and blue (0x0e) form one consecutive block of IDs that the alphabetical
         * listing scatters.
         */
        public static final int black=0x7f070008;
        public static final int blue=0x7f07000e;
        public static final int bulletin_color_nor=0x7f070061;
        public static final int bulletin_color_pre=0x7f070062;
        public static final int chat_img_bg_pre=0x7f070023;
        public static final int common_arrow_color_nor=0x7f070056;
        public static final int common_arrow_color_pre=0x7f070057;
        public static final int common_driver_color=0x7f07002c;
        public static final int common_new_title_text_color_nor=0x7f070054;
        public static final int common_new_title_text_color_pre=0x7f070055;
        public static final int common_no_tag_color=0x7f070058;
        public static final int common_title_text_color=0x7f070053;
        public static final int crop_pressed=0x7f070018;
        public static final int darkgrey=0x7f070064;
        /**
         * The default_* indicator colours run from 0x79 to 0x81, in the same order as their names.
         */
        public static final int default_circle_indicator_fill_color=0x7f070079;
        public static final int default_circle_indicator_page_color=0x7f07007a;
        public static final int default_circle_indicator_stroke_color=0x7f07007b;
        public static final int default_line_indicator_selected_color=0x7f07007c;
        public static final int default_line_indicator_unselected_color=0x7f07007d;
        public static final int default_title_indicator_footer_color=0x7f07007e;
        public static final int default_title_indicator_selected_color=0x7f07007f;
        public static final int default_title_indicator_text_color=0x7f070080;
        public static final int default_underline_indicator_selected_color=0x7f070081;
        /**
         * destine_border_color (0x5c) and its _m, _w and _null variants (0x39, 0x3a, 0x3b) share a
         * prefix but sit far apart, so only a name search finds the related entries together.
         */
        public static final int destine_border_color=0x7f07005c;
        public static final int destine_border_color_m=0x7f070039;
        public static final int destine_border_color_null=0x7f07003b;
        public static final int destine_border_color_w=0x7f07003a;
        public static final int destine_border_vip_color=0x7f07005d;
        public static final int destine_feeling=0x7f07003c;
        public static final int destine_unlogin_border_color=0x7f07005e;
        public static final int face_name_color=0x7f07006c;
        public static final int good_line=0x7f07000f;
        public static final int good_names=0x7f070014;
        public static final int grey=0x7f070063;
        public static final int im_driver_color=0x7f070019;
        /**
         * Several _nor/_pre pairs give the _pre entry the lower ID, as item_bg_pre at 0x29 and
         * item_bg_nor at 0x2a show, while common_arrow_color and bulletin_color do the opposite.
         */
        public static final int item_bg_nor=0x7f07002a;
        public static final int item_bg_pre=0x7f070029;
        public static final int item_driver_color=0x7f07002b;
        public static final int left_drawer_item_bg_nor=0x7f070060;
        public static final int left_drawer_item_bg_pre=0x7f07005f;
        public static final int lightgrey=0x7f070066;
        public static final int lightransparent=0x7f070068;
        public static final int like_type_text=0x7f070037;
        public static final int lost_password_selector_nor=0x7f070024;
        public static final int me_havefeel_text_color=0x7f070059;
        public static final int menu_item_bg_nor=0x7f070032;
        public static final int menu_item_bg_pre=0x7f070031;
        public static final int message_driver_color=0x7f07001a;
        public static final int message_title_nor=0x7f07001f;
        public static final int message_title_pre=0x7f07001e;
        public static final int message_username=0x7f070020;
        /**
         * The mm_* colours take 0x83 to 0x8e in name order, directly after
         * abc_search_url_text_holo at 0x82.
         */
        public static final int mm_actbtn_text=0x7f070083;
        public static final int mm_btn_text=0x7f070084;
        public static final int mm_choice_text_color=0x7f070085;
        public static final int mm_hyper_text=0x7f070086;
        public static final int mm_list_textcolor_one=0x7f070087;
        public static final int mm_list_textcolor_time=0x7f070088;
        public static final int mm_list_textcolor_two=0x7f070089;
        public static final int mm_pref_summary=0x7f07008a;
        public static final int mm_pref_title=0x7f07008b;
        public static final int mm_style_one_btn_text=0x7f07008c;
        public static final int mm_style_two_btn_text=0x7f07008d;
        public static final int mm_title_btn_text=0x7f07008e;
        public static final int myzone_item_bg_nor=0x7f070030;
        public static final int myzone_item_bg_pre=0x7f07002f;
        public static final int navpage=0x7f07006a;
        /**
         * no_pic_1 through no_pic_10 hold 0x3e to 0x47 by number, but the alphabetical listing
         * places no_pic_10 (0x47) second; no_pic_text_color follows at 0x48.
         */
        public static final int no_pic_1=0x7f07003e;
        public static final int no_pic_10=0x7f070047;
        public static final int no_pic_2=0x7f07003f;
        public static final int no_pic_3=0x7f070040;
        public static final int no_pic_4=0x7f070041;
        public static final int no_pic_5=0x7f070042;
        public static final int no_pic_6=0x7f070043;
        public static final int no_pic_7=0x7f070044;
        public static final int no_pic_8=0x7f070045;
        public static final int no_pic_9=0x7f070046;
        public static final int no_pic_text_color=0x7f070048;
        public static final int pager_line_pre=0x7f070013;
        public static final int photo_bg_nor=0x7f07005b;
        public static final int photo_bg_pre=0x7f07005a;
        public static final int recomment_nor=0x7f070012;
        public static final int recomment_pre=0x7f070011;
        public static final int red=0x7f07000d;
        public static final int say_item_novip_color=0x7f07006f;
        public static final int say_item_vip_color=0x7f07006e;
        public static final int say_menu_item_nor=0x7f070036;
        public static final int say_menu_item_pre=0x7f070035;
        public static final int say_sex_m=0x7f070034;
        public static final int say_sex_w=0x7f070033;
        public static final int semitransparent=0x7f070067;
        public static final int sexbgColor=0x7f07000a;
        /**
         * The strok_* IDs run from 0x49 to 0x52, with strok_BBBBBB first at 0x49 and strok_FFFFFF
         * last at 0x52, so their listing order is not their ID order.
         */
        public static final int strok_000000=0x7f07004a;
        public static final int strok_009515=0x7f070050;
        public static final int strok_0136FF=0x7f07004e;
        public static final int strok_04F0FE=0x7f07004f;
        public static final int strok_240F16=0x7f07004b;
        public static final int strok_BBBBBB=0x7f070049;
        public static final int strok_DEFE03=0x7f070051;
        public static final int strok_FF00F0=0x7f07004d;
        public static final int strok_FF1700=0x7f07004c;
        public static final int strok_FFFFFF=0x7f070052;
        public static final int stroke=0x7f070010;
        public static final int tab_bg=0x7f070007;
        /**
         * The tab entries are 0x03 to 0x07, directly after the abc_search_url_text block that ends
         * at 0x02.
         */
        public static final int tab_item_selected=0x7f070003;
        public static final int tab_item_text_color_selected=0x7f070005;
        public static final int tab_item_text_color_unselected=0x7f070006;
        public static final int tab_item_unselected=0x7f070004;
        public static final int tb_munion_item_force=0x7f070070;
        public static final int textColor=0x7f070009;
        public static final int textColorHint=0x7f07000c;
        public static final int title_selector_nor=0x7f07001d;
        public static final int title_selector_pre=0x7f07001c;
        public static final int toasterro=0x7f070065;
        public static final int transparent=0x7f070069;
        public static final int update_item_pressed=0x7f070038;
        public static final int vip_buy_color=0x7f07006b;
        public static final int vip_face_name_color=0x7f07006d;
        /**
         * The vpi__ holo colours take 0x71 to 0x78, while vpi__dark_theme and vpi__light_theme
         * hold 0x8f and 0x90, the two highest colour IDs.
         */
        public static final int vpi__background_holo_dark=0x7f070071;
        public static final int vpi__background_holo_light=0x7f070072;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f070075;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f070076;
        public static final int vpi__bright_foreground_holo_dark=0x7f070073;
        public static final int vpi__bright_foreground_holo_light=0x7f070074;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f070077;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f070078;
        public static final int vpi__dark_theme=0x7f07008f;
        public static final int vpi__light_theme=0x7f070090;
        /**
         * The wall_biaoBaiQiang and wall_text pairs occupy 0x25 to 0x28, and wall_to_friends_bg
         * sits apart at 0x1b.
         */
        public static final int wall_biaoBaiQiang_nor=0x7f070028;
        public static final int wall_biaoBaiQiang_pre=0x7f070027;
        public static final int wall_text_nor=0x7f070025;
        public static final int wall_text_pre=0x7f070026;
        public static final int wall_to_friends_bg=0x7f07001b;
        public static final int white=0x7f07000b;
        public static final int zone_driver_color=0x7f07002d;
        public static final int zone_intrest_color=0x7f070017;
        public static final int zone_like_color=0x7f070016;
        public static final int zone_selector_nor=0x7f070022;
        public static final int zone_selector_pre=0x7f070021;
        /**
         * zone_tag_color, zone_like_color and zone_intrest_color are 0x15, 0x16 and 0x17, the
         * reverse of their listing order; zone_text_color at 0x2e ends the file.
         */
        public static final int zone_tag_color=0x7f070015;
        public static final int zone_text_color=0x7f07002e;
}
