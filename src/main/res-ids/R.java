package com.dorvilin.cyjx.market;

public final class R {

    public static final class anim {
        public static final int abc_fade_in = 2131034112;
        public static final int abc_fade_out = 2131034113;
        public static final int abc_grow_fade_in_from_bottom = 2131034114;
        public static final int abc_popup_enter = 2131034115;
        public static final int abc_popup_exit = 2131034116;
        public static final int abc_shrink_fade_out_from_bottom = 2131034117;
        public static final int abc_slide_in_bottom = 2131034118;
        public static final int abc_slide_in_top = 2131034119;
        public static final int abc_slide_out_bottom = 2131034120;
        public static final int abc_slide_out_top = 2131034121;
        public static final int activity_bootom_close = 2131034122;
        public static final int activity_bootom_open = 2131034123;
        public static final int add_one = 2131034124;
        public static final int add_one2 = 2131034125;
        public static final int add_one3 = 2131034126;
        public static final int delete_app_anim = 2131034127;
        public static final int dialog_bottom_enter = 2131034128;
        public static final int dialog_bottom_exit = 2131034129;
        public static final int fab_in = 2131034130;
        public static final int fab_out = 2131034131;
        public static final int hide_move_down = 2131034132;
        public static final int hide_move_up = 2131034133;
        public static final int like_add_one = 2131034134;
        public static final int new_dync_in_from_bottom = 2131034135;
        public static final int new_dync_in_from_left = 2131034136;
        public static final int new_dync_in_from_right = 2131034137;
        public static final int new_dync_in_from_top = 2131034138;
        public static final int new_dync_out_to_bottom = 2131034139;
        public static final int new_dync_out_to_left = 2131034140;
        public static final int new_dync_out_to_right = 2131034141;
        public static final int new_dync_out_to_top = 2131034142;
        public static final int preload01_anim = 2131034143;
        public static final int roll_anim = 2131034144;
        public static final int roll_anim2 = 2131034145;
        public static final int show_move_down = 2131034146;
        public static final int show_move_up = 2131034147;
        public static final int shrink = 2131034148;
        public static final int slide_left_in = 2131034149;
        public static final int slide_left_out = 2131034150;
        public static final int slide_right_in = 2131034151;
        public static final int slide_right_out = 2131034152;
        public static final int snackbar_in = 2131034153;
        public static final int snackbar_out = 2131034154;
        public static final int still = 2131034155;
        public static final int tip = 2131034156;
        public static final int waitandload = 2131034157;
    }

    public static final class animator {
        public static final int animator = 2131099648;
        public static final int loading_imageview_animator = 2131099649;
    }

    public static final class array {
        public static final int discovery_tabs_name = 2131623939;
        public static final int download_center_tab = 2131623940;
        public static final int jazzy_effects = 2131623941;
        public static final int login = 2131623942;
        public static final int msg_type = 2131623943;
        public static final int nologin_setting = 2131623944;
        public static final int other_pcenter = 2131623945;
        public static final int personalcenter = 2131623946;
        public static final int security_issues = 2131623947;
        public static final int setting = 2131623948;
        public static final int share_platform_page0 = 2131623949;
        public static final int share_platform_page1 = 2131623950;
        public static final int test = 2131623951;
        public static final int umeng_fb_contact_key_array = 2131623936;
        public static final int umeng_fb_contact_type_array = 2131623937;
        public static final int umeng_fb_tabs_title = 2131623938;
    }
}
