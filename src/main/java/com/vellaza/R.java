package com.vellaza;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int background_blue=0x7f040016;
        public static final int background_tab3=0x7f040017;
        public static final int bg_e1=0x7f04001d;
        public static final int bg_topbar=0x7f04000a;
        public static final int black=0x7f040009;
        public static final int blue=0x7f040028;
        public static final int btn_login_disabled=0x7f040021;
        public static final int btn_login_normal=0x7f040020;
        public static final int btn_login_press=0x7f04001f;
        public static final int bule_gray=0x7f04000e;
        public static final int button=0x7f040019;
        public static final int comm_green=0x7f040024;
        public static final int comm_yellow=0x7f040025;
        public static final int dark=0x7f040006;
        public static final int darkgray=0x7f040005;
        public static final int dialog_txt_backgrounds=0x7f040026;
        public static final int dialog_view_backgrounds=0x7f040027;
        public static final int gray=0x7f040003;
        public static final int gray1=0x7f04000c;
        public static final int gray_e6=0x7f04001b;
        public static final int gray_line=0x7f04001e;
        public static final int green=0x7f040004;
        public static final int home_hot_black=0x7f040012;
        public static final int list_cache_color_hint=0x7f040023;
        public static final int list_divider=0x7f040022;
        public static final int normal_bg_color=0x7f040001;
        public static final int normal_orange_color=0x7f040000;
        public static final int orange=0x7f04000d;
        public static final int possible_result_points=0x7f040011;
        public static final int red=0x7f040007;
        public static final int result_view=0x7f04000f;
        public static final int search_item_gray=0x7f040013;
        public static final int text=0x7f040008;
        public static final int text_37=0x7f04001c;
        public static final int text_blue=0x7f040015;
        public static final int text_orange=0x7f040014;
        public static final int titlebar_background=0x7f040018;
        public static final int transparent=0x7f04001a;
        public static final int view_background=0x7f04000b;
        public static final int viewfinder_mask=0x7f040010;
        public static final int white=0x7f040002;
        public static final int yellow=0x7f040029;
    }
    public static final class drawable {
        public static final int bg_login=0x7f020000;
        public static final int blue_button=0x7f020001;
        public static final int btn_submit=0x7f020002;
        public static final int dialog_bg_bottom_normal=0x7f020003;
        public static final int first_normal=0x7f020004;
        public static final int first_select=0x7f020005;
        public static final int ic_back=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int main_color_selector=0x7f020008;
        public static final int main_home_selector=0x7f020009;
        public static final int main_my_selector=0x7f02000a;
        public static final int main_search_selector=0x7f02000b;
        public static final int main_tuan_selector=0x7f02000c;
        public static final int my_normal=0x7f02000d;
        public static final int my_select=0x7f02000e;
        public static final int second_normal=0x7f02000f;
        public static final int second_select=0x7f020010;
        public static final int splashscreen=0x7f020011;
        public static final int third_normal=0x7f020012;
        public static final int third_select=0x7f020013;
    }
    public static final class id {
        public static final int exit=0x7f070016;
        public static final int forgetpwd=0x7f070008;
        public static final int loading_process_dialog_progressBar=0x7f070012;
        public static final int main_agencyby=0x7f07000e;
        public static final int main_bottom_tabs=0x7f07000b;
        public static final int main_classify=0x7f07000d;
        public static final int main_content=0x7f07000a;
        public static final int main_home=0x7f07000c;
        public static final int main_my=0x7f07000f;
        public static final int message_code=0x7f070002;
        public static final int my_webview=0x7f070011;
        public static final int new_password=0x7f070003;
        public static final int password=0x7f070005;
        public static final int progressBar1=0x7f070017;
        public static final int regist=0x7f070007;
        public static final int root=0x7f070009;
        public static final int send_message_code=0x7f070001;
        public static final int telphone=0x7f070000;
        public static final int test=0x7f070013;
        public static final int title=0x7f070015;
        public static final int title_back=0x7f070014;
        public static final int txt_finish=0x7f070004;
        public static final int txt_login=0x7f070006;
        public static final int txt_regist=0x7f070010;
    }
    public static final class layout {
        public static final int activity_forget_password=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_register=0x7f030003;
        public static final int agency_fragment=0x7f030004;
        public static final int distribution_fragment=0x7f030005;
        public static final int loading_process_dialog_anim=0x7f030006;
        public static final int my_fragment=0x7f030007;
        public static final int pay_result=0x7f030008;
        public static final int recharge_query_fragment=0x7f030009;
        public static final int test=0x7f03000a;
        public static final int titlebar=0x7f03000b;
        public static final int update_probar=0x7f03000c;
        public static final int welcome=0x7f03000d;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
