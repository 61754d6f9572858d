/*
 * Maps each string resource name to the int ID that the Android resource system uses to look that
 * string up, for use with calls such as Resources.getString(int). The class has no methods and no
 * state: each member is a public static final int, so it only carries numbers, and they are
 * correct only while they match the resource table built with them. Every value shares the prefix
 * 0x7f0b, with 0x7f as the package byte for the app's own resources and 0x0b as the type byte, and
 * the low 16 bits hold the entry index. Members are listed by name in ASCII order, not by value,
 * so neighbouring names can sit far apart in the table.
 */
package com.syvivel;

/**
 * Declared final and holding only static int fields, so nothing here needs an instance or keeps
 * state. Each field is a static final int set from a constant expression, so the Java compiler
 * copies the number into every class that reads it instead of loading the field at run time. A
 * changed value reaches callers only after they are recompiled; until then a caller asks Resources
 * for whatever entry sits at the old number. The dollar sign is an ordinary identifier character,
 * so code names this class as R$string.
 */
public final class R$string {
	/**
	 * Names starting with an uppercase letter come first because ASCII puts 'U' (0x55) before
	 * every lowercase letter. The fourteen UM constants hold the contiguous entries 0x02b3 through
	 * 0x02c0, but the name order scrambles them. UMAppUpdate, listed first, has entry 0x02bb
	 * (699), while UMBreak_Network, listed second, has the lowest entry of the run, 0x02b3 (691).
	 */
	public static final int UMAppUpdate=0x7f0b02bb;
	public static final int UMBreak_Network=0x7f0b02b3;
	public static final int UMDialog_InstallAPK=0x7f0b02bf;
	public static final int UMGprsCondition=0x7f0b02b9;
	public static final int UMIgnore=0x7f0b02bd;
	public static final int UMNewVersion=0x7f0b02b5;
	public static final int UMNotNow=0x7f0b02bc;
	public static final int UMTargetSize=0x7f0b02b8;
	public static final int UMToast_IsUpdating=0x7f0b02be;
	/**
	 * UMUpdateCheck, tenth in the listing, has the largest value in the class, 0x7f0b02c0, which
	 * is entry 0x02c0 = 704. Together with abc_action_mode_done at entry 0, this bounds every
	 * entry index here between 0 and 704.
	 */
	public static final int UMUpdateCheck=0x7f0b02c0;
	public static final int UMUpdateContent=0x7f0b02b6;
	public static final int UMUpdateNow=0x7f0b02ba;
	public static final int UMUpdateSize=0x7f0b02b7;
	public static final int UMUpdateTitle=0x7f0b02b4;
	/**
	 * The abc_ constants take the first thirteen entries, 0x0000 through 0x000c. By value they
	 * start at abc_action_mode_done and then run home, up and overflow, the five searchview
	 * entries (search, query, clear, submit, voice at 0x04-0x08), the two chooser entries, and the
	 * two share entries, with share_with_application at 0x0b before share_with at 0x0c.
	 */
	public static final int abc_action_bar_home_description=0x7f0b0001;
	public static final int abc_action_bar_up_description=0x7f0b0002;
	public static final int abc_action_menu_overflow_description=0x7f0b0003;
	/**
	 * Entry index 0 still gives a full ID of 0x7f0b0000, not zero, because the package and type
	 * bytes fill the upper half. Android treats an ID of 0 as no resource, and none of these
	 * values can be 0. Every value is also positive as a Java int because the top byte 0x7f is
	 * below 0x80, so comparing or storing them needs no sign handling.
	 */
	public static final int abc_action_mode_done=0x7f0b0000;
	public static final int abc_activity_chooser_view_see_all=0x7f0b000a;
	public static final int abc_activitychooserview_choose_application=0x7f0b0009;
	public static final int abc_searchview_description_clear=0x7f0b0006;
	public static final int abc_searchview_description_query=0x7f0b0005;
	public static final int abc_searchview_description_search=0x7f0b0004;
	public static final int abc_searchview_description_submit=0x7f0b0007;
	public static final int abc_searchview_description_voice=0x7f0b0008;
	public static final int abc_shareactionprovider_share_with=0x7f0b000c;
	public static final int abc_shareactionprovider_share_with_application=0x7f0b000b;
	/**
	 * The action_result_code constants take entries 0x26 to 0x40, in a different order from the
	 * one listed. By value they run 200 through 206 (0x26-0x2c), then 300 through 302 (0x2d-0x2f),
	 * then 400, 404, 406 and 500 (0x30-0x33), then not_found (0x34), then 4001 through 4008
	 * (0x35-0x3c), then 5004, 5007, 5010 and 5011 (0x3d-0x40). The numbers appear only in the
	 * names; this class holds no table from a numeric code to its constant.
	 */
	public static final int action_result_code_200=0x7f0b0026;
	public static final int action_result_code_201=0x7f0b0027;
	public static final int action_result_code_202=0x7f0b0028;
	public static final int action_result_code_203=0x7f0b0029;
	public static final int action_result_code_204=0x7f0b002a;
	public static final int action_result_code_205=0x7f0b002b;
	public static final int action_result_code_206=0x7f0b002c;
	public static final int action_result_code_300=0x7f0b002d;
	public static final int action_result_code_301=0x7f0b002e;
	public static final int action_result_code_302=0x7f0b002f;
	public static final int action_result_code_400=0x7f0b0030;
	/**
	 * The name sort compares characters, not numbers, so action_result_code_4001 is listed before
	 * action_result_code_404. At the third digit, '0' (0x30) sorts before '4' (0x34). By value the
	 * order is reversed: 404 has entry 0x31 and 4001 has 0x35.
	 */
	public static final int action_result_code_4001=0x7f0b0035;
	public static final int action_result_code_4002=0x7f0b0036;
	public static final int action_result_code_4003=0x7f0b0037;
	public static final int action_result_code_4004=0x7f0b0038;
	public static final int action_result_code_4005=0x7f0b0039;
	public static final int action_result_code_4006=0x7f0b003a;
	public static final int action_result_code_4007=0x7f0b003b;
	public static final int action_result_code_4008=0x7f0b003c;
	public static final int action_result_code_404=0x7f0b0031;
	public static final int action_result_code_406=0x7f0b0032;
	public static final int action_result_code_500=0x7f0b0033;
	public static final int action_result_code_5004=0x7f0b003d;
	public static final int action_result_code_5007=0x7f0b003e;
	public static final int action_result_code_5010=0x7f0b003f;
	public static final int action_result_code_5011=0x7f0b0040;
	/**
	 * action_result_code_not_found is listed last among these names because 'n' sorts after every
	 * digit. Its entry, 0x34, falls between the 500 entry (0x33) and the 4001 entry (0x35).
	 */
	public static final int action_result_code_not_found=0x7f0b0034;
	/**
	 * action_result_net_error, entry 0x41, directly follows the last result-code entry, 0x40.
	 * app_version_time_str at 0x42 comes next by value, although it is listed much later by name.
	 */
	public static final int action_result_net_error=0x7f0b0041;
	/**
	 * From here the gaps between neighbouring values widen. add_wall holds entry 0x7f (127),
	 * agree_service 0xcd (205) and alipay 0x208 (520), so the listing order says nothing about
	 * where an entry sits in the table.
	 */
	public static final int add_wall=0x7f0b007f;
	public static final int agree_service=0x7f0b00cd;
	public static final int alipay=0x7f0b0208;
	/**
	 * The app_ constants named after single actions fill entries 0x0246 through 0x0253 in this
	 * value order: back, ok, cancel, continue, tip, send, set, save, delete, nextstep, prevstep,
	 * finish, find, edit. The applet_ run follows directly at 0x0254-0x0257. app_share at 0x0268
	 * lies outside that run.
	 */
	public static final int app_back=0x7f0b0246;
	public static final int app_cancel=0x7f0b0248;
	public static final int app_continue=0x7f0b0249;
	public static final int app_delete=0x7f0b024e;
	public static final int app_edit=0x7f0b0253;
	public static final int app_find=0x7f0b0252;
	public static final int app_finish=0x7f0b0251;
	public static final int app_instruction_str=0x7f0b018b;
	public static final int app_name=0x7f0b005f;
	public static final int app_nextstep=0x7f0b024f;
	public static final int app_ok=0x7f0b0247;
	public static final int app_prevstep=0x7f0b0250;
	public static final int app_save=0x7f0b024d;
	public static final int app_send=0x7f0b024b;
	public static final int app_set=0x7f0b024c;
	public static final int app_share=0x7f0b0268;
	public static final int app_tip=0x7f0b024a;
	/**
	 * The three app_version constants are spread apart. app_version_time_str sits at 0x42, near
	 * the start of the table. app_version_new_str (0x189) and app_version_name_str (0x18a) fall
	 * between msg_setting (0x188) and app_instruction_str (0x18b), inside the me_ entries, which
	 * span 0x181-0x193.
	 */
	public static final int app_version_name_str=0x7f0b018a;
	public static final int app_version_new_str=0x7f0b0189;
	public static final int app_version_time_str=0x7f0b0042;
	public static final int applet_seccode_fail_tip=0x7f0b0257;
	public static final int applet_seccode_tip=0x7f0b0256;
	public static final int applet_secimg_change=0x7f0b0255;
	public static final int applet_secimg_title=0x7f0b0254;
	public static final int birthday_hint=0x7f0b00cc;
	public static final int birthday_tip=0x7f0b0082;
	public static final int bulletin=0x7f0b0184;
	public static final int buy=0x7f0b0205;
	public static final int check_pay=0x7f0b0296;
	public static final int check_timeline_supported=0x7f0b026e;
	/**
	 * common_ok, common_cancel and common_back (0x49, 0x4a, 0x4b) sit inside the common_time_
	 * range rather than after it. By value the table runs common_time_now, min, hour and day
	 * (0x43-0x46), then the two sdcard entries (0x47, 0x48), then these three, and only then the
	 * remaining time-of-day words from 0x4c.
	 */
	public static final int common_back=0x7f0b004b;
	public static final int common_cancel=0x7f0b004a;
	public static final int common_first_upload_str=0x7f0b005e;
	public static final int common_ok=0x7f0b0049;
	public static final int common_pic_save_error=0x7f0b005d;
	public static final int common_pic_save_success=0x7f0b005c;
	public static final int common_sdcard_no_enoug_str=0x7f0b0048;
	public static final int common_sdcard_no_exit=0x7f0b0047;
	public static final int common_time_afternoon=0x7f0b0050;
	public static final int common_time_before_dawn=0x7f0b004c;
	public static final int common_time_before_day=0x7f0b0053;
	public static final int common_time_before_year=0x7f0b0054;
	public static final int common_time_beforeafter=0x7f0b0052;
	public static final int common_time_day=0x7f0b0046;
	public static final int common_time_evening=0x7f0b0051;
	public static final int common_time_forenoon=0x7f0b004e;
	/**
	 * The seven weekday constants hold consecutive entries in calendar order from Sunday: sun
	 * 0x55, mon 0x56, tue 0x57, wed 0x58, thu 0x59, fri 0x5a, sat 0x5b. By name they read fri,
	 * mon, sat, sun, thu, tue, wed. Adding 3 to common_time_sun gives common_time_wed (0x55 + 3 =
	 * 0x58) only because of this value assignment, not because of the listing order.
	 */
	public static final int common_time_fri=0x7f0b005a;
	public static final int common_time_hour=0x7f0b0045;
	public static final int common_time_min=0x7f0b0044;
	public static final int common_time_mon=0x7f0b0056;
	public static final int common_time_morning=0x7f0b004d;
	public static final int common_time_noon=0x7f0b004f;
	public static final int common_time_now=0x7f0b0043;
	public static final int common_time_sat=0x7f0b005b;
	public static final int common_time_sun=0x7f0b0055;
	public static final int common_time_thu=0x7f0b0059;
	public static final int common_time_tue=0x7f0b0057;
	public static final int common_time_wed=0x7f0b0058;
	public static final int copyright=0x7f0b0063;
	public static final int crop_back=0x7f0b0195;
	public static final int crop_image_inconformity=0x7f0b0197;
	public static final int crop_next=0x7f0b0196;
	public static final int crop_title=0x7f0b0194;
	/**
	 * Most destine_ constants fall between 0x86 (destine_screen_map) and 0xb3 (destine_my_mark),
	 * with other names mixed in. For example, have_feeling_name_age at 0xb0 sits between
	 * destine_cancel (0xaf) and destine_info_str (0xb1). The bare destine constant is 0x60, and
	 * destine_main_tips is far off at 0x1c9.
	 */
	public static final int destine=0x7f0b0060;
	public static final int destine_advert=0x7f0b00a2;
	public static final int destine_bad_info=0x7f0b00a4;
	public static final int destine_bad_num=0x7f0b00a1;
	public static final int destine_cancel=0x7f0b00af;
	public static final int destine_constel=0x7f0b0097;
	public static final int destine_emotion=0x7f0b0096;
	public static final int destine_feeled=0x7f0b00a9;
	public static final int destine_feeling=0x7f0b00a7;
	public static final int destine_feeling_befor=0x7f0b00ac;
	public static final int destine_feeling_tip=0x7f0b00aa;
	public static final int destine_harass=0x7f0b00a3;
	public static final int destine_info_str=0x7f0b00b1;
	public static final int destine_interest=0x7f0b009d;
	public static final int destine_liketype=0x7f0b009c;
	public static final int destine_location=0x7f0b0094;
	public static final int destine_main_tips=0x7f0b01c9;
	public static final int destine_my_mark=0x7f0b00b3;
	public static final int destine_no_feeling=0x7f0b00a8;
	public static final int destine_ok=0x7f0b00ae;
	public static final int destine_open_netWork=0x7f0b00ad;
	public static final int destine_profession=0x7f0b0098;
	public static final int destine_profession_null=0x7f0b009a;
	public static final int destine_profession_str=0x7f0b0099;
	public static final int destine_progress=0x7f0b0095;
	public static final int destine_report=0x7f0b009f;
	public static final int destine_report_success=0x7f0b00a5;
	public static final int destine_report_tips=0x7f0b00a6;
	public static final int destine_report_title=0x7f0b00a0;
	public static final int destine_screen=0x7f0b0088;
	/**
	 * The four numbered age constants take consecutive entries 0x8d-0x90 in the order of their
	 * digits. destine_screen_ages, listed right after them, sits at 0x93, following
	 * destine_screen_des (0x91) and destine_search_title (0x92).
	 */
	public static final int destine_screen_age1=0x7f0b008d;
	public static final int destine_screen_age2=0x7f0b008e;
	public static final int destine_screen_age3=0x7f0b008f;
	public static final int destine_screen_age4=0x7f0b0090;
	public static final int destine_screen_ages=0x7f0b0093;
	public static final int destine_screen_des=0x7f0b0091;
	public static final int destine_screen_des_all=0x7f0b008a;
	public static final int destine_screen_des_man=0x7f0b008b;
	public static final int destine_screen_des_woman=0x7f0b008c;
	public static final int destine_screen_left=0x7f0b0087;
	public static final int destine_screen_map=0x7f0b0086;
	public static final int destine_screen_ok=0x7f0b0089;
	public static final int destine_search_title=0x7f0b0092;
	public static final int destine_sign=0x7f0b009e;
	public static final int destine_tag=0x7f0b009b;
	public static final int destine_use=0x7f0b00b2;
	public static final int destine_user_feeling_tip=0x7f0b00ab;
	public static final int detail_to_me=0x7f0b007e;
	public static final int enter=0x7f0b0269;
	/**
	 * errcode_success, cancel, deny and unknown hold the consecutive entries 0x273-0x276 in that
	 * value order, while the name sort lists cancel, deny, success, unknown. The numerically
	 * smallest of the four is errcode_success, not errcode_cancel.
	 */
	public static final int errcode_cancel=0x7f0b0274;
	public static final int errcode_deny=0x7f0b0275;
	public static final int errcode_success=0x7f0b0273;
	public static final int errcode_unknown=0x7f0b0276;
	public static final int exit_success=0x7f0b007b;
	public static final int find_password=0x7f0b0076;
	public static final int finish_info=0x7f0b0068;
	/**
	 * The fmt_ constants form a contiguous run of fourteen entries, 0x259 to 0x266. By value they
	 * are date, longdate, datetime, patime, longtime, in60min and justnow, then the five parts of
	 * the day from dawn to evening (0x260-0x264), then pre_yesterday and iap_err. Similar words
	 * here and under common_time_ have separate IDs: fmt_noon is 0x262 and common_time_noon is
	 * 0x4f.
	 */
	public static final int fmt_afternoon=0x7f0b0263;
	public static final int fmt_date=0x7f0b0259;
	public static final int fmt_datetime=0x7f0b025b;
	public static final int fmt_dawn=0x7f0b0260;
	public static final int fmt_evening=0x7f0b0264;
	public static final int fmt_iap_err=0x7f0b0266;
	public static final int fmt_in60min=0x7f0b025e;
	public static final int fmt_justnow=0x7f0b025f;
	public static final int fmt_longdate=0x7f0b025a;
	public static final int fmt_longtime=0x7f0b025d;
	public static final int fmt_morning=0x7f0b0261;
	public static final int fmt_noon=0x7f0b0262;
	public static final int fmt_patime=0x7f0b025c;
	public static final int fmt_pre_yesterday=0x7f0b0265;
	/**
	 * get_access_token_ and get_prepayid_ belong to a run from 0x29a to 0x2a2. Each step has a
	 * progress entry followed by success, then failure: getting_access_token 0x29a, succ 0x29b,
	 * fail 0x29c, then getting_prepayid 0x29d, paying 0x29e, succ 0x29f, fail 0x2a0.
	 * pay_result_tip (0x2a1) and pay_result_callback_msg (0x2a2) follow. The name sort lists each
	 * fail before its succ.
	 */
	public static final int get_access_token_fail=0x7f0b029c;
	public static final int get_access_token_succ=0x7f0b029b;
	public static final int get_from_wx_title=0x7f0b0270;
	public static final int get_prepayid_fail=0x7f0b02a0;
	public static final int get_prepayid_succ=0x7f0b029f;
	public static final int get_token_from_weixin=0x7f0b0291;
	public static final int getting_access_token=0x7f0b029a;
	public static final int getting_prepayid=0x7f0b029d;
	public static final int goto_fav=0x7f0b026c;
	public static final int goto_pay=0x7f0b026b;
	public static final int goto_send=0x7f0b026a;
	public static final int have_feeling_list=0x7f0b01a1;
	public static final int have_feeling_name_age=0x7f0b00b0;
	public static final int hello=0x7f0b0267;
	/**
	 * The bare im constant sits at 0x61, between destine (0x60) and notification (0x62). Every
	 * im_-prefixed constant lies between im_wall_msg at 0x149 and im_emoji at 0x179.
	 */
	public static final int im=0x7f0b0061;
	public static final int im_accept_name=0x7f0b014b;
	public static final int im_add_friend=0x7f0b015a;
	public static final int im_add_friend_tips=0x7f0b015b;
	public static final int im_avatar_not_pass=0x7f0b015f;
	public static final int im_avatar_pass=0x7f0b0160;
	public static final int im_avatar_tips=0x7f0b015e;
	public static final int im_camre=0x7f0b0163;
	public static final int im_comment_name=0x7f0b014e;
	public static final int im_comment_suisuinian=0x7f0b0156;
	public static final int im_comment_wall=0x7f0b0155;
	public static final int im_comment_wall_tips=0x7f0b0158;
	public static final int im_delete_friend=0x7f0b016d;
	public static final int im_delete_friend_fail=0x7f0b0168;
	public static final int im_delete_friend_success=0x7f0b0167;
	public static final int im_delete_msg=0x7f0b016f;
	public static final int im_delete_name=0x7f0b014d;
	public static final int im_emoji=0x7f0b0179;
	public static final int im_feel_friend_tips=0x7f0b015c;
	public static final int im_friended_say_samething=0x7f0b0172;
	public static final int im_image_preview=0x7f0b0173;
	public static final int im_offline_cancel=0x7f0b016c;
	public static final int im_offline_content=0x7f0b016a;
	public static final int im_offline_ok=0x7f0b016b;
	public static final int im_offline_tips=0x7f0b0169;
	public static final int im_photo=0x7f0b0162;
	public static final int im_pic=0x7f0b0166;
	public static final int im_recomment_wall=0x7f0b0157;
	public static final int im_recomment_wall_tips=0x7f0b0159;
	public static final int im_refues_wall=0x7f0b0161;
	public static final int im_refuse_name=0x7f0b014c;
	public static final int im_remark=0x7f0b0174;
	public static final int im_remark_hint=0x7f0b0176;
	public static final int im_remark_no_null=0x7f0b0177;
	public static final int im_remark_now=0x7f0b0175;
	public static final int im_remark_tips=0x7f0b0178;
	public static final int im_send=0x7f0b0164;
	public static final int im_send_et_hint=0x7f0b0165;
	public static final int im_send_wall_to_friends=0x7f0b0170;
	public static final int im_to_my_wall_tips=0x7f0b015d;
	public static final int im_unread_msg=0x7f0b014f;
	public static final int im_unread_msg_count=0x7f0b0150;
	public static final int im_unread_msg_tips=0x7f0b0151;
	public static final int im_unread_wall=0x7f0b0152;
	public static final int im_unread_wall_count=0x7f0b0154;
	public static final int im_update_name=0x7f0b0171;
	public static final int im_user_info=0x7f0b016e;
	public static final int im_user_name=0x7f0b014a;
	public static final int im_wall_msg=0x7f0b0149;
	public static final int im_wall_recomment=0x7f0b0153;
	public static final int input_openid=0x7f0b0278;
	public static final int input_package_value=0x7f0b0298;
	public static final int input_reqkey=0x7f0b0297;
	public static final int input_scope=0x7f0b0279;
	public static final int input_sign=0x7f0b0299;
	public static final int integral_to_vip=0x7f0b020c;
	public static final int integral_to_vip_rule=0x7f0b0209;
	public static final int is_timeline=0x7f0b027c;
	public static final int launch_from_wx=0x7f0b0277;
	public static final int launch_wx=0x7f0b026d;
	public static final int line_str=0x7f0b0142;
	/**
	 * login (0x67) belongs to a block of short labels at 0x64-0x76 that mixes prefixes. It holds
	 * reg, reg_1 and reg_2 at 0x64-0x66, then login, finish_info and my_info, then lost_password
	 * and the two login hints at 0x6a-0x6c, then login_now at 0x6d. Further on come sex_w, sex_m,
	 * tools, vip, vind, pair, wish, setting and find_password at 0x76.
	 */
	public static final int login=0x7f0b0067;
	public static final int login_fail=0x7f0b00d5;
	public static final int login_not_user=0x7f0b0085;
	public static final int login_now=0x7f0b006d;
	public static final int login_password_hint=0x7f0b006c;
	public static final int login_username_hint=0x7f0b006b;
	public static final int lost_password=0x7f0b006a;
	public static final int love_content=0x7f0b0141;
	public static final int love_next=0x7f0b013e;
	public static final int love_owner_str=0x7f0b01d0;
	public static final int love_reset=0x7f0b013f;
	public static final int love_say=0x7f0b0144;
	public static final int love_use_str=0x7f0b01d1;
	public static final int m_str=0x7f0b007d;
	public static final int me_about_us=0x7f0b0187;
	public static final int me_check_update=0x7f0b0186;
	public static final int me_check_version_now=0x7f0b018d;
	public static final int me_feedback=0x7f0b0182;
	public static final int me_have_feeling=0x7f0b018e;
	public static final int me_have_feeling_to_gone=0x7f0b0191;
	public static final int me_have_no_feel=0x7f0b0192;
	public static final int me_have_no_visitor=0x7f0b0193;
	public static final int me_logout=0x7f0b0185;
	public static final int me_now_come_to=0x7f0b018f;
	public static final int me_now_come_to_gone=0x7f0b0190;
	public static final int me_now_version=0x7f0b018c;
	public static final int me_question=0x7f0b0183;
	public static final int me_setting=0x7f0b0181;
	public static final int message_connect_me=0x7f0b017d;
	public static final int message_good_tips=0x7f0b0145;
	public static final int message_love_delete=0x7f0b017f;
	public static final int message_notification=0x7f0b017a;
	public static final int message_notification_clear=0x7f0b0180;
	public static final int message_pair=0x7f0b017e;
	public static final int message_reward=0x7f0b017b;
	public static final int message_to_me=0x7f0b017c;
	public static final int msg_setting=0x7f0b0188;
	public static final int my_info=0x7f0b0069;
	public static final int my_integral=0x7f0b020d;
	public static final int next_step=0x7f0b00c6;
	public static final int nike_name_hint=0x7f0b00ca;
	public static final int nike_name_no_edit=0x7f0b00d0;
	public static final int nike_name_no_null=0x7f0b00cf;
	public static final int no_love_tips=0x7f0b010a;
	public static final int no_visitor_tips=0x7f0b0109;
	public static final int notification=0x7f0b0062;
	public static final int pair=0x7f0b0073;
	public static final int password_hint=0x7f0b00cb;
	public static final int password_no_null=0x7f0b00d1;
	public static final int pay_by_wx=0x7f0b0294;
	public static final int pay_by_wx_title=0x7f0b0272;
	public static final int pay_by_wxap=0x7f0b0295;
	public static final int pay_result_callback_msg=0x7f0b02a2;
	public static final int pay_result_tip=0x7f0b02a1;
	public static final int paying=0x7f0b029e;
	public static final int phone_hint=0x7f0b00c0;
	public static final int phone_is_error=0x7f0b00c5;
	public static final int phone_no_equel=0x7f0b00c3;
	public static final int phone_no_null=0x7f0b00c2;
	public static final int picture_image_loading=0x7f0b0018;
	public static final int picture_load_image_failed=0x7f0b0017;
	public static final int picture_next_album=0x7f0b0024;
	public static final int picture_previous_album=0x7f0b0025;
	public static final int picture_save_fail=0x7f0b0023;
	public static final int picture_save_succeed=0x7f0b0022;
	public static final int publish_now=0x7f0b0119;
	/**
	 * The pull_to_refresh_ constants fill 0x19-0x21 in this value order: the header's normal,
	 * normal2, ready, loading and last_time, then the footer's loading and ready, then
	 * no_more_data (0x20) and network_error (0x21). They sit between picture_ entries, which are
	 * therefore split into 0x17-0x18 and 0x22-0x25.
	 */
	public static final int pull_to_refresh_footer_hint_loading=0x7f0b001e;
	public static final int pull_to_refresh_footer_hint_ready=0x7f0b001f;
	public static final int pull_to_refresh_header_hint_loading=0x7f0b001c;
	public static final int pull_to_refresh_header_hint_normal=0x7f0b0019;
	public static final int pull_to_refresh_header_hint_normal2=0x7f0b001a;
	public static final int pull_to_refresh_header_hint_ready=0x7f0b001b;
	public static final int pull_to_refresh_header_last_time=0x7f0b001d;
	public static final int pull_to_refresh_network_error=0x7f0b0021;
	public static final int pull_to_refresh_no_more_data=0x7f0b0020;
	/**
	 * The seven pushmsg_center_ entries run from 0x0d to 0x13, directly after the abc_ run ends at
	 * 0x0c. By value, no_more_msg and no_vip_no_more_msg come first, then pull_up, pull_down,
	 * pull_release, pull_down_update_time and load_more_ongoing_text.
	 */
	public static final int pushmsg_center_load_more_ongoing_text=0x7f0b0013;
	public static final int pushmsg_center_no_more_msg=0x7f0b000d;
	public static final int pushmsg_center_no_vip_no_more_msg=0x7f0b000e;
	public static final int pushmsg_center_pull_down_text=0x7f0b0010;
	public static final int pushmsg_center_pull_down_update_time=0x7f0b0012;
	public static final int pushmsg_center_pull_release_text=0x7f0b0011;
	public static final int pushmsg_center_pull_up_text=0x7f0b000f;
	public static final int receive=0x7f0b027b;
	/**
	 * reflesh_data_str (0x15) and reflesh (0x16) sit between xsearch_loading (0x14) and
	 * picture_load_image_failed (0x17). They link the pushmsg_center_ entries to the first
	 * picture_ entries.
	 */
	public static final int reflesh=0x7f0b0016;
	public static final int reflesh_data_str=0x7f0b0015;
	public static final int reg=0x7f0b0064;
	public static final int reg_1=0x7f0b0065;
	public static final int reg_2=0x7f0b0066;
	public static final int reg_fail=0x7f0b00d6;
	public static final int reg_from_camera=0x7f0b00b9;
	public static final int reg_from_photo=0x7f0b00b8;
	public static final int reg_man=0x7f0b00bd;
	public static final int reg_select_sex=0x7f0b00d2;
	public static final int reg_sex_text=0x7f0b00bb;
	public static final int reg_update_head=0x7f0b00d3;
	public static final int reg_woman=0x7f0b00bc;
	public static final int register_as_weixin_app_sender=0x7f0b0290;
	public static final int register_now=0x7f0b00d4;
	public static final int report_str=0x7f0b00b6;
	public static final int request_fail=0x7f0b00d7;
	public static final int reset_password=0x7f0b00da;
	public static final int reset_password_now=0x7f0b0078;
	public static final int reset_password_success=0x7f0b007a;
	public static final int reward_rule=0x7f0b020a;
	public static final int say_comment=0x7f0b01d2;
	public static final int say_comment_name=0x7f0b01d3;
	public static final int say_detail=0x7f0b0148;
	public static final int say_good_list=0x7f0b0140;
	public static final int say_img_tips=0x7f0b01cd;
	public static final int say_join=0x7f0b013c;
	public static final int say_no_username=0x7f0b010e;
	public static final int say_num=0x7f0b010c;
	public static final int say_public_content_lest_five=0x7f0b0147;
	public static final int say_public_title_is_empty=0x7f0b0146;
	public static final int say_send=0x7f0b013b;
	public static final int say_soming=0x7f0b0143;
	public static final int search_age=0x7f0b00b5;
	public static final int search_setting=0x7f0b0077;
	public static final int search_sex=0x7f0b00b4;
	public static final int select_hobby_lable=0x7f0b00f2;
	public static final int send=0x7f0b027a;
	public static final int send_appdata=0x7f0b0287;
	public static final int send_emoji=0x7f0b0288;
	public static final int send_file=0x7f0b0281;
	public static final int send_file_file_not_exist=0x7f0b0282;
	public static final int send_img=0x7f0b027f;
	public static final int send_img_file_not_exist=0x7f0b0280;
	public static final int send_music=0x7f0b0284;
	public static final int send_pic=0x7f0b0283;
	public static final int send_text=0x7f0b027d;
	public static final int send_text_default=0x7f0b027e;
	public static final int send_to_wx_title=0x7f0b026f;
	public static final int send_video=0x7f0b0285;
	public static final int send_webpage=0x7f0b0286;
	public static final int service=0x7f0b00ce;
	public static final int setting=0x7f0b0075;
	/**
	 * Four pairs of gendered constants each sit one entry apart, but the offset's direction is not
	 * the same for all of them. sex_w 0x6e comes before sex_m 0x6f, w_str 0x7c before m_str 0x7d,
	 * and reg_woman 0xbc before reg_man 0xbd. wall_sex_man 0x10f, however, comes before
	 * wall_sex_women 0x110, so no single signed offset maps one form to the other across all four
	 * pairs.
	 */
	public static final int sex_m=0x7f0b006f;
	public static final int sex_now=0x7f0b0080;
	public static final int sex_tip=0x7f0b0084;
	public static final int sex_w=0x7f0b006e;
	public static final int share_appdata_to_weixin=0x7f0b028f;
	public static final int share_music_to_weixin=0x7f0b028d;
	public static final int share_pic_to_weixin=0x7f0b028c;
	public static final int share_text_default=0x7f0b028a;
	public static final int share_text_to_weixin=0x7f0b0289;
	/**
	 * The share_to constants fill 0x198-0x19e in this value order: share_to, weixin, pyq, weibo,
	 * qq, qzone, more. They come right after the crop_ entries at 0x194-0x197.
	 */
	public static final int share_to=0x7f0b0198;
	public static final int share_to_more=0x7f0b019e;
	public static final int share_to_pyq=0x7f0b019a;
	public static final int share_to_qq=0x7f0b019c;
	public static final int share_to_qzone=0x7f0b019d;
	public static final int share_to_weibo=0x7f0b019b;
	public static final int share_to_weixin=0x7f0b0199;
	public static final int share_url_to_weixin=0x7f0b028b;
	public static final int share_video_to_weixin=0x7f0b028e;
	public static final int show_from_wx_tip=0x7f0b0293;
	public static final int show_from_wx_title=0x7f0b0271;
	public static final int suisuinian_share_title=0x7f0b0135;
	public static final int suisuinian_zone_anonymity=0x7f0b01b9;
	public static final int suisuinian_zone_anonymity_tips=0x7f0b01cf;
	public static final int task_reward=0x7f0b020b;
	/**
	 * tb_munion_tip_download_prefix sits alone at 0x2a3. It lies between pay_result_callback_msg
	 * (0x2a2) and umeng_common_action_info_exist (0x2a4), which opens the last two contiguous runs
	 * in the table.
	 */
	public static final int tb_munion_tip_download_prefix=0x7f0b02a3;
	/**
	 * Apart from tools at 0x70, every tool_ constant lies between tool_name at 0x1d4 and
	 * tool_constellation_say at 0x1f8, with wish_input_tips and wish_no_empty_tips (0x1e1, 0x1e2)
	 * mixed in. By value the run starts tool_name, tool_birthday, tool_constellation, tool_test,
	 * tool_pair_number and tool_pair_content, and the tips constants follow from 0x1da.
	 */
	public static final int tool_bad_title=0x7f0b01f7;
	public static final int tool_birthday=0x7f0b01d5;
	public static final int tool_birthday_tips=0x7f0b01da;
	public static final int tool_constellation=0x7f0b01d6;
	public static final int tool_constellation_say=0x7f0b01f8;
	public static final int tool_constellation_search=0x7f0b01ea;
	public static final int tool_constellation_tips=0x7f0b01db;
	public static final int tool_constellation_title=0x7f0b01ec;
	public static final int tool_control_start_title=0x7f0b01f1;
	public static final int tool_control_title=0x7f0b01ef;
	public static final int tool_day=0x7f0b01e5;
	public static final int tool_day_hint=0x7f0b01e6;
	public static final int tool_feature_title=0x7f0b01ed;
	public static final int tool_good_title=0x7f0b01f6;
	public static final int tool_like_color_title=0x7f0b01f2;
	public static final int tool_lucky_stone_title=0x7f0b01f5;
	public static final int tool_man_name_error_tips=0x7f0b01df;
	public static final int tool_mascot_title=0x7f0b01f3;
	public static final int tool_name=0x7f0b01d4;
	public static final int tool_number_title=0x7f0b01f4;
	public static final int tool_pair_content=0x7f0b01d9;
	public static final int tool_pair_input_birthday_tips=0x7f0b01dd;
	public static final int tool_pair_input_constellation_tips=0x7f0b01de;
	public static final int tool_pair_input_name_tips=0x7f0b01dc;
	public static final int tool_pair_number=0x7f0b01d8;
	public static final int tool_property_title=0x7f0b01ee;
	public static final int tool_romantic=0x7f0b01e3;
	public static final int tool_romantic_birthday=0x7f0b01e4;
	public static final int tool_romantic_result=0x7f0b01e9;
	public static final int tool_search=0x7f0b01eb;
	public static final int tool_select_brithda_str=0x7f0b01e7;
	public static final int tool_select_day_str=0x7f0b01e8;
	public static final int tool_test=0x7f0b01d7;
	public static final int tool_woman_name_error_tips=0x7f0b01e0;
	public static final int tool_yinyang_title=0x7f0b01f0;
	public static final int tools=0x7f0b0070;
	/**
	 * The fifteen umeng_common_ constants fill 0x2a4 through 0x2b2 without gaps, and the UM run
	 * continues at 0x2b3. By value they start with info_exist, info_interrupt, pause, continue and
	 * cancel, then the notification prefixes and messages, and umeng_common_icon comes last at
	 * 0x2b2.
	 */
	public static final int umeng_common_action_cancel=0x7f0b02a8;
	public static final int umeng_common_action_continue=0x7f0b02a7;
	public static final int umeng_common_action_info_exist=0x7f0b02a4;
	public static final int umeng_common_action_pause=0x7f0b02a6;
	public static final int umeng_common_download_failed=0x7f0b02ae;
	public static final int umeng_common_download_finish=0x7f0b02af;
	public static final int umeng_common_download_notification_prefix=0x7f0b02a9;
	public static final int umeng_common_icon=0x7f0b02b2;
	public static final int umeng_common_info_interrupt=0x7f0b02a5;
	public static final int umeng_common_network_break_alert=0x7f0b02ad;
	public static final int umeng_common_patch_finish=0x7f0b02b0;
	public static final int umeng_common_pause_notification_prefix=0x7f0b02aa;
	public static final int umeng_common_silent_download_finish=0x7f0b02b1;
	public static final int umeng_common_start_download_notification=0x7f0b02ab;
	public static final int umeng_common_start_patch_notification=0x7f0b02ac;
	public static final int unregister_from_weixin=0x7f0b0292;
	public static final int updaload_avatar_tip=0x7f0b0081;
	public static final int update_add_birthday_hint=0x7f0b00ec;
	public static final int update_add_name_hint=0x7f0b00ed;
	public static final int update_birthday=0x7f0b00e5;
	public static final int update_birthday1=0x7f0b00e6;
	public static final int update_birthday_info=0x7f0b00de;
	public static final int update_cancel_dialog=0x7f0b00f5;
	public static final int update_cancel_title=0x7f0b00f7;
	public static final int update_company_hint=0x7f0b00ee;
	public static final int update_company_info=0x7f0b00dd;
	public static final int update_emotion=0x7f0b00e8;
	public static final int update_emotion_hint=0x7f0b00e7;
	public static final int update_info=0x7f0b00e2;
	public static final int update_info_detail=0x7f0b00f6;
	public static final int update_info_loading=0x7f0b00f1;
	public static final int update_info_warning=0x7f0b00f3;
	public static final int update_info_warning_im=0x7f0b00f4;
	public static final int update_lable_loading=0x7f0b00f0;
	public static final int update_lable_string=0x7f0b00e0;
	public static final int update_like_type_dian=0x7f0b00f8;
	public static final int update_like_type_dian1=0x7f0b00f9;
	public static final int update_name_info=0x7f0b00df;
	public static final int update_nicname=0x7f0b00e3;
	public static final int update_nicname_tip=0x7f0b00e4;
	public static final int update_profession_hint=0x7f0b00ef;
	public static final int update_school_hint=0x7f0b00eb;
	public static final int update_sign=0x7f0b00ea;
	public static final int update_signature_hint=0x7f0b00e9;
	public static final int update_trim_string=0x7f0b00e1;
	public static final int uploading_fail=0x7f0b00d8;
	public static final int uploading_success=0x7f0b00d9;
	public static final int user_agreement=0x7f0b0079;
	public static final int user_login_hint_tips=0x7f0b0107;
	public static final int user_login_tips=0x7f0b0106;
	public static final int user_login_view_tips=0x7f0b0108;
	public static final int user_reg_read_photo_fail=0x7f0b0101;
	public static final int user_reg_select_camre=0x7f0b00fe;
	public static final int user_reg_select_photo=0x7f0b00fd;
	public static final int user_reg_success_tip=0x7f0b0083;
	public static final int user_setting_birthday=0x7f0b00fa;
	public static final int user_setting_birthday_tips=0x7f0b00fb;
	public static final int user_setting_intrest=0x7f0b0104;
	public static final int user_setting_like=0x7f0b0103;
	public static final int user_setting_mark=0x7f0b0102;
	public static final int user_update_info=0x7f0b00ba;
	public static final int user_update_photo_fail=0x7f0b0100;
	public static final int user_update_save=0x7f0b00ff;
	public static final int user_update_userinfo_tips=0x7f0b0105;
	public static final int user_use_now=0x7f0b00fc;
	public static final int verify_error=0x7f0b00dc;
	public static final int verify_get=0x7f0b00be;
	public static final int verify_hint=0x7f0b00c1;
	public static final int verify_is_empty=0x7f0b00db;
	public static final int verify_login_fail=0x7f0b00c9;
	public static final int verify_no_null=0x7f0b00c4;
	public static final int verify_password_null_tip=0x7f0b0258;
	public static final int verify_send_fail=0x7f0b00c8;
	public static final int verify_send_success=0x7f0b00c7;
	public static final int verify_time=0x7f0b00bf;
	public static final int vind=0x7f0b0072;
	public static final int vip=0x7f0b0071;
	/**
	 * Every vip_ constant lies between vip_light_avatar (0x1f9) and vip_share (0x245), with other
	 * names mixed in. For example, buy at 0x205, weixin at 0x207 and alipay at 0x208 sit next to
	 * vip_buy_type at 0x206. The bare vip constant is separate, at 0x71.
	 */
	public static final int vip_btn=0x7f0b01fb;
	public static final int vip_btn_finish=0x7f0b023c;
	public static final int vip_btn_go=0x7f0b023e;
	public static final int vip_btn_go_finish=0x7f0b023f;
	public static final int vip_btn_now=0x7f0b023d;
	public static final int vip_buy=0x7f0b0202;
	public static final int vip_buy_desc=0x7f0b021d;
	public static final int vip_buy_fail=0x7f0b021f;
	public static final int vip_buy_fail_btn=0x7f0b0223;
	public static final int vip_buy_fail_hint=0x7f0b0221;
	public static final int vip_buy_introduction_one=0x7f0b021a;
	public static final int vip_buy_introduction_two=0x7f0b021b;
	public static final int vip_buy_name=0x7f0b021c;
	public static final int vip_buy_result=0x7f0b0203;
	public static final int vip_buy_success=0x7f0b021e;
	public static final int vip_buy_success_btn=0x7f0b0222;
	public static final int vip_buy_success_cancel=0x7f0b0224;
	public static final int vip_buy_success_hint=0x7f0b0220;
	public static final int vip_buy_type=0x7f0b0206;
	public static final int vip_download_tips=0x7f0b0228;
	public static final int vip_exclusive=0x7f0b0200;
	public static final int vip_free=0x7f0b01ff;
	public static final int vip_good=0x7f0b0244;
	public static final int vip_integral=0x7f0b01fd;
	public static final int vip_integral_cancel=0x7f0b0237;
	public static final int vip_integral_content=0x7f0b0236;
	public static final int vip_integral_success=0x7f0b0239;
	public static final int vip_integral_title=0x7f0b0235;
	public static final int vip_integral_update=0x7f0b0238;
	/**
	 * The seven vip_introduction_ constants are consecutive at 0x20e-0x214 in counting order from
	 * one to seven, while the name sort lists five, four, one, seven, six, three, two. Stepping
	 * from vip_introduction_one by k reaches the k-th later one only through the values: 0x20e + 4
	 * = 0x212 is vip_introduction_five.
	 */
	public static final int vip_introduction_five=0x7f0b0212;
	public static final int vip_introduction_four=0x7f0b0211;
	public static final int vip_introduction_one=0x7f0b020e;
	public static final int vip_introduction_seven=0x7f0b0214;
	public static final int vip_introduction_six=0x7f0b0213;
	public static final int vip_introduction_three=0x7f0b0210;
	public static final int vip_introduction_two=0x7f0b020f;
	public static final int vip_lest_day=0x7f0b0225;
	public static final int vip_light_avatar=0x7f0b01f9;
	/**
	 * The month constants run opposite to their numbers: vip_month_12 is 0x230, vip_month_6 0x231,
	 * vip_month_3 0x232 and vip_month_1 0x233. The name sort gives 1, 12, 3, 6 because names
	 * compare character by character and a name that is a prefix of another sorts first.
	 */
	public static final int vip_month_1=0x7f0b0233;
	public static final int vip_month_12=0x7f0b0230;
	public static final int vip_month_3=0x7f0b0232;
	public static final int vip_month_6=0x7f0b0231;
	public static final int vip_nor_friend_tips=0x7f0b022e;
	public static final int vip_privilege=0x7f0b01fa;
	public static final int vip_public_say=0x7f0b0241;
	public static final int vip_review=0x7f0b0243;
	public static final int vip_reward_info=0x7f0b023a;
	public static final int vip_reward_login=0x7f0b0240;
	public static final int vip_reward_num=0x7f0b023b;
	public static final int vip_reward_wish=0x7f0b0242;
	public static final int vip_select_buy=0x7f0b0204;
	public static final int vip_service=0x7f0b0201;
	public static final int vip_share=0x7f0b0245;
	public static final int vip_sign=0x7f0b01fe;
	public static final int vip_sign_btn=0x7f0b0218;
	public static final int vip_sign_introduction=0x7f0b0215;
	public static final int vip_sign_number=0x7f0b0216;
	public static final int vip_sign_time_introduction=0x7f0b0217;
	public static final int vip_sign_yes=0x7f0b0219;
	public static final int vip_tip_cancel=0x7f0b0229;
	public static final int vip_tip_cancel2=0x7f0b022c;
	public static final int vip_tip_content=0x7f0b0227;
	public static final int vip_tip_ok=0x7f0b022a;
	public static final int vip_tip_ok2=0x7f0b022b;
	public static final int vip_tip_title=0x7f0b0226;
	public static final int vip_update=0x7f0b022f;
	public static final int vip_update_btn=0x7f0b01fc;
	public static final int vip_visitor_tips=0x7f0b022d;
	public static final int vip_yesterday=0x7f0b0234;
	public static final int visitor_and_feeling_none=0x7f0b01a0;
	public static final int visitor_list=0x7f0b019f;
	public static final int w_str=0x7f0b007c;
	/**
	 * Every wall_ constant lies between wall_praise_more at 0x10b and wall_biaobaiqiang at 0x1ce,
	 * mixed in with say_, suisuinian_ and other names. For example, say_num at 0x10c sits between
	 * wall_praise_more (0x10b) and wall_no_username (0x10d).
	 */
	public static final int wall_accept=0x7f0b011e;
	public static final int wall_agress_push=0x7f0b01c7;
	public static final int wall_agress_push_content=0x7f0b01c8;
	public static final int wall_apply_agress=0x7f0b01c6;
	public static final int wall_apply_success=0x7f0b01c5;
	public static final int wall_apply_tips=0x7f0b01bf;
	public static final int wall_biaobaiqiang=0x7f0b01ce;
	public static final int wall_comment=0x7f0b011b;
	public static final int wall_content_back=0x7f0b01b6;
	public static final int wall_content_hint=0x7f0b01b5;
	public static final int wall_content_no_content=0x7f0b01b4;
	public static final int wall_custome=0x7f0b0121;
	public static final int wall_custome_say=0x7f0b0122;
	public static final int wall_detail_comment_hint=0x7f0b011f;
	public static final int wall_detail_login_review=0x7f0b0129;
	public static final int wall_detail_no_input=0x7f0b012a;
	public static final int wall_edit_content=0x7f0b01bc;
	public static final int wall_finish=0x7f0b0124;
	public static final int wall_hint_ok=0x7f0b01b3;
	public static final int wall_next=0x7f0b0123;
	public static final int wall_next_tip=0x7f0b0128;
	public static final int wall_no_account_tips=0x7f0b0139;
	public static final int wall_no_friends=0x7f0b0134;
	public static final int wall_no_recomment=0x7f0b0138;
	public static final int wall_no_username=0x7f0b010d;
	public static final int wall_one_checkbox=0x7f0b01a9;
	public static final int wall_one_infuse=0x7f0b01a8;
	public static final int wall_one_my_name=0x7f0b01ab;
	public static final int wall_one_myname_is_null=0x7f0b01b2;
	public static final int wall_one_name_is_null=0x7f0b01b1;
	public static final int wall_one_name_to=0x7f0b01a6;
	public static final int wall_one_scene_camera=0x7f0b01ae;
	public static final int wall_one_scene_local=0x7f0b01ac;
	public static final int wall_one_scene_photo=0x7f0b01ad;
	public static final int wall_one_tel=0x7f0b01a7;
	public static final int wall_one_title=0x7f0b01a2;
	public static final int wall_one_title_next=0x7f0b01a4;
	public static final int wall_pic_content=0x7f0b01be;
	public static final int wall_popularity=0x7f0b01b7;
	public static final int wall_praise_more=0x7f0b010b;
	public static final int wall_push_apply=0x7f0b01c0;
	public static final int wall_read=0x7f0b0125;
	public static final int wall_recomment=0x7f0b0120;
	public static final int wall_refuse=0x7f0b011d;
	public static final int wall_review_other=0x7f0b0111;
	public static final int wall_save_fail=0x7f0b012b;
	public static final int wall_saved_str=0x7f0b0126;
	public static final int wall_send_suisuinian=0x7f0b013a;
	public static final int wall_send_wall=0x7f0b013d;
	public static final int wall_sex_man=0x7f0b010f;
	public static final int wall_sex_women=0x7f0b0110;
	public static final int wall_share=0x7f0b011c;
	public static final int wall_share_cancel=0x7f0b012d;
	public static final int wall_share_content=0x7f0b0137;
	public static final int wall_share_error=0x7f0b012f;
	public static final int wall_share_official=0x7f0b0131;
	public static final int wall_share_refuse=0x7f0b012e;
	public static final int wall_share_success=0x7f0b012c;
	public static final int wall_share_title2=0x7f0b0136;
	public static final int wall_share_weibo_canal=0x7f0b0130;
	public static final int wall_share_weibo_error=0x7f0b0132;
	public static final int wall_share_weobo_add=0x7f0b0133;
	public static final int wall_style_content=0x7f0b01bd;
	public static final int wall_suisuinian=0x7f0b01ca;
	public static final int wall_suisuinian_hint=0x7f0b01cc;
	public static final int wall_suisuinian_like=0x7f0b011a;
	public static final int wall_suisuinian_scene_camera=0x7f0b01b0;
	public static final int wall_suisuinian_scene_photo=0x7f0b01af;
	public static final int wall_suisuinian_success=0x7f0b0127;
	public static final int wall_suisuinian_title_hint=0x7f0b01cb;
	public static final int wall_two_checkbox=0x7f0b01aa;
	public static final int wall_two_title=0x7f0b01a3;
	public static final int wall_two_title_next=0x7f0b01a5;
	public static final int wall_visitor_zone_cancel=0x7f0b01c3;
	public static final int wall_visitor_zone_content=0x7f0b01c2;
	public static final int wall_visitor_zone_ok=0x7f0b01c4;
	public static final int wall_visitor_zone_tips=0x7f0b01c1;
	public static final int weixin=0x7f0b0207;
	public static final int wish=0x7f0b0074;
	public static final int wish_input_tips=0x7f0b01e1;
	public static final int wish_no_empty_tips=0x7f0b01e2;
	/**
	 * The xlistview_ constants form a seven-entry run, 0x112-0x118, between wall_review_other
	 * (0x111) and publish_now (0x119). By value they run the header's normal, update, ready,
	 * loading and last_time, then the footer's normal and ready. They are separate entries from
	 * the pull_to_refresh_ run at 0x19-0x21.
	 */
	public static final int xlistview_footer_hint_normal=0x7f0b0117;
	public static final int xlistview_footer_hint_ready=0x7f0b0118;
	public static final int xlistview_header_hint_loading=0x7f0b0115;
	public static final int xlistview_header_hint_normal=0x7f0b0112;
	public static final int xlistview_header_hint_ready=0x7f0b0114;
	public static final int xlistview_header_hint_update=0x7f0b0113;
	public static final int xlistview_header_last_time=0x7f0b0116;
	/**
	 * xsearch_loading is listed near the end by name but has one of the lowest values, 0x14,
	 * directly after the pushmsg_center_ run ends at 0x13.
	 */
	public static final int xsearch_loading=0x7f0b0014;
	public static final int zone_apply_anonymity=0x7f0b01ba;
	/**
	 * zone_apply_anonymity_friend (0x1b8), suisuinian_zone_anonymity (0x1b9), zone_apply_anonymity
	 * (0x1ba) and zone_apply_anonymity_ok (0x1bb) are consecutive in value, even though the name
	 * sort places the suisuinian_ one hundreds of positions away.
	 */
	public static final int zone_apply_anonymity_friend=0x7f0b01b8;
	public static final int zone_apply_anonymity_ok=0x7f0b01bb;
	/**
	 * The last name in the listing, zone_profession1, has value 0xb7. It falls between report_str
	 * (0xb6) and reg_from_photo (0xb8), after search_sex (0xb4) and search_age (0xb5), so the
	 * final position by name says nothing about its place in the table.
	 */
	public static final int zone_profession1=0x7f0b00b7;
}
