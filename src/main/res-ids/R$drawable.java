/*
 * Gives every drawable resource a named int ID, so Java code can pick an image, shape or selector
 * by field name instead of by a raw number. All 664 fields share the high half 0x7f02. In the
 * standard Android resource ID layout (package byte, type byte, 16-bit entry), that marks the
 * app's own package and a single resource type, so only the low 16 bits differ between fields.
 * Those entries run from 0x0000 to 0x0297 with no gaps and no repeats. Apart from the one field
 * holding 0x0297, they follow the ASCII order of the names. The class holds no state and has no
 * methods, so no call order applies.
 */
package com.dorvilin.cyjx.market;

/**
 * The class is final and has only static fields, so it is never subclassed and no instance is
 * needed; callers read R$drawable.name directly and pass the value wherever an Android API expects
 * a drawable resource ID. Each field is a static final int set from a literal, which makes it a
 * compile-time constant. javac copies the number into every class that reads it, so changing a
 * value here does not reach callers until they are recompiled too. For the same reason, these
 * fields can serve as case labels in a switch.
 */
public final class R$drawable {
	/**
	 * This field holds entry 0x0000. A field's entry is its value minus 0x7f020000; for example,
	 * abc_textfield_search_material gives 0x7f02003a - 0x7f020000 = 58. The 59 abc_ fields fill
	 * entries 0 to 58. Apart from notification_template_icon_bg, each field is exactly one more
	 * than the field above it. So adding a name in the middle of the order would shift the value
	 * of every field that sorts after it, which is another reason callers must be rebuilt together
	 * with this class.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=0x7f020000;
	public static final int abc_btn_borderless_material=0x7f020001;
	public static final int abc_btn_check_material=0x7f020002;
	/**
	 * These two fields are adjacent in both name and value, 0x7f020003 and 0x7f020004, only
	 * because no other name sorts between ...mtrl_000 and ...mtrl_015. The suffix digits are never
	 * added to a base. Treating 015 as an offset gives 0x7f020003 + 15 = 0x7f020012, which is
	 * abc_edit_text_material, not this pair's second field.
	 */
	public static final int abc_btn_check_to_on_mtrl_000=0x7f020003;
	public static final int abc_btn_check_to_on_mtrl_015=0x7f020004;
	public static final int abc_btn_default_mtrl_shape=0x7f020005;
	public static final int abc_btn_radio_material=0x7f020006;
	public static final int abc_btn_radio_to_on_mtrl_000=0x7f020007;
	public static final int abc_btn_radio_to_on_mtrl_015=0x7f020008;
	public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f020009;
	public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f02000a;
	public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000b;
	public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000c;
	public static final int abc_cab_background_internal_bg=0x7f02000d;
	public static final int abc_cab_background_top_material=0x7f02000e;
	public static final int abc_cab_background_top_mtrl_alpha=0x7f02000f;
	/**
	 * Each pair here that differs only in a trailing _dark or _light takes two adjacent values,
	 * with _dark first because 'd' (0x64) sorts before 'l' (0x6C). This pair takes 0x7f020010 and
	 * 0x7f020011. The holo pairs below follow the same rule, for example
	 * abc_item_background_holo_dark at 0x7f02001f and _light at 0x7f020020.
	 */
	public static final int abc_dialog_material_background_dark=0x7f020010;
	public static final int abc_dialog_material_background_light=0x7f020011;
	public static final int abc_edit_text_material=0x7f020012;
	public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020013;
	public static final int abc_ic_clear_mtrl_alpha=0x7f020014;
	public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020015;
	public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020016;
	public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020017;
	public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020018;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f020019;
	public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001a;
	public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001b;
	public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001c;
	public static final int abc_ic_search_api_mtrl_alpha=0x7f02001d;
	public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001e;
	public static final int abc_item_background_holo_dark=0x7f02001f;
	public static final int abc_item_background_holo_light=0x7f020020;
	public static final int abc_list_divider_mtrl_alpha=0x7f020021;
	public static final int abc_list_focused_holo=0x7f020022;
	public static final int abc_list_longpressed_holo=0x7f020023;
	public static final int abc_list_pressed_holo_dark=0x7f020024;
	public static final int abc_list_pressed_holo_light=0x7f020025;
	public static final int abc_list_selector_background_transition_holo_dark=0x7f020026;
	public static final int abc_list_selector_background_transition_holo_light=0x7f020027;
	public static final int abc_list_selector_disabled_holo_dark=0x7f020028;
	public static final int abc_list_selector_disabled_holo_light=0x7f020029;
	public static final int abc_list_selector_holo_dark=0x7f02002a;
	public static final int abc_list_selector_holo_light=0x7f02002b;
	public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f02002c;
	public static final int abc_popup_background_mtrl_mult=0x7f02002d;
	public static final int abc_ratingbar_full_material=0x7f02002e;
	public static final int abc_spinner_mtrl_am_alpha=0x7f02002f;
	public static final int abc_spinner_textfield_background_material=0x7f020030;
	public static final int abc_switch_thumb_material=0x7f020031;
	public static final int abc_switch_track_mtrl_alpha=0x7f020032;
	public static final int abc_tab_indicator_material=0x7f020033;
	public static final int abc_tab_indicator_mtrl_alpha=0x7f020034;
	public static final int abc_text_cursor_mtrl_alpha=0x7f020035;
	public static final int abc_textfield_activated_mtrl_alpha=0x7f020036;
	public static final int abc_textfield_default_mtrl_alpha=0x7f020037;
	public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020038;
	public static final int abc_textfield_search_default_mtrl_alpha=0x7f020039;
	public static final int abc_textfield_search_material=0x7f02003a;
	/**
	 * abnormal_layout_iv comes after the whole abc_ block because names compare character by
	 * character. At the third character, 'c' (0x63) sorts before 'n' (0x6E), so every abc_ name
	 * (0x7f020000 through 0x7f02003a) comes first, and this field takes the next entry, 0x3b.
	 */
	public static final int abnormal_layout_iv=0x7f02003b;
	public static final int about_haoyong_icon=0x7f02003c;
	public static final int about_logo=0x7f02003d;
	public static final int app_detail_test_bg1=0x7f02003e;
	public static final int app_detail_test_bg2=0x7f02003f;
	public static final int app_detail_test_bg3=0x7f020040;
	/**
	 * appdetail_ names come after all app_detail_ names because, at the fourth character, '_'
	 * (0x5F) is lower than 'd' (0x64). So the three app_detail_test_bg fields take 0x7f02003e to
	 * 0x7f020040, and this field takes 0x7f020041.
	 */
	public static final int appdetail_favorite_normal=0x7f020041;
	public static final int appdetail_favorite_selected=0x7f020042;
	public static final int apploading=0x7f020043;
	public static final int autoloader_moret_icon=0x7f020044;
	public static final int autoloader_shut_icon=0x7f020045;
	public static final int background_skin_custom=0x7f020046;
	public static final int bannerloading=0x7f020047;
	public static final int bg_loading_1=0x7f020048;
	public static final int bigstar_bright=0x7f020049;
	public static final int bigstar_gray=0x7f02004a;
	public static final int blue_progressdrawable=0x7f02004b;
	public static final int brawer_dynamic=0x7f02004c;
	public static final int brawer_head=0x7f02004d;
	public static final int brawer_install=0x7f02004e;
	public static final int brawer_necessary=0x7f02004f;
	public static final int brawer_news=0x7f020050;
	public static final int brawer_topic=0x7f020051;
	public static final int brawer_update=0x7f020052;
	public static final int camera=0x7f020053;
	public static final int checkbox_circle_checkmark=0x7f020054;
	public static final int checkbox_msg=0x7f020055;
	public static final int chooseavatar=0x7f020056;
	/**
	 * The two circular_ fields take 0x7f020057 and 0x7f020058 in that order because the digit '8'
	 * (0x38) sorts before the letter 'e' (0x65). Throughout the class, a suffix beginning with a
	 * digit sorts ahead of one beginning with a letter at the same position.
	 */
	public static final int circular_8c=0x7f020057;
	public static final int circular_e0=0x7f020058;
	public static final int click_abnormal_connect_btn=0x7f020059;
	public static final int click_blue_to_while=0x7f02005a;
	public static final int click_bottom_download=0x7f02005b;
	public static final int click_box_b2_frame_white_gray=0x7f02005c;
	public static final int click_box_button_white_gray=0x7f02005d;
	public static final int click_box_f7f8fa_cecfd2=0x7f02005e;
	public static final int click_button_blue_deepblue=0x7f02005f;
	public static final int click_button_round_white_d6=0x7f020060;
	public static final int click_button_send=0x7f020061;
	public static final int click_button_transparent_d6=0x7f020062;
	public static final int click_button_transparent_gray=0x7f020063;
	public static final int click_button_transparent_semi=0x7f020064;
	public static final int click_button_white_d6=0x7f020065;
	public static final int click_button_white_gray=0x7f020066;
	public static final int click_circle_black_btn=0x7f020067;
	public static final int click_dialog_bottom=0x7f020068;
	public static final int click_dialog_normal=0x7f020069;
	public static final int click_download_bule=0x7f02006a;
	public static final int click_download_bule_hollow=0x7f02006b;
	public static final int click_download_gray_hollow=0x7f02006c;
	public static final int click_download_green=0x7f02006d;
	public static final int click_download_orange=0x7f02006e;
	public static final int click_download_wait=0x7f02006f;
	public static final int click_game_text_color=0x7f020070;
	public static final int click_home_apply_btn_iv=0x7f020071;
	public static final int click_home_first_btn_iv=0x7f020072;
	public static final int click_home_game_btn_iv=0x7f020073;
	public static final int click_home_item_download=0x7f020074;
	public static final int click_home_personal_btn_iv=0x7f020075;
	/**
	 * After the shared prefix click_home_personal_btn_, 'i' sorts before 'u'. So the plain
	 * ..._btn_iv field takes 0x7f020075 and this unread variant takes the next value, 0x7f020076.
	 * Its value comes from its name position, not from any link to the plain field.
	 */
	public static final int click_home_personal_btn_unread_iv=0x7f020076;
	public static final int click_home_personal_layout_ba=0x7f020077;
	public static final int click_hot_apps_download=0x7f020078;
	public static final int click_item=0x7f020079;
	public static final int click_personal=0x7f02007a;
	public static final int click_personal_attention_btn=0x7f02007b;
	public static final int click_personal_edit_btn=0x7f02007c;
	public static final int click_personal_item=0x7f02007d;
	public static final int click_personal_layout_back_ba=0x7f02007e;
	public static final int click_personal_listitem_btn=0x7f02007f;
	public static final int click_personal_login_blue_btn=0x7f020080;
	public static final int click_personal_login_btn=0x7f020081;
	public static final int click_qrcode_back_btn=0x7f020082;
	public static final int click_return_top_btn=0x7f020083;
	public static final int click_round_box_ff6a5d=0x7f020084;
	public static final int click_round_f0f1f5_d6d6d6=0x7f020085;
	public static final int click_search_app_btn=0x7f020086;
	public static final int click_search_game_btn=0x7f020087;
	public static final int click_send_dynamic=0x7f020088;
	public static final int click_skin_custom=0x7f020089;
	public static final int click_sort_griditem_btn=0x7f02008a;
	public static final int click_splash_skip=0x7f02008b;
	public static final int click_toggle_selector=0x7f02008c;
	public static final int click_translucence=0x7f02008d;
	public static final int click_tv_search_color=0x7f02008e;
	public static final int click_version_update=0x7f02008f;
	public static final int closenetwork=0x7f020090;
	public static final int comment=0x7f020091;
	public static final int comment_background_01=0x7f020092;
	public static final int comment_background_02=0x7f020093;
	public static final int compatible_iv=0x7f020094;
	public static final int default_apk_icon=0x7f020095;
	public static final int default_app_header_color=0x7f020096;
	public static final int default_app_headerbg=0x7f020097;
	public static final int default_qrcode_image=0x7f020098;
	/**
	 * The six defaulticon fields have two-digit suffixes, and no other name sorts among them, so
	 * they hold six consecutive values. defaulticon_01 is 0x7f020099, and defaulticon_n equals
	 * that plus n - 1; for example, defaulticon_04 is 0x7f020099 + 3 = 0x7f02009c. This arithmetic
	 * holds only while the block stays contiguous, so reading the named field is the dependable
	 * way to select one.
	 */
	public static final int defaulticon_01=0x7f020099;
	public static final int defaulticon_02=0x7f02009a;
	public static final int defaulticon_03=0x7f02009b;
	public static final int defaulticon_04=0x7f02009c;
	public static final int defaulticon_05=0x7f02009d;
	public static final int defaulticon_06=0x7f02009e;
	public static final int detail_download_begin=0x7f02009f;
	public static final int detail_download_pause=0x7f0200a0;
	public static final int detail_more_image=0x7f0200a1;
	public static final int detail_related_down=0x7f0200a2;
	public static final int detail_scan=0x7f0200a3;
	/**
	 * A name that is a prefix of another sorts first, so detail_score_difference (0x7f0200a4)
	 * comes before _highlight (0x7f0200a5) and _normal (0x7f0200a6). The detail_score_good_ fields
	 * have no bare member and simply run highlight, image, normal at 0x7f0200a7 to 0x7f0200a9.
	 */
	public static final int detail_score_difference=0x7f0200a4;
	public static final int detail_score_difference_highlight=0x7f0200a5;
	public static final int detail_score_difference_normal=0x7f0200a6;
	public static final int detail_score_good_highlight=0x7f0200a7;
	public static final int detail_score_good_image=0x7f0200a8;
	public static final int detail_score_good_normal=0x7f0200a9;
	public static final int detail_screenshot_default=0x7f0200aa;
	public static final int detail_screenshot_default_big=0x7f0200ab;
	public static final int detail_title_applicatian=0x7f0200ac;
	public static final int detail_title_comnemt=0x7f0200ad;
	public static final int detail_title_other=0x7f0200ae;
	public static final int detail_title_score=0x7f0200af;
	public static final int detail_title_summary=0x7f0200b0;
	public static final int detail_title_update=0x7f0200b1;
	/**
	 * detailstar_bright comes after every detail_ name, not before, because '_' (0x5F) sorts
	 * before 's' (0x73). So detail_title_update at 0x7f0200b1 is followed directly by this field
	 * at 0x7f0200b2, and detailstar_gray takes 0x7f0200b3.
	 */
	public static final int detailstar_bright=0x7f0200b2;
	public static final int detailstar_gray=0x7f0200b3;
	public static final int diagnose_big_abnormal=0x7f0200b4;
	public static final int diagnose_big_normal=0x7f0200b5;
	public static final int diagnose_cnd_connect=0x7f0200b6;
	public static final int diagnose_cnd_speed=0x7f0200b7;
	public static final int diagnose_error=0x7f0200b8;
	public static final int diagnose_load=0x7f0200b9;
	public static final int diagnose_normal=0x7f0200ba;
	public static final int diagnose_server_connect=0x7f0200bb;
	public static final int diagnose_server_usb=0x7f0200bc;
	public static final int diagnose_user_network=0x7f0200bd;
	public static final int diagnose_wheel=0x7f0200be;
	public static final int dialogprogress01=0x7f0200bf;
	public static final int dialogprogress02=0x7f0200c0;
	public static final int down_checkbox_choose=0x7f0200c1;
	public static final int down_checkbox_highlight=0x7f0200c2;
	public static final int down_checkbox_normal=0x7f0200c3;
	public static final int down_pause_icon=0x7f0200c4;
	public static final int down_start_icon=0x7f0200c5;
	/**
	 * download comes after the five down_ fields (0x7f0200c1 to 0x7f0200c5) because, at the fifth
	 * character, '_' sorts before 'l'. It takes 0x7f0200c6, and downloadclicked takes 0x7f0200c7
	 * because a name that is a prefix of another sorts first.
	 */
	public static final int download=0x7f0200c6;
	public static final int downloadclicked=0x7f0200c7;
	public static final int dropdown=0x7f0200c8;
	public static final int dynamic_add_icon=0x7f0200c9;
	public static final int dynamic_application_icon=0x7f0200ca;
	public static final int dynamic_release_icon=0x7f0200cb;
	public static final int dynamic_replace_icon=0x7f0200cc;
	public static final int ellipse_ff6a5d=0x7f0200cd;
	public static final int empty_layout_iv=0x7f0200ce;
	public static final int enter=0x7f0200cf;
	public static final int exitall=0x7f0200d0;
	public static final int fab_background=0x7f0200d1;
	public static final int feedback_chat_fail_bg=0x7f0200d2;
	public static final int feedback_chat_left_bg=0x7f0200d3;
	public static final int feedback_chat_right_bg=0x7f0200d4;
	public static final int feedback_more_normal=0x7f0200d5;
	public static final int feedback_record_normal=0x7f0200d6;
	public static final int feedback_record_pause_normal=0x7f0200d7;
	public static final int feedback_record_play_normal=0x7f0200d8;
	public static final int feedback_recording_normal=0x7f0200d9;
	public static final int feedback_recording_rotate_normal=0x7f0200da;
	public static final int find_head_icon=0x7f0200db;
	public static final int flag_first_publish_bm=0x7f0200dc;
	public static final int flag_hot_bm=0x7f0200dd;
	public static final int flag_new_bm=0x7f0200de;
	public static final int flag_recommend_bm=0x7f0200df;
	public static final int float_button_normal=0x7f0200e0;
	public static final int float_button_selected=0x7f0200e1;
	public static final int forced_updating_icon=0x7f0200e2;
	/**
	 * The four globa_ fields sort before every global_ field because, at the sixth character, '_'
	 * (0x5F) is lower than 'l' (0x6C). They take 0x7f0200e3 to 0x7f0200e6, and the global_ fields
	 * start at 0x7f0200e7 with global_attention_normal.
	 */
	public static final int globa_close=0x7f0200e3;
	public static final int globa_close_white=0x7f0200e4;
	public static final int globa_triangle_icon=0x7f0200e5;
	public static final int globa_visitor_head=0x7f0200e6;
	public static final int global_attention_normal=0x7f0200e7;
	public static final int global_circle_normal=0x7f0200e8;
	public static final int global_circle_selected=0x7f0200e9;
	public static final int global_comment_expression=0x7f0200ea;
	public static final int global_comment_keyboard=0x7f0200eb;
	public static final int global_delete_large=0x7f0200ec;
	public static final int global_delete_small=0x7f0200ed;
	public static final int global_disclaimer_background=0x7f0200ee;
	public static final int global_expression_delete=0x7f0200ef;
	public static final int global_eye_icon=0x7f0200f0;
	public static final int global_find_normal=0x7f0200f1;
	public static final int global_find_selected=0x7f0200f2;
	public static final int global_like_black=0x7f0200f3;
	public static final int global_like_blue=0x7f0200f4;
	public static final int global_like_highlight=0x7f0200f5;
	public static final int global_more_down=0x7f0200f6;
	public static final int global_more_right=0x7f0200f7;
	public static final int global_more_up=0x7f0200f8;
	public static final int global_review_black=0x7f0200f9;
	public static final int global_review_blue=0x7f0200fa;
	public static final int global_share=0x7f0200fb;
	public static final int global_share_blue=0x7f0200fc;
	/**
	 * globar_back_btn sorts after all global_ names because 'r' is higher than 'l' at the sixth
	 * character. It receives 0x7f0200fd, one past global_share_blue at 0x7f0200fc, and go_back
	 * continues at 0x7f0200fe.
	 */
	public static final int globar_back_btn=0x7f0200fd;
	public static final int go_back=0x7f0200fe;
	public static final int guide_arrow=0x7f0200ff;
	public static final int guide_arrow_left=0x7f020100;
	public static final int guide_arrow_right=0x7f020101;
	public static final int gz=0x7f020102;
	public static final int haoyong=0x7f020103;
	public static final int home_download_normal_icon=0x7f020104;
	public static final int home_download_pressed_icon=0x7f020105;
	public static final int home_exclusive=0x7f020106;
	public static final int home_head_icon=0x7f020107;
	public static final int home_loading_image=0x7f020108;
	public static final int home_star_empty=0x7f020109;
	public static final int home_star_red=0x7f02010a;
	public static final int hufen=0x7f02010b;
	/**
	 * The hybiaoqing_ block holds 100 fields, with suffixes 01 to 100, in the consecutive values
	 * 0x7f02010c through 0x7f02016f (entries 268 to 367). They are ordered as strings, not as
	 * numbers, so the suffix alone does not give the offset. Code that needs the n-th field should
	 * keep an explicit list of the named fields rather than add n to a base value.
	 */
	public static final int hybiaoqing_01=0x7f02010c;
	public static final int hybiaoqing_02=0x7f02010d;
	public static final int hybiaoqing_03=0x7f02010e;
	public static final int hybiaoqing_04=0x7f02010f;
	public static final int hybiaoqing_05=0x7f020110;
	public static final int hybiaoqing_06=0x7f020111;
	public static final int hybiaoqing_07=0x7f020112;
	public static final int hybiaoqing_08=0x7f020113;
	public static final int hybiaoqing_09=0x7f020114;
	public static final int hybiaoqing_10=0x7f020115;
	/**
	 * hybiaoqing_100 sits between _10 and _11. hybiaoqing_10 is a prefix of it and sorts first,
	 * and at the next character its '0' sorts before the '1' of _11. For n from 01 to 10, the
	 * value is 0x7f02010c + n - 1; for example, _10 is 0x7f020115. For n from 11 to 99, every
	 * field moves up one, to 0x7f02010c + n; for example, _50 is 0x7f02010c + 50 = 0x7f02013e.
	 */
	public static final int hybiaoqing_100=0x7f020116;
	public static final int hybiaoqing_11=0x7f020117;
	public static final int hybiaoqing_12=0x7f020118;
	public static final int hybiaoqing_13=0x7f020119;
	public static final int hybiaoqing_14=0x7f02011a;
	public static final int hybiaoqing_15=0x7f02011b;
	public static final int hybiaoqing_16=0x7f02011c;
	public static final int hybiaoqing_17=0x7f02011d;
	public static final int hybiaoqing_18=0x7f02011e;
	public static final int hybiaoqing_19=0x7f02011f;
	public static final int hybiaoqing_20=0x7f020120;
	public static final int hybiaoqing_21=0x7f020121;
	public static final int hybiaoqing_22=0x7f020122;
	public static final int hybiaoqing_23=0x7f020123;
	public static final int hybiaoqing_24=0x7f020124;
	public static final int hybiaoqing_25=0x7f020125;
	public static final int hybiaoqing_26=0x7f020126;
	public static final int hybiaoqing_27=0x7f020127;
	public static final int hybiaoqing_28=0x7f020128;
	public static final int hybiaoqing_29=0x7f020129;
	public static final int hybiaoqing_30=0x7f02012a;
	public static final int hybiaoqing_31=0x7f02012b;
	public static final int hybiaoqing_32=0x7f02012c;
	public static final int hybiaoqing_33=0x7f02012d;
	public static final int hybiaoqing_34=0x7f02012e;
	public static final int hybiaoqing_35=0x7f02012f;
	public static final int hybiaoqing_36=0x7f020130;
	public static final int hybiaoqing_37=0x7f020131;
	public static final int hybiaoqing_38=0x7f020132;
	public static final int hybiaoqing_39=0x7f020133;
	public static final int hybiaoqing_40=0x7f020134;
	public static final int hybiaoqing_41=0x7f020135;
	public static final int hybiaoqing_42=0x7f020136;
	public static final int hybiaoqing_43=0x7f020137;
	public static final int hybiaoqing_44=0x7f020138;
	public static final int hybiaoqing_45=0x7f020139;
	public static final int hybiaoqing_46=0x7f02013a;
	public static final int hybiaoqing_47=0x7f02013b;
	public static final int hybiaoqing_48=0x7f02013c;
	public static final int hybiaoqing_49=0x7f02013d;
	public static final int hybiaoqing_50=0x7f02013e;
	public static final int hybiaoqing_51=0x7f02013f;
	public static final int hybiaoqing_52=0x7f020140;
	public static final int hybiaoqing_53=0x7f020141;
	public static final int hybiaoqing_54=0x7f020142;
	public static final int hybiaoqing_55=0x7f020143;
	public static final int hybiaoqing_56=0x7f020144;
	public static final int hybiaoqing_57=0x7f020145;
	public static final int hybiaoqing_58=0x7f020146;
	public static final int hybiaoqing_59=0x7f020147;
	public static final int hybiaoqing_60=0x7f020148;
	public static final int hybiaoqing_61=0x7f020149;
	public static final int hybiaoqing_62=0x7f02014a;
	public static final int hybiaoqing_63=0x7f02014b;
	public static final int hybiaoqing_64=0x7f02014c;
	public static final int hybiaoqing_65=0x7f02014d;
	public static final int hybiaoqing_66=0x7f02014e;
	public static final int hybiaoqing_67=0x7f02014f;
	public static final int hybiaoqing_68=0x7f020150;
	public static final int hybiaoqing_69=0x7f020151;
	public static final int hybiaoqing_70=0x7f020152;
	public static final int hybiaoqing_71=0x7f020153;
	public static final int hybiaoqing_72=0x7f020154;
	public static final int hybiaoqing_73=0x7f020155;
	public static final int hybiaoqing_74=0x7f020156;
	public static final int hybiaoqing_75=0x7f020157;
	public static final int hybiaoqing_76=0x7f020158;
	public static final int hybiaoqing_77=0x7f020159;
	public static final int hybiaoqing_78=0x7f02015a;
	public static final int hybiaoqing_79=0x7f02015b;
	public static final int hybiaoqing_80=0x7f02015c;
	public static final int hybiaoqing_81=0x7f02015d;
	public static final int hybiaoqing_82=0x7f02015e;
	public static final int hybiaoqing_83=0x7f02015f;
	public static final int hybiaoqing_84=0x7f020160;
	public static final int hybiaoqing_85=0x7f020161;
	public static final int hybiaoqing_86=0x7f020162;
	public static final int hybiaoqing_87=0x7f020163;
	public static final int hybiaoqing_88=0x7f020164;
	public static final int hybiaoqing_89=0x7f020165;
	public static final int hybiaoqing_90=0x7f020166;
	public static final int hybiaoqing_91=0x7f020167;
	public static final int hybiaoqing_92=0x7f020168;
	public static final int hybiaoqing_93=0x7f020169;
	public static final int hybiaoqing_94=0x7f02016a;
	public static final int hybiaoqing_95=0x7f02016b;
	public static final int hybiaoqing_96=0x7f02016c;
	public static final int hybiaoqing_97=0x7f02016d;
	public static final int hybiaoqing_98=0x7f02016e;
	/**
	 * hybiaoqing_99, not hybiaoqing_100, holds the last value of the block, 0x7f02010c + 99 =
	 * 0x7f02016f. icon follows at 0x7f020170, so a walk over the block by value ends on the field
	 * with suffix 99.
	 */
	public static final int hybiaoqing_99=0x7f02016f;
	public static final int icon=0x7f020170;
	public static final int image_ensure=0x7f020171;
	public static final int imageloding=0x7f020172;
	public static final int jiantou_back=0x7f020173;
	public static final int jiantou_back_bg=0x7f020174;
	public static final int light_app_icon=0x7f020175;
	public static final int light_done=0x7f020176;
	public static final int light_down=0x7f020177;
	public static final int light_downing=0x7f020178;
	public static final int light_pause=0x7f020179;
	public static final int light_refresh=0x7f02017a;
	public static final int light_update=0x7f02017b;
	public static final int login_head_normal=0x7f02017c;
	public static final int login_password_highlight=0x7f02017d;
	public static final int login_password_normal=0x7f02017e;
	public static final int login_password_wrong=0x7f02017f;
	public static final int login_qq_normal=0x7f020180;
	public static final int login_user_highlight=0x7f020181;
	public static final int login_user_normal=0x7f020182;
	public static final int login_user_wrong=0x7f020183;
	public static final int login_weibo_normal=0x7f020184;
	public static final int login_weixin_normal=0x7f020185;
	public static final int logo=0x7f020186;
	public static final int mailbox_icon=0x7f020187;
	public static final int media_large_v=0x7f020188;
	public static final int media_small_v=0x7f020189;
	public static final int mm_title_back_focused=0x7f02018a;
	public static final int mm_title_back_normal=0x7f02018b;
	public static final int mm_title_back_pressed=0x7f02018c;
	public static final int mmtitle_bg_alpha=0x7f02018d;
	public static final int mode_change_blur=0x7f02018e;
	public static final int mode_change_clear=0x7f02018f;
	public static final int mode_change_ensure=0x7f020190;
	public static final int mode_change_select=0x7f020191;
	public static final int monthly_rank_normal=0x7f020192;
	public static final int monthly_rank_selected=0x7f020193;
	public static final int morereview=0x7f020194;
	public static final int nav_application_highlight=0x7f020195;
	public static final int nav_application_normal=0x7f020196;
	public static final int nav_game_highlight=0x7f020197;
	public static final int nav_game_normal=0x7f020198;
	public static final int nav_global_return_transparent=0x7f020199;
	public static final int nav_global_search_normal=0x7f02019a;
	public static final int nav_home_highlight=0x7f02019b;
	public static final int nav_home_normal=0x7f02019c;
	public static final int nav_personal_highlight_msg=0x7f02019d;
	public static final int nav_personal_normal=0x7f02019e;
	public static final int nav_personal_normal_msg=0x7f02019f;
	public static final int nav_search_normal=0x7f0201a0;
	public static final int news_edit_xallout=0x7f0201a1;
	public static final int noti_icon=0x7f0201a2;
	/**
	 * This is the only field whose value does not follow the name order. By name it sits between
	 * noti_icon (0x7f0201a2) and open_autoloader (0x7f0201a3), yet its value is 0x7f020297, one
	 * past ygz at 0x7f020296, the top of the sorted run. Logic that infers name order from IDs, or
	 * takes the IDs between two fields as a name range, would place this field wrongly. Lookups
	 * through the field itself still work because its value is unique.
	 */
	public static final int notification_template_icon_bg=0x7f020297;
	/**
	 * Because the field above has no slot in the sorted run, open_autoloader is exactly one past
	 * noti_icon. Every field from here to ygz continues that run with no further gaps.
	 */
	public static final int open_autoloader=0x7f0201a3;
	/**
	 * person_base_iv comes before every personal_ name because, at the seventh character, '_'
	 * (0x5F) is lower than 'a' (0x61). It takes 0x7f0201a4, and the personal_ fields follow from
	 * 0x7f0201a5.
	 */
	public static final int person_base_iv=0x7f0201a4;
	public static final int personal_app_camera=0x7f0201a5;
	public static final int personal_app_financial=0x7f0201a6;
	public static final int personal_app_health=0x7f0201a7;
	public static final int personal_app_life=0x7f0201a8;
	public static final int personal_app_map=0x7f0201a9;
	public static final int personal_app_media=0x7f0201aa;
	public static final int personal_app_office=0x7f0201ab;
	public static final int personal_app_reading=0x7f0201ac;
	public static final int personal_app_shopping=0x7f0201ad;
	public static final int personal_app_social=0x7f0201ae;
	public static final int personal_app_study=0x7f0201af;
	public static final int personal_app_system=0x7f0201b0;
	public static final int personal_app_wallpaper=0x7f0201b1;
	public static final int personal_attention=0x7f0201b2;
	public static final int personal_bgsetting_imageloding=0x7f0201b3;
	public static final int personal_center_attention=0x7f0201b4;
	public static final int personal_center_follwer=0x7f0201b5;
	public static final int personal_change_color=0x7f0201b6;
	public static final int personal_dynamic=0x7f0201b7;
	public static final int personal_fans=0x7f0201b8;
	public static final int personal_favorites=0x7f0201b9;
	public static final int personal_game_action=0x7f0201ba;
	public static final int personal_game_brain=0x7f0201bb;
	public static final int personal_game_chess=0x7f0201bc;
	public static final int personal_game_child=0x7f0201bd;
	public static final int personal_game_manage=0x7f0201be;
	public static final int personal_game_net=0x7f0201bf;
	public static final int personal_game_other=0x7f0201c0;
	public static final int personal_game_role=0x7f0201c1;
	public static final int personal_game_shoot=0x7f0201c2;
	public static final int personal_game_sports=0x7f0201c3;
	public static final int personal_gologin_iv=0x7f0201c4;
	public static final int personal_goresigter_iv=0x7f0201c5;
	public static final int personal_history=0x7f0201c6;
	public static final int personal_icon=0x7f0201c7;
	public static final int personal_installed=0x7f0201c8;
	public static final int personal_skin_blur_default=0x7f0201c9;
	public static final int personal_skin_default=0x7f0201ca;
	public static final int personal_topic=0x7f0201cb;
	public static final int photo_default=0x7f0201cc;
	public static final int photos_bg=0x7f0201cd;
	public static final int pop_remind=0x7f0201ce;
	public static final int pop_update=0x7f0201cf;
	public static final int praise=0x7f0201d0;
	public static final int praised=0x7f0201d1;
	public static final int progress_big=0x7f0201d2;
	public static final int progress_update_dialog=0x7f0201d3;
	public static final int progressbar_drawable=0x7f0201d4;
	public static final int ratingbar_big_red_drawable=0x7f0201d5;
	public static final int ratingbar_drawable=0x7f0201d6;
	public static final int ratingbar_red_drawable=0x7f0201d7;
	public static final int red_progressdrawable=0x7f0201d8;
	public static final int refresh_arrow=0x7f0201d9;
	public static final int regist_login_back=0x7f0201da;
	public static final int regist_login_bg=0x7f0201db;
	public static final int register_head_normal=0x7f0201dc;
	public static final int relative_subject=0x7f0201dd;
	public static final int return_white=0x7f0201de;
	public static final int scrollbg=0x7f0201df;
	public static final int search_association=0x7f0201e0;
	public static final int search_back=0x7f0201e1;
	public static final int search_clear_word=0x7f0201e2;
	public static final int search_complete=0x7f0201e3;
	public static final int search_history_delete=0x7f0201e4;
	public static final int search_next=0x7f0201e5;
	public static final int search_page_alarm_clock_icon=0x7f0201e6;
	public static final int search_scan=0x7f0201e7;
	public static final int secret_security_icon=0x7f0201e8;
	/**
	 * The selecter_ and selector_ names form two separate runs because, at the seventh character,
	 * 'e' sorts before 'o': 0x7f0201e9 to 0x7f0201ee, then 0x7f0201ef to 0x7f0201f6.
	 * seletor_third_login follows at 0x7f0201f7 because, at the fifth character, its 't' is higher
	 * than 'c'. Searching for one spelling does not find the fields spelled the other ways.
	 */
	public static final int selecter_home_banner_four_app_bg=0x7f0201e9;
	public static final int selecter_monthly_rank_bg=0x7f0201ea;
	public static final int selecter_round_3077e3_21519a=0x7f0201eb;
	public static final int selecter_round_58c62a_3c861c=0x7f0201ec;
	public static final int selecter_star_area_list_item_bg=0x7f0201ed;
	public static final int selecter_weekly_rank_bg=0x7f0201ee;
	public static final int selector_color_grey_blue=0x7f0201ef;
	public static final int selector_homepager_bottom_textcolor=0x7f0201f0;
	public static final int selector_login_regisit_bg=0x7f0201f1;
	public static final int selector_loginalert_login=0x7f0201f2;
	public static final int selector_send_btn=0x7f0201f3;
	public static final int selector_subject_click_bg=0x7f0201f4;
	public static final int selector_welcom4_btn=0x7f0201f5;
	public static final int selector_welcom_btn=0x7f0201f6;
	public static final int seletor_third_login=0x7f0201f7;
	public static final int serach_delete=0x7f0201f8;
	public static final int serach_edit=0x7f0201f9;
	public static final int setting_about=0x7f0201fa;
	public static final int setting_autodelete=0x7f0201fb;
	public static final int setting_cancellogin=0x7f0201fc;
	public static final int setting_clear=0x7f0201fd;
	public static final int setting_compatible=0x7f0201fe;
	public static final int setting_fans=0x7f0201ff;
	public static final int setting_feedback=0x7f020200;
	public static final int setting_network_diagnosis=0x7f020201;
	public static final int setting_space=0x7f020202;
	public static final int setting_wifi=0x7f020203;
	public static final int settings=0x7f020204;
	/**
	 * The shape_ fields take 93 consecutive entries, 0x7f020205 to 0x7f020261, the largest run
	 * sharing one prefix here. Within it, names order by their next differing character, so
	 * related fields can end up far apart. For example, shape_button_send_press is at 0x7f020208
	 * but shape_send_btn_press is at 0x7f02024d.
	 */
	public static final int shape_applist_banner_point_normal=0x7f020205;
	public static final int shape_applist_banner_point_selected=0x7f020206;
	public static final int shape_box_e0e0e0=0x7f020207;
	public static final int shape_button_send_press=0x7f020208;
	public static final int shape_button_send_pressed=0x7f020209;
	public static final int shape_circle_black_50transparent=0x7f02020a;
	public static final int shape_circle_red=0x7f02020b;
	public static final int shape_circle_translucence=0x7f02020c;
	public static final int shape_clircle_setting_off=0x7f02020d;
	public static final int shape_clircle_setting_on=0x7f02020e;
	public static final int shape_gray_block=0x7f02020f;
	public static final int shape_icon_bg=0x7f020210;
	public static final int shape_input_nickname_bg=0x7f020211;
	public static final int shape_item_comment=0x7f020212;
	public static final int shape_line_horizontal_gray=0x7f020213;
	public static final int shape_loginalert_login_normal=0x7f020214;
	public static final int shape_loginalert_login_press=0x7f020215;
	public static final int shape_no_enable=0x7f020216;
	public static final int shape_only_box=0x7f020217;
	public static final int shape_projection=0x7f020218;
	public static final int shape_rectagle_splash_skip0=0x7f020219;
	public static final int shape_rectagle_splash_skip1=0x7f02021a;
	public static final int shape_rectangle_blue_dialog_normal=0x7f02021b;
	public static final int shape_rectangle_bottom_round_blue_dialog_press=0x7f02021c;
	public static final int shape_rectangle_bottom_round_white_dialog_normal=0x7f02021d;
	public static final int shape_rectangle_bule=0x7f02021e;
	public static final int shape_rectangle_bule_download_normal=0x7f02021f;
	public static final int shape_rectangle_bule_download_press=0x7f020220;
	public static final int shape_rectangle_bule_normal=0x7f020221;
	public static final int shape_rectangle_bule_press=0x7f020222;
	public static final int shape_rectangle_dialog=0x7f020223;
	public static final int shape_rectangle_disselect=0x7f020224;
	public static final int shape_rectangle_green_normal=0x7f020225;
	public static final int shape_rectangle_green_press=0x7f020226;
	public static final int shape_rectangle_hollow_bule_normal=0x7f020227;
	public static final int shape_rectangle_hollow_bule_press=0x7f020228;
	public static final int shape_rectangle_hollow_gray=0x7f020229;
	public static final int shape_rectangle_hollow_gray_normal=0x7f02022a;
	public static final int shape_rectangle_hollow_gray_press=0x7f02022b;
	public static final int shape_rectangle_hollow_see_more_bg=0x7f02022c;
	public static final int shape_rectangle_login_before=0x7f02022d;
	public static final int shape_rectangle_login_normal=0x7f02022e;
	public static final int shape_rectangle_login_press=0x7f02022f;
	public static final int shape_rectangle_orange_normal=0x7f020230;
	public static final int shape_rectangle_orange_press=0x7f020231;
	public static final int shape_rectangle_round_abnormal_connect_normal=0x7f020232;
	public static final int shape_rectangle_round_abnormal_connect_press=0x7f020233;
	public static final int shape_rectangle_round_blue_personal_login_normal=0x7f020234;
	public static final int shape_rectangle_round_blue_personal_login_press=0x7f020235;
	public static final int shape_rectangle_round_gray=0x7f020236;
	public static final int shape_rectangle_round_gray_bule_ed=0x7f020237;
	public static final int shape_rectangle_round_gray_ed=0x7f020238;
	public static final int shape_rectangle_round_gray_ed2=0x7f020239;
	public static final int shape_rectangle_round_gray_login_bg=0x7f02023a;
	public static final int shape_rectangle_round_hot_apps_download_normal=0x7f02023b;
	public static final int shape_rectangle_round_hot_apps_download_press=0x7f02023c;
	public static final int shape_rectangle_round_loading_bg=0x7f02023d;
	public static final int shape_rectangle_round_personal_login_normal=0x7f02023e;
	public static final int shape_rectangle_round_personal_login_press=0x7f02023f;
	public static final int shape_rectangle_round_return_top_normal=0x7f020240;
	public static final int shape_rectangle_round_return_top_press=0x7f020241;
	public static final int shape_rectangle_round_white=0x7f020242;
	public static final int shape_rectangle_select=0x7f020243;
	public static final int shape_rectangle_subject_listitem=0x7f020244;
	public static final int shape_rectangle_top_round_dialog_bg=0x7f020245;
	public static final int shape_rectangle_wait_normal=0x7f020246;
	public static final int shape_rectangle_wait_press=0x7f020247;
	public static final int shape_rectangular_round2dp_red=0x7f020248;
	public static final int shape_round_white_b3_frame=0x7f020249;
	public static final int shape_semicircle_attention_normal=0x7f02024a;
	public static final int shape_semicircle_attention_press=0x7f02024b;
	public static final int shape_send_btn_normal=0x7f02024c;
	public static final int shape_send_btn_press=0x7f02024d;
	/**
	 * The four shape_serach_rank_ fields are ordered one, other, three, two, the alphabetical
	 * order of those words. Their values, 0x7f02024e to 0x7f020251, therefore do not rise with
	 * rank: two (0x7f020251) is higher than three (0x7f020250). Adding a rank number to 0x7f02024e
	 * lands on the wrong field, so each must be picked by name.
	 */
	public static final int shape_serach_rank_one=0x7f02024e;
	public static final int shape_serach_rank_other=0x7f02024f;
	public static final int shape_serach_rank_three=0x7f020250;
	public static final int shape_serach_rank_two=0x7f020251;
	public static final int shape_setting_togglebtn_normal=0x7f020252;
	public static final int shape_setting_togglebtn_press=0x7f020253;
	public static final int shape_star_area_list_item_bg_grey=0x7f020254;
	public static final int shape_star_area_list_item_bg_while=0x7f020255;
	public static final int shape_star_center_album_iv=0x7f020256;
	public static final int shape_star_sharedetail1=0x7f020257;
	public static final int shape_sub_comment_bg=0x7f020258;
	public static final int shape_subject_detail_rectangle_bg=0x7f020259;
	public static final int shape_subject_detail_rectangle_bg2=0x7f02025a;
	public static final int shape_subject_other=0x7f02025b;
	public static final int shape_subject_relsubject=0x7f02025c;
	public static final int shape_welcom4_btn=0x7f02025d;
	public static final int shape_welcom4_btn2=0x7f02025e;
	public static final int shape_white_block=0x7f02025f;
	public static final int shape_white_blue_edge_block=0x7f020260;
	public static final int shape_white_corners=0x7f020261;
	public static final int share=0x7f020262;
	/**
	 * share_03_00 to share_03_05 hold six consecutive values, 0x7f020263 to 0x7f020268. Here the
	 * two-digit suffix does equal the offset; for example, share_03_03 is 0x7f020263 + 3 =
	 * 0x7f020266. share_comments comes right after at 0x7f020269 because '0' (0x30) sorts before
	 * 'c'.
	 */
	public static final int share_03_00=0x7f020263;
	public static final int share_03_01=0x7f020264;
	public static final int share_03_02=0x7f020265;
	public static final int share_03_03=0x7f020266;
	public static final int share_03_04=0x7f020267;
	public static final int share_03_05=0x7f020268;
	public static final int share_comments=0x7f020269;
	public static final int snackbar_background=0x7f02026a;
	public static final int special_topic_praise_click_after=0x7f02026b;
	public static final int special_topic_praise_normal=0x7f02026c;
	public static final int spinner_big_inner=0x7f02026d;
	public static final int spinner_big_outer=0x7f02026e;
	public static final int splash_btn_enter=0x7f02026f;
	public static final int splash_main_logo=0x7f020270;
	public static final int star_audio_pause_icon=0x7f020271;
	public static final int star_audio_play_icon=0x7f020272;
	public static final int star_center_bg=0x7f020273;
	public static final int star_gz=0x7f020274;
	public static final int star_poster_bg=0x7f020275;
	public static final int star_ygz=0x7f020276;
	public static final int starshare_focus_ok_icon=0x7f020277;
	public static final int starshare_focushe_icon=0x7f020278;
	public static final int starshare_more=0x7f020279;
	public static final int starshare_zan_normal=0x7f02027a;
	public static final int starshare_zan_ok=0x7f02027b;
	public static final int subject_detail_praise_after=0x7f02027c;
	public static final int subject_detail_topic_collect_after=0x7f02027d;
	public static final int subject_detail_topic_collect_normal=0x7f02027e;
	public static final int subject_itempic_loading=0x7f02027f;
	public static final int summer=0x7f020280;
	/**
	 * The bare name tips_bubble sorts before its five suffixed forms by the prefix rule and takes
	 * 0x7f020281. The suffixed forms follow at 0x7f020282 to 0x7f020286, in the order of their
	 * final letters, p through t.
	 */
	public static final int tips_bubble=0x7f020281;
	public static final int tips_bubble_idp=0x7f020282;
	public static final int tips_bubble_idq=0x7f020283;
	public static final int tips_bubble_idr=0x7f020284;
	public static final int tips_bubble_ids=0x7f020285;
	public static final int tips_bubble_idt=0x7f020286;
	public static final int update_ic_notify=0x7f020287;
	public static final int web_back=0x7f020288;
	public static final int web_menu=0x7f020289;
	public static final int web_stop=0x7f02028a;
	public static final int weekly_top_rank_normal=0x7f02028b;
	public static final int weekly_top_rank_selected=0x7f02028c;
	public static final int white_round=0x7f02028d;
	public static final int window_login_camera=0x7f02028e;
	/**
	 * window_login_close comes before window_login_close_image by the prefix rule, at 0x7f02028f
	 * and 0x7f020290. window_login_image follows at 0x7f020291 because 'c' sorts before 'i'. The
	 * three window_login_share_ fields then take 0x7f020292 to 0x7f020294 in alphabetical order.
	 */
	public static final int window_login_close=0x7f02028f;
	public static final int window_login_close_image=0x7f020290;
	public static final int window_login_image=0x7f020291;
	public static final int window_login_share_qq=0x7f020292;
	public static final int window_login_share_wechat_friend=0x7f020293;
	public static final int window_login_share_weibo=0x7f020294;
	public static final int xlistview_arrow=0x7f020295;
	/**
	 * ygz is last in name order and holds 0x7f020296. The highest value in the class, 0x7f020297,
	 * belongs to notification_template_icon_bg, so the last name and the largest value are on
	 * different fields. A range check from abc_ab_share_pack_mtrl_alpha up to ygz covers only 663
	 * of the 664 IDs.
	 */
	public static final int ygz=0x7f020296;
}
