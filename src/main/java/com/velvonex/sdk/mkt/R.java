package com.velvonex.sdk.mkt;

public final class R {

    public static final class anim {
        public static final int jh_in_from_left = 0x7f010000;
        public static final int jh_in_from_right = 0x7f010001;
        public static final int jh_out_to_left = 0x7f010002;
        public static final int jh_out_to_right = 0x7f010003;
        public static final int jh_slide_top_in = 0x7f010004;
        public static final int jh_slide_top_out = 0x7f010005;
    }

    public static final class color {
        public static final int jh_appease_color_005 = 0x7f040000;
        public static final int jh_appease_color_333 = 0x7f040001;
        public static final int jh_appease_color_7c7 = 0x7f040002;
        public static final int jh_appease_color_b1b = 0x7f040003;
        public static final int jh_appease_color_dcd = 0x7f040004;
        public static final int jh_appease_color_ff7 = 0x7f040005;
        public static final int jh_appease_color_ffb = 0x7f040006;
        public static final int jh_appease_color_fff = 0x7f040007;

        /**
         * 按钮颜色
         */
        public static final int jh_button_blue_default = 0x7f040008;

        /**
         * 按钮点击后的颜色
         */
        public static final int jh_button_blue_press = 0x7f040009;
        public static final int jh_button_white_default = 0x7f04000a;
        public static final int jh_button_white_press = 0x7f04000b;
        public static final int jh_color_005 = 0x7f04000c;
        public static final int jh_color_4ae = 0x7f04000d;
        public static final int jh_color_a67 = 0x7f04000e;
        public static final int jh_color_aca = 0x7f04000f;
        public static final int jh_color_b1b = 0x7f040010;
        public static final int jh_color_f5a = 0x7f040011;
        public static final int jh_color_f5f = 0x7f040012;
        public static final int jh_color_fa5 = 0x7f040013;
        public static final int jh_color_ff7 = 0x7f040014;
        public static final int velvonex_error_view_bg_color = 0x7f040015;

        /**
         * 刷新按钮普通态背景颜色
         */
        public static final int velvonex_refresh_button_normal_color = 0x7f040016;

        /**
         * 刷新按钮按下去背景颜色
         */
        public static final int velvonex_refresh_button_selected_color = 0x7f040017;

        /**
         * 刷新按钮文字颜色
         */
        public static final int velvonex_refresh_text_color = 0x7f040018;
        public static final int jh_color_fff = 0x7f040019;
        public static final int jh_common_000 = 0x7f04001a;
        public static final int jh_common_004 = 0x7f04001b;
        public static final int jh_common_333 = 0x7f04001c;
        public static final int jh_common_dcd = 0x7f04001d;

        /**
         * 分割线颜色
         */
        public static final int jh_line_color = 0x7f04001e;
        public static final int jh_line_color_little = 0x7f04001f;

        /**
         * item 点击后颜色
         */
        public static final int jh_list_item_click_drawable = 0x7f040020;
        public static final int jh_list_item_click_focused = 0x7f040021;
        public static final int jh_list_item_click_pressed = 0x7f040022;
        public static final int jh_main_color = 0x7f040023;
        public static final int jh_main_color_background = 0x7f040024;
        public static final int jh_main_color_driver = 0x7f040025;
        public static final int jh_main_color_pressed = 0x7f040026;
        public static final int jh_text_color = 0x7f040027;
        public static final int jh_text_color_blue = 0x7f040028;
        public static final int jh_text_color_dark = 0x7f040029;
        public static final int jh_text_color_light = 0x7f04002a;
        public static final int jh_text_color_normal = 0x7f04002b;
        public static final int jh_uc_transparent = 0x7f04002c;
        public static final int jh_white = 0x7f04002d;
    }

    public static final class dimen {

        /**
         * 实名png
         */
        public static final int jh_authentication_height = 0x7f060000;
        public static final int jh_authentication_width = 0x7f060001;
        public static final int jh_common_height = 0x7f060002;
        public static final int jh_common_width_landscape = 0x7f060003;
        public static final int jh_common_width_portrait = 0x7f060004;
        public static final int jh_dialog_height = 0x7f060005;
        public static final int jh_dialog_width = 0x7f060006;
        public static final int jh_dilog_height_bind = 0x7f060007;
    }

    public static final class drawable {
        public static final int bg_btn_agree = 0x7f020002;
        public static final int bg_btn_disagree = 0x7f020003;
        public static final int bg_dialog = 0x7f020004;
        public static final int error = 0x7f020000;
        public static final int icon = 0x7f020001;
        public static final int gdt_dialog_bg = 0x7f020005;
        public static final int jh_account = 0x7f020006;
        public static final int jh_accounts = 0x7f020007;
        public static final int jh_appease_back = 0x7f020008;
        public static final int jh_appease_base_black = 0x7f020009;
        public static final int jh_appease_base_white = 0x7f02000a;
        public static final int jh_appease_close = 0x7f02000b;
        public static final int jh_appease_login_fail = 0x7f02000c;
        public static final int jh_appease_notpoint = 0x7f02000d;
        public static final int jh_appease_notpoint_cancle = 0x7f02000e;
        public static final int jh_appease_point = 0x7f02000f;
        public static final int jh_appease_point_cancle = 0x7f020010;
        public static final int jh_appease_selector_bt = 0x7f020011;
        public static final int jh_appease_selector_cancle = 0x7f020012;

        /**
         * 返回键
         */
        public static final int jh_back = 0x7f020013;
        public static final int jh_base_black = 0x7f020014;
        public static final int jh_base_gray = 0x7f020015;
        public static final int jh_base_white = 0x7f020016;
        public static final int jh_base_white_little = 0x7f020017;
        public static final int jh_cardnum = 0x7f020018;

        /**
         * 关闭/返回键
         */
        public static final int jh_close = 0x7f020019;

        /**
         * 验证码
         */
        public static final int jh_code = 0x7f02001a;
        public static final int jh_common_base = 0x7f02001b;

        /**
         * 关闭/返回键
         */
        public static final int jh_common_close = 0x7f02001c;
        public static final int jh_common_notpoint_agree = 0x7f02001d;
        public static final int jh_common_notpoint_disagree = 0x7f02001e;
        public static final int jh_common_point_agree = 0x7f02001f;
        public static final int jh_common_point_disagree = 0x7f020020;
        public static final int jh_common_selector_agree = 0x7f020021;
        public static final int jh_common_selector_disagree = 0x7f020022;
        public static final int jh_common_view = 0x7f020023;

        /**
         * 输入框右边清除键
         */
        public static final int jh_delete = 0x7f020024;

        /**
         * 背景
         */
        public static final int jh_dialog = 0x7f020025;
        public static final int jh_down = 0x7f020026;
        public static final int jh_fast = 0x7f020027;
        public static final int jh_fastgame = 0x7f020028;

        /**
         * 浮标
         */
        public static final int jh_float = 0x7f020029;
        public static final int jh_float_account = 0x7f02002a;
        public static final int jh_float_account_red = 0x7f02002b;

        /**
         * 实名认证图片
         */
        public static final int jh_float_authentication = 0x7f02002c;
        public static final int velvonex_refresh_button_bg = 0x7f02002d;

        /**
         * 刷新按钮背景
         */
        public static final int velvonex_refresh_button_normal = 0x7f02002e;
        public static final int velvonex_refresh_button_selected = 0x7f02002f;
        public static final int jh_float_bg = 0x7f020030;
        public static final int jh_float_click_customer = 0x7f020031;
        public static final int jh_float_close_h = 0x7f020032;
        public static final int jh_float_close_s = 0x7f020033;
        public static final int jh_float_customer = 0x7f020034;
        public static final int jh_float_customer_click = 0x7f020035;
        public static final int jh_float_customers = 0x7f020036;

        /**
         * 编辑
         */
        public static final int jh_float_edit = 0x7f020037;
        public static final int jh_float_noclick_customer = 0x7f020038;
        public static final int jh_float_notice = 0x7f020039;
        public static final int jh_float_phone = 0x7f02003a;
        public static final int jh_game_logo = 0x7f02003b;
        public static final int jh_getcode = 0x7f02003c;
        public static final int jh_getcode_no_pressed = 0x7f02003d;
        public static final int jh_getcode_pressed = 0x7f02003e;
        public static final int jh_location = 0x7f02003f;
        public static final int jh_logo = 0x7f020040;
        public static final int jh_mobilelogin = 0x7f020041;
        public static final int jh_notpoint = 0x7f020042;
        public static final int jh_number = 0x7f020043;
        public static final int jh_password = 0x7f020044;
        public static final int jh_phone = 0x7f020045;
        public static final int jh_phones = 0x7f020046;
        public static final int jh_point = 0x7f020047;
        public static final int jh_right = 0x7f020048;

        /**
         * 屏幕截图drawable
         */
        public static final int jh_screenshot = 0x7f020049;
        public static final int jh_screenshot_logo = 0x7f02004a;
        public static final int jh_select = 0x7f02004b;
        public static final int jh_selector_bt = 0x7f02004c;
        public static final int jh_selector_getcode = 0x7f02004d;
        public static final int jh_selector_protocol = 0x7f02004e;
        public static final int jh_unselect = 0x7f02004f;
        public static final int jh_unvisible = 0x7f020050;
        public static final int jh_up = 0x7f020051;
        public static final int jh_visible = 0x7f020052;
        public static final int jh_welfare_click = 0x7f020053;
        public static final int jh_welfare_noclick = 0x7f020054;
        public static final int jh_welfare_notice = 0x7f020055;
        public static final int jh_welfare_point = 0x7f020056;
        public static final int jh_welfare_voice = 0x7f020057;
    }

    public static final class id {
        public static final int btn_agree = 0x7f070013;
        public static final int btn_disagree = 0x7f070014;
        public static final int btn_neg = 0x7f070015;
        public static final int btn_pos = 0x7f070016;

        /**
         * 同意协议选择按钮
         */
        public static final int checkbox = 0x7f070017;
        public static final int dialog_view = 0x7f070018;
        public static final int bt_bind = 0x7f070004;
        public static final int et_account = 0x7f070019;
        public static final int et_bind_phone = 0x7f07001a;
        public static final int et_code = 0x7f07001b;
        public static final int et_idcard = 0x7f07001c;
        public static final int et_name = 0x7f07001d;
        public static final int et_new_password = 0x7f07001e;
        public static final int et_old_password = 0x7f07001f;
        public static final int bt_cancel = 0x7f070005;
        public static final int et_password = 0x7f070021;
        public static final int et_phonenum = 0x7f070022;
        public static final int img_account = 0x7f070023;
        public static final int img_account_close = 0x7f070024;
        public static final int img_authentication = 0x7f070025;
        public static final int img_back = 0x7f070026;
        public static final int img_bind = 0x7f070027;
        public static final int img_close = 0x7f070028;
        public static final int img_close_h = 0x7f070029;
        public static final int img_close_s = 0x7f07002a;
        public static final int bt_customer = 0x7f070007;
        public static final int img_customer_landscape = 0x7f07002b;
        public static final int img_customer_porttait = 0x7f07002c;
        public static final int img_delete = 0x7f07002d;
        public static final int img_down = 0x7f07002e;
        public static final int bt_entergame = 0x7f07000a;
        public static final int lin = 0x7f07003b;
        public static final int bt_change = 0x7f070006;
        public static final int linearLayout = 0x7f070020;
        public static final int img_line = 0x7f070031;
        public static final int img_location = 0x7f070032;
        public static final int re = 0x7f07005d;
        public static final int re_authentication = 0x7f07005e;
        public static final int re_bind_phone = 0x7f07005f;
        public static final int lin_authentication = 0x7f07003e;
        public static final int lin_landscape = 0x7f07004b;
        public static final int view_landscape = 0x7f07008d;
        public static final int lin_customer_landscape = 0x7f070043;
        public static final int tv_customer_landscape = 0x7f070072;
        public static final int img_faq_landscape = 0x7f07002f;
        public static final int lin_faq_landscape = 0x7f070045;
        public static final int bt_exit_landscape = 0x7f07000b;
        public static final int bt_sure_landscape = 0x7f070011;
        public static final int lin_portrait = 0x7f070052;
        public static final int view_portrait = 0x7f07008f;
        public static final int lin_customer_porttait = 0x7f070044;
        public static final int img_faq_porttait = 0x7f070030;
        public static final int lin_faq_porttait = 0x7f070046;
        public static final int bt_exit_portrait = 0x7f07000c;
        public static final int bt_sure_portrait = 0x7f070012;
        public static final int root_layout = 0x7f070063;
        public static final int ll_tips = 0x7f070059;
        public static final int lin_account = 0x7f07003c;
        public static final int lin_password = 0x7f07004e;
        public static final int img_password = 0x7f070036;
        public static final int img_visible = 0x7f070039;
        public static final int bt_enter = 0x7f070009;
        public static final int lin_verification = 0x7f070056;
        public static final int progress = 0x7f07005b;
        public static final int img_person = 0x7f070038;
        public static final int img_logo = 0x7f070033;
        public static final int tv_close = 0x7f07006e;
        public static final int re_location = 0x7f070062;
        public static final int img_new_visible = 0x7f070034;
        public static final int img_old_visible = 0x7f070035;
        public static final int lin_phonenum = 0x7f070051;
        public static final int re_getcode = 0x7f070061;
        public static final int bt_getcode = 0x7f07000e;
        public static final int tv_account = 0x7f070069;
        public static final int tv_authentication = 0x7f07006a;
        public static final int tv_bind = 0x7f07006b;
        public static final int tv_bind_phone = 0x7f07006c;
        public static final int tv_chance = 0x7f07006d;
        public static final int bt_finish = 0x7f07000d;
        public static final int bt_sure = 0x7f070010;
        public static final int tv_content = 0x7f07006f;
        public static final int tv_copy = 0x7f070070;
        public static final int tv_customer_email = 0x7f070071;
        public static final int tv_customer_phone = 0x7f070073;
        public static final int tv_qq = 0x7f07007f;
        public static final int tv_customer_porttait = 0x7f070074;
        public static final int tv_faq_landscape = 0x7f070075;
        public static final int tv_faq_porttait = 0x7f070076;
        public static final int tv_forget = 0x7f070077;
        public static final int tv_game_name = 0x7f070078;
        public static final int txt_title = 0x7f07008a;
        public static final int tv_location = 0x7f07007a;
        public static final int tv_message_toast = 0x7f07007b;
        public static final int lin_no_authen = 0x7f07004c;
        public static final int lin_no_bind = 0x7f07004d;
        public static final int tv_package = 0x7f07007c;
        public static final int tv_password = 0x7f07007d;
        public static final int tv_protocol = 0x7f07007e;
        public static final int lin_phone = 0x7f070050;
        public static final int bt_next = 0x7f07000f;
        public static final int tv_register = 0x7f070080;
        public static final int tv_reset = 0x7f070081;
        public static final int tv_secret = 0x7f070082;
        public static final int re_changepassword = 0x7f070060;
        public static final int img_password_close = 0x7f070037;
        public static final int lin_bind_phone = 0x7f070040;
        public static final int lin_changepassword = 0x7f070041;
        public static final int tv_size = 0x7f070083;
        public static final int tv_skip = 0x7f070084;
        public static final int bt_down = 0x7f070008;
        public static final int tv_switch = 0x7f070098;
        public static final int tv_title = 0x7f070085;
        public static final int tv_titles = 0x7f070086;
        public static final int tv_user_name = 0x7f070087;
        public static final int tv_version = 0x7f070088;
        public static final int lin_item_landscape = 0x7f070049;
        public static final int lin_fast = 0x7f070047;
        public static final int lin_item_porttait = 0x7f07004a;
        public static final int view = 0x7f07008b;
        public static final int view_line = 0x7f07008e;
        public static final int lin_customer = 0x7f070042;
        public static final int lin_authen = 0x7f07003d;
        public static final int lin_bind = 0x7f07003f;
        public static final int lin_fastgame = 0x7f070048;
        public static final int lin_personal = 0x7f07004f;
        public static final int lin_welfare = 0x7f070057;
        public static final int ll_pop_item = 0x7f070058;
        public static final int lin_problem = 0x7f070053;
        public static final int lin_protocol = 0x7f070054;
        public static final int lin_screenshots = 0x7f070055;
        public static final int views = 0x7f070092;
        public static final int view_top = 0x7f070090;
        public static final int viewbottom = 0x7f070091;
        public static final int view_bottom = 0x7f07008c;
        public static final int sv_landscape = 0x7f070065;
        public static final int sv_porttait = 0x7f070066;
        public static final int viewtop = 0x7f070093;
        public static final int web_view = 0x7f070094;
        public static final int wv_content = 0x7f070095;
        public static final int lLayout_bg = 0x7f07003a;
        public static final int mir_wv_h5 = 0x7f070001;
        public static final int mir_loading_text = 0x7f070002;
        public static final int root_view = 0x7f070000;
        public static final int wv_h5 = 0x7f070003;
        public static final int progressBar = 0x7f07005c;
        public static final int scrollview = 0x7f070064;
        public static final int text = 0x7f070067;
        public static final int txt_msg = 0x7f070089;
        public static final int tv = 0x7f070068;
        public static final int remind_lin = 0x7f070096;
        public static final int tv_link = 0x7f070079;
        public static final int tv_continue = 0x7f070097;
        public static final int monIndicator = 0x7f07005a;
    }

    public static final class layout {
        public static final int h5_main_activity = 0x7f030000;
        public static final int h5_wv = 0x7f030001;
        public static final int dialog_privacy_policy_all = 0x7f030002;
        public static final int dialog_privacy_policy_outline = 0x7f030003;
        public static final int dialog_privacy_policy_tips = 0x7f030004;
        public static final int gdt_dialog = 0x7f030005;
        public static final int jh_activity_base = 0x7f030006;
        public static final int jh_alert_dialog = 0x7f030007;
        public static final int jh_appease_account = 0x7f030008;
        public static final int jh_appease_base = 0x7f030009;
        public static final int jh_appease_install_tips = 0x7f03000a;
        public static final int jh_appease_login_fail = 0x7f03000b;
        public static final int jh_appease_notice = 0x7f03000c;
        public static final int jh_appease_toast = 0x7f03000d;
        public static final int jh_appease_updata = 0x7f03000e;
        public static final int jh_appease_updata_tips = 0x7f03000f;
        public static final int jh_authentication = 0x7f030010;
        public static final int jh_bind_activity = 0x7f030011;
        public static final int jh_common_base = 0x7f030012;
        public static final int jh_common_game_privacy_agreement = 0x7f030013;
        public static final int jh_common_privacy_agreement = 0x7f030014;
        public static final int jh_common_privacy_trip = 0x7f030015;
        public static final int jh_dialog_loading = 0x7f030016;
        public static final int jh_float_authentication = 0x7f030017;
        public static final int jh_float_bind = 0x7f030018;
        public static final int jh_float_customer = 0x7f030019;
        public static final int jh_float_customer_item = 0x7f03001a;
        public static final int jh_float_dialog_loading = 0x7f03001b;
        public static final int jh_float_password = 0x7f03001c;
        public static final int jh_float_personal = 0x7f03001d;
        public static final int jh_float_personal_item = 0x7f03001e;
        public static final int jh_float_problem = 0x7f03001f;
        public static final int jh_float_verification = 0x7f030020;
        public static final int jh_float_welfare = 0x7f030021;
        public static final int jh_float_welfare_item = 0x7f030022;
        public static final int jh_forget_account = 0x7f030023;
        public static final int jh_forget_first = 0x7f030024;
        public static final int jh_forget_second = 0x7f030025;
        public static final int jh_line = 0x7f030026;
        public static final int jh_line_little = 0x7f030027;
        public static final int jh_log = 0x7f030028;
        public static final int jh_login_first = 0x7f030029;
        public static final int jh_pay = 0x7f03002a;
        public static final int jh_popup_flowwindow_item = 0x7f03002b;

        /**
         * 浮标弹出界面
         */
        public static final int jh_popup_window_item = 0x7f03002c;
        public static final int jh_popup_window_item_close = 0x7f03002d;
        public static final int jh_popup_window_view = 0x7f03002e;
        public static final int jh_protocol = 0x7f03002f;
        public static final int jh_register_first = 0x7f030030;
        public static final int jh_remind = 0x7f030031;
        public static final int jh_screenshot = 0x7f030032;
        public static final int jh_selectlogin = 0x7f030033;
        public static final int jh_toast_view = 0x7f030034;
    }

    public static final class mipmap {
        public static final int icon = 0x7f080000;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int jh_hours_ago = 0x7f050001;
        public static final int jh_just_now = 0x7f050002;
        public static final int jh_minutes_ago = 0x7f050003;
    }

    public static final class style {
        public static final int gdt_alertDialogStyle = 0x7f090000;
        public static final int jh_alertDialogStyle = 0x7f090001;
        public static final int jh_appease_dialogstyle = 0x7f090002;
        public static final int jh_common_dialogstyle = 0x7f090003;
        public static final int jh_dialogMsgStyle = 0x7f090004;
        public static final int jh_dialogTheme = 0x7f090005;
        public static final int jh_dialogstyle = 0x7f090006;
        public static final int jh_translucent = 0x7f090007;
    }

    public static final class xml {
        public static final int jh_appease_provider_paths = 0x7f0a0000;
        public static final int jh_network_security_config = 0x7f0a0001;
        public static final int velvonex_provider_paths = 0x7f0a0002;
    }
}
