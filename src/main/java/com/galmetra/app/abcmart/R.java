package com.galmetra.app.abcmart;

public final class R {
    private R() {}

    public static final class anim {
        public static int anim_slide_in_bottom = 2130771980;
        public static int anim_slide_in_left = 2130771981;
        public static int anim_slide_in_right = 2130771982;
        public static int anim_slide_in_top = 2130771983;
        public static int anim_slide_out_bottom = 2130771984;
        public static int anim_slide_out_left = 2130771985;
        public static int anim_slide_out_right = 2130771986;
        public static int anim_slide_out_top = 2130771987;
        public static int anim_translate_right = 2130771988;
        private anim() {}
    }

    public static final class color {
        public static int colorABC = 2131099693;
        public static int colorABCMart = 2131099694;
        public static int colorAccent = 2131099695;
        public static int colorBlack = 2131099696;
        public static int colorBody = 2131099697;
        public static int colorConfirm = 2131099698;
        public static int colorNotConfirm = 2131099699;
        public static int colorPrimary = 2131099700;
        public static int colorPrimaryDark = 2131099701;
        public static int colorPushBar = 2131099702;
        public static int colorPushGray = 2131099703;
        public static int colorWhite = 2131099704;
        private color() {}
    }

    public static final class drawable {
        public static int btn_back_nor = 2131230842;
        public static int btn_exit_nor = 2131230847;
        public static int btn_exit_w_dim = 2131230848;
        public static int btn_exit_w_pre = 2131230850;
        public static int btn_pause_nor = 2131230851;
        public static int checkbox_off = 2131230856;
        public static int checkbox_on = 2131230857;
        public static int dialog_background_round = 2131230882;
        public static int ic_launcher_background = 2131230890;
        public static int ic_launcher_foreground = 2131230891;
        public static int ic_noti = 2131230899;
        public static int ico_bullet = 2131230901;
        public static int ico_push = 2131230902;
        public static int img_app_access = 2131230903;
        public static int img_kakao = 2131230904;
        public static int img_system_err = 2131230905;
        public static int loading_ani = 2131230906;
        public static int loading_art_01 = 2131230907;
        public static int loading_art_02 = 2131230908;
        public static int loading_art_03 = 2131230909;
        public static int loading_art_04 = 2131230910;
        public static int loading_art_05 = 2131230911;
        public static int loading_art_06 = 2131230912;
        public static int loading_art_07 = 2131230913;
        public static int loading_art_08 = 2131230914;
        public static int logo_splash_abcmart = 2131230915;
        public static int switch_thumb = 2131230987;
        public static int switch_thumb_selector = 2131230988;
        public static int switch_track_off = 2131230989;
        public static int switch_track_on = 2131230990;
        public static int switch_track_selector = 2131230991;
        public static int toggle_off = 2131230993;
        public static int toggle_on = 2131230994;
        public static int touch_id = 2131230997;
        private drawable() {}
    }

    public static final class font {
        public static int montserrat_bold = 2131296256;
        public static int montserrat_regular = 2131296257;
        public static int montserrat_semibold = 2131296258;
        public static int notosanscjkkr_bold = 2131296259;
        public static int notosanscjkkr_medium = 2131296260;
        public static int notosanscjkkr_regular = 2131296261;
        private font() {}
    }

    public static final class id {
        public static int btn_setting_login = 2131361893;
        public static int btn_setting_save_delete = 2131361894;
        public static int btn_setting_version_update = 2131361895;
        public static int const_kakao_title_area = 2131361923;
        public static int const_setting_bio_parent = 2131361924;
        public static int const_setting_body = 2131361925;
        public static int const_setting_title_bar = 2131361926;
        public static int const_splash_normal = 2131361927;
        public static int img_access_guide = 2131362030;
        public static int img_finger_dialog_image = 2131362033;
        public static int img_kakao_back = 2131362034;
        public static int img_kakao_powered_by = 2131362035;
        public static int img_kakao_voice_start = 2131362036;
        public static int img_kakao_voice_stop = 2131362037;
        public static int img_main_error = 2131362038;
        public static int img_main_title_bar = 2131362039;
        public static int img_push_bullet = 2131362040;
        public static int img_push_checkbox = 2131362041;
        public static int img_push_icon = 2131362042;
        public static int img_setting_ad_switch = 2131362043;
        public static int img_setting_back = 2131362044;
        public static int img_setting_bio_switch = 2131362045;
        public static int img_setting_night_switch = 2131362046;
        public static int img_splash_background = 2131362047;
        public static int img_splash_error = 2131362048;
        public static int img_splash_icon = 2131362049;
        public static int ivLoading = 2131362058;
        public static int linear_main_parent = 2131362070;
        public static int permission_end_bar = 2131362185;
        public static int permission_grant_switch = 2131362186;
        public static int permission_grant_txt = 2131362187;
        public static int permission_title = 2131362188;
        public static int permission_title_bar = 2131362189;
        public static int push_switch_dummy = 2131362196;
        public static int push_switch_parent = 2131362197;
        public static int relative_main_title_bar = 2131362201;
        public static int scroll_setting_body = 2131362219;
        public static int test_mark = 2131362287;
        public static int txt_access_confirm = 2131362321;
        public static int txt_finger_dialog_comment = 2131362328;
        public static int txt_finger_dialog_confirm = 2131362329;
        public static int txt_finger_dialog_title = 2131362330;
        public static int txt_kakao_main_comment = 2131362331;
        public static int txt_kakao_result_speech = 2131362332;
        public static int txt_kakao_title = 2131362333;
        public static int txt_main_title_bar = 2131362334;
        public static int txt_push_agree = 2131362335;
        public static int txt_push_content = 2131362336;
        public static int txt_push_disagree = 2131362337;
        public static int txt_push_marketing = 2131362338;
        public static int txt_push_marketing_body = 2131362339;
        public static int txt_push_night = 2131362340;
        public static int txt_push_setting = 2131362341;
        public static int txt_setting_login_bio = 2131362342;
        public static int txt_setting_login_id = 2131362343;
        public static int txt_setting_login_title = 2131362344;
        public static int txt_setting_push_ad = 2131362345;
        public static int txt_setting_push_ad_body = 2131362346;
        public static int txt_setting_push_alert = 2131362347;
        public static int txt_setting_push_alert_yn = 2131362348;
        public static int txt_setting_push_night = 2131362349;
        public static int txt_setting_push_night_body = 2131362350;
        public static int txt_setting_push_title = 2131362351;
        public static int txt_setting_sub_save = 2131362352;
        public static int txt_setting_sub_title = 2131362353;
        public static int txt_setting_title = 2131362354;
        public static int txt_setting_version = 2131362355;
        public static int txt_setting_version_title = 2131362356;
        public static int txt_splash_copyright = 2131362357;
        public static int view_finger_dialog_bar = 2131362365;
        public static int view_setting_bar1 = 2131362367;
        public static int view_setting_bar10 = 2131362368;
        public static int view_setting_bar2 = 2131362369;
        public static int view_setting_bar3 = 2131362370;
        public static int view_setting_bar4 = 2131362371;
        public static int view_setting_bar4_1 = 2131362372;
        public static int view_setting_bar5 = 2131362373;
        public static int view_setting_bar6 = 2131362374;
        public static int view_setting_bar7 = 2131362375;
        public static int view_setting_bar8 = 2131362376;
        public static int view_setting_bar9 = 2131362377;
        public static int web_view = 2131362385;
        public static int web_view_main = 2131362386;
        private id() {}
    }

    public static final class layout {
        public static int activity_access = 2131558428;
        public static int activity_kakao_speech = 2131558431;
        public static int activity_main = 2131558432;
        public static int activity_push = 2131558433;
        public static int activity_setting = 2131558434;
        public static int activity_splash = 2131558435;
        public static int activity_video_webview = 2131558436;
        public static int dialog_custom_confirm = 2131558454;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int icon_shorcut_delivery = 2131689473;
        public static int icon_shorcut_membership = 2131689474;
        public static int icon_shorcut_menu_default = 2131689475;
        public static int icon_shorcut_search = 2131689476;
        public static int icon_shorcut_shoppingbag = 2131689477;
        private mipmap() {}
    }

    public static final class raw {
        public static int ani_voice = 2131820544;
        private raw() {}
    }

    public static final class string {
        public static int CLOSE = 2131886080;
        public static int SETTING = 2131886081;
        public static int app_name = 2131886113;
        public static int app_scheme = 2131886114;
        public static int app_test_name = 2131886115;
        public static int app_title_bar = 2131886116;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886141;
        public static int compose_disabled_message1 = 2131886160;
        public static int compose_disabled_message2 = 2131886161;
        public static int compose_shortcut_long_label1 = 2131886162;
        public static int compose_shortcut_long_label2 = 2131886163;
        public static int compose_shortcut_short_label1 = 2131886164;
        public static int compose_shortcut_short_label2 = 2131886165;
        public static int default_web_client_id = 2131886168;
        public static int dialog_cancel = 2131886169;
        public static int dialog_confirm = 2131886170;
        public static int finger_dialog_allow = 2131886179;
        public static int finger_dialog_fail = 2131886180;
        public static int finger_dialog_fail_comment = 2131886181;
        public static int finger_dialog_first_message = 2131886182;
        public static int finger_dialog_login = 2131886183;
        public static int finger_dialog_login_comment = 2131886184;
        public static int finger_dialog_login_confirm = 2131886185;
        public static int finger_dialog_login_setting = 2131886186;
        public static int finger_dialog_none_biodata = 2131886187;
        public static int finger_dialog_try = 2131886188;
        public static int finger_dialog_try_comment = 2131886189;
        public static int firebase_database_url = 2131886192;
        public static int gcm_defaultSenderId = 2131886193;
        public static int google_api_key = 2131886194;
        public static int google_app_id = 2131886195;
        public static int google_crash_reporting_api_key = 2131886196;
        public static int google_storage_bucket = 2131886197;
        public static int kakao_app_key = 2131886201;
        public static int kakao_main_comment_start = 2131886202;
        public static int kakao_main_comment_start_body = 2131886203;
        public static int kakao_main_comment_stop = 2131886204;
        public static int kakao_main_comment_stop_body = 2131886205;
        public static int kakao_title = 2131886206;
        public static int location_terms_agree = 2131886207;
        public static int location_terms_disagree = 2131886208;
        public static int main_back = 2131886225;
        public static int network_check_comment = 2131886310;
        public static int network_service_check_comment = 2131886311;
        public static int project_id = 2131886324;
        public static int push_agree = 2131886325;
        public static int push_comment_ad = 2131886326;
        public static int push_comment_marketing = 2131886327;
        public static int push_comment_marketing_body = 2131886328;
        public static int push_comment_night = 2131886329;
        public static int push_comment_setting = 2131886330;
        public static int push_disagree = 2131886331;
        public static int rationale_calendar = 2131886332;
        public static int rationale_camera = 2131886333;
        public static int rationale_contacts = 2131886334;
        public static int rationale_location = 2131886335;
        public static int rationale_microphone = 2131886336;
        public static int rationale_noti = 2131886337;
        public static int rationale_phone = 2131886338;
        public static int rationale_sensors = 2131886340;
        public static int rationale_sms = 2131886341;
        public static int rationale_storage = 2131886342;
        public static int setting_login_bio = 2131886350;
        public static int setting_login_login = 2131886351;
        public static int setting_login_logout = 2131886352;
        public static int setting_login_plz = 2131886353;
        public static int setting_login_title = 2131886354;
        public static int setting_push_ad = 2131886356;
        public static int setting_push_ad_body = 2131886357;
        public static int setting_push_agree_dialog = 2131886358;
        public static int setting_push_agree_dialog2 = 2131886359;
        public static int setting_push_alert = 2131886360;
        public static int setting_push_alert_OFF = 2131886361;
        public static int setting_push_alert_ON = 2131886362;
        public static int setting_push_disagree_dialog = 2131886363;
        public static int setting_push_night = 2131886364;
        public static int setting_push_night_agree_dialog = 2131886365;
        public static int setting_push_night_body = 2131886366;
        public static int setting_push_night_disagree_dialog = 2131886367;
        public static int setting_push_title = 2131886371;
        public static int setting_sub_delete = 2131886372;
        public static int setting_sub_delete_comment = 2131886373;
        public static int setting_sub_save = 2131886374;
        public static int setting_sub_title = 2131886375;
        public static int setting_title = 2131886376;
        public static int setting_version = 2131886377;
        public static int setting_version_title = 2131886378;
        public static int setting_version_update = 2131886379;
        public static int setting_version_update_done = 2131886380;
        public static int setting_version_update_store = 2131886381;
        public static int shorcut_menu_delivery = 2131886382;
        public static int shorcut_menu_membership = 2131886383;
        public static int shorcut_menu_search = 2131886384;
        public static int shorcut_menu_shoppingbag = 2131886385;
        public static int splash_copyright = 2131886388;
        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int BarcodeTheme = 2131951628;
        public static int Transparent = 2131952364;
        private style() {}
    }
}
