// Resource numbers that current code uses raw, for types the first R files do not pin. The build
// pins each to the name of the resource it means (src/main/res), so the number keeps its value.
package com.dorvilin.cyjx.market;

/**
 * Nested classes group the numbers by resource type, as R does, so a use reads RawIds.layout.name
 * in the same way as R.layout.name. Every field is a compile-time constant, so Java copies its
 * value into each class that uses it, and a changed number reaches those classes only when they
 * are recompiled.
 */
public final class RawIds {
    /**
     * Numbers meant as layout resource ids. Within the class the values rise in the order listed
     * and none repeats.
     */
    public static final class layout {
        public static final int activity_message_center = 2130968622;
        public static final int activity_star_center = 2130968645;
        public static final int option_picker_dialog = 2130968671;
        public static final int text_edit_dialog = 2130968672;
        public static final int task_list_dialog = 2130968673;
        public static final int drop_down_list_footer = 2130968676;
        public static final int loading_pager_empty = 2130968678;
        public static final int feedback_item_user = 2130968681;
        public static final int feedback_item_dev_reply = 2130968682;
        public static final int hot_apps_dialog = 2130968755;
        public static final int search_result_banner = 2130968756;
        public static final int search_suggestion_item = 2130968796;
        public static final int hot_apps_page = 2130968799;
        public static final int task_list_header = 2130968829;
        public static final int topic_comment_item = 2130968844;
        public static final int smooth_progress_bar = 2130968847;
        public static final int loading_pager_error = 2130968853;
        public static final int loading_pager_loading = 2130968854;
        public static final int flying_badge = 2130968855;
        public static final int item_necessary_install = 2130968858;
        public static final int dialog_avatar_image = 2130968873;
    }
    /**
     * Numbers meant as string resource ids, rising in the order listed with no repeats. Entries
     * such as share_c and share_f go only by their names here.
     */
    public static final class string {
        public static final int comment_current_version = 2131296374;
        public static final int download_incompatible_message = 2131296408;
        public static final int download_incompatible_title = 2131296409;
        public static final int hot_apps_title_top = 2131296415;
        public static final int download_state_continue = 2131296431;
        public static final int download_state_download = 2131296432;
        public static final int download_state_pause = 2131296433;
        /**
         * The eight download_state entries, continue to waiting, hold consecutive numbers, but
         * each is listed under its own name.
         */
        public static final int download_state_install = 2131296434;
        public static final int download_state_installing = 2131296435;
        public static final int download_state_open = 2131296436;
        public static final int download_state_update = 2131296437;
        public static final int download_state_waiting = 2131296438;
        public static final int comment_from = 2131296465;
        public static final int comment_success = 2131296468;
        /**
         * The three drop_down_list_footer texts hold consecutive numbers: default, loading, then
         * click.
         */
        public static final int drop_down_list_footer_default_text = 2131296499;
        public static final int drop_down_list_footer_loading_text = 2131296500;
        public static final int drop_down_list_footer_click_text = 2131296501;
        public static final int update_install_label = 2131296530;
        public static final int update_retry_label = 2131296532;
        public static final int hot_apps_title_recent = 2131296538;
        public static final int comment_old_version = 2131296548;
        public static final int hot_apps_install = 2131296566;
        public static final int share_site_name = 2131296575;
        public static final int share_install_qq = 2131296585;
        public static final int share_app_not_installed = 2131296586;
        public static final int share_install_sina_weibo = 2131296588;
        public static final int share_install_wechat = 2131296589;
        public static final int share_install_yixin = 2131296590;
        public static final int necessary_installed = 2131296591;
        public static final int diagnose_result_abnormal = 2131296618;
        public static final int diagnose_result_normal = 2131296622;
        public static final int main_refresh_success = 2131296684;
        public static final int share_c = 2131296731;
        public static final int share_f = 2131296732;
        public static final int cn_share_ok = 2131296743;
        public static final int share_app_text = 2131296744;
        public static final int download_mobile_message = 2131296823;
        public static final int download_mobile_title = 2131296854;
    }
    /**
     * Numbers meant as style resource ids; only three are listed.
     */
    public static final class style {
        public static final int Theme_ShareDialog = 2131427500;
        public static final int HotAppsDialogAnimation = 2131427655;
        public static final int Theme_update_dialog = 2131427701;
    }
    /**
     * A single dimension resource number.
     */
    public static final class dimen {
        public static final int drop_down_list_pull_distance = 2131362019;
    }
    /**
     * A single attribute resource number, kept apart from the other types so it cannot be mistaken
     * for a style id.
     */
    public static final class attr {
        public static final int circularProgressBarStyle = 2130771969;
    }
    /**
     * Numbers meant as colour resource ids. The number ranges of the classes do not overlap, so no
     * value here appears under two types.
     */
    public static final class color {
        /**
         * The fourteen category_app_bg entries, _00 to _13, are numbered one apart in suffix
         * order.
         */
        public static final int category_app_bg_00 = 2131689482;
        public static final int category_app_bg_01 = 2131689483;
        public static final int category_app_bg_02 = 2131689484;
        public static final int category_app_bg_03 = 2131689485;
        public static final int category_app_bg_04 = 2131689486;
        public static final int category_app_bg_05 = 2131689487;
        public static final int category_app_bg_06 = 2131689488;
        public static final int category_app_bg_07 = 2131689489;
        public static final int category_app_bg_08 = 2131689490;
        public static final int category_app_bg_09 = 2131689491;
        public static final int category_app_bg_10 = 2131689492;
        public static final int category_app_bg_11 = 2131689493;
        public static final int category_app_bg_12 = 2131689494;
        public static final int category_app_bg_13 = 2131689495;
        /**
         * The two diagnose_text colours are consecutive numbers, abnormal before normal.
         */
        public static final int diagnose_text_abnormal = 2131689528;
        public static final int diagnose_text_normal = 2131689529;
        /**
         * The eleven category_game_bg entries, _00 to _10, are numbered one apart in suffix order,
         * in a separate run from the app colours.
         */
        public static final int category_game_bg_00 = 2131689568;
        public static final int category_game_bg_01 = 2131689569;
        public static final int category_game_bg_02 = 2131689570;
        public static final int category_game_bg_03 = 2131689571;
        public static final int category_game_bg_04 = 2131689572;
        public static final int category_game_bg_05 = 2131689573;
        public static final int category_game_bg_06 = 2131689574;
        public static final int category_game_bg_07 = 2131689575;
        public static final int category_game_bg_08 = 2131689576;
        public static final int category_game_bg_09 = 2131689577;
        public static final int category_game_bg_10 = 2131689578;
        public static final int necessary_installed_text = 2131689595;
        /**
         * The highest colour number listed here.
         */
        public static final int default_image_loading = 2131689625;
    }
}
