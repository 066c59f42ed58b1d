package com.mirara.gmmz.android;

public final class R {

    public static final class color {

        public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c00ea;

        public static final int abc_background_cache_hint_selector_material_light = 0x7f0c00eb;

        public static final int abc_input_method_navigation_guard = 0x7f0c0000;

        public static final int abc_primary_text_disable_only_material_dark = 0x7f0c00ec;

        public static final int abc_primary_text_disable_only_material_light = 0x7f0c00ed;

        public static final int abc_primary_text_material_dark = 0x7f0c00ee;

        public static final int abc_primary_text_material_light = 0x7f0c00ef;

        public static final int abc_search_url_text = 0x7f0c00f0;

        public static final int abc_search_url_text_normal = 0x7f0c0001;

        public static final int abc_search_url_text_pressed = 0x7f0c0002;

        public static final int abc_search_url_text_selected = 0x7f0c0003;

        public static final int abc_secondary_text_material_dark = 0x7f0c00f1;

        public static final int abc_secondary_text_material_light = 0x7f0c00f2;

        public static final int accent_material_dark = 0x7f0c0004;

        public static final int accent_material_light = 0x7f0c0005;

        public static final int age_progress = 0x7f0c0006;

        public static final int app_btn_red = 0x7f0c0007;

        public static final int app_middle_red = 0x7f0c0008;

        public static final int background_floating_material_dark = 0x7f0c0009;

        public static final int background_floating_material_light = 0x7f0c000a;

        public static final int background_material_dark = 0x7f0c000b;

        public static final int background_material_light = 0x7f0c000c;

        public static final int background_tab_pressed = 0x7f0c000d;

        public static final int bottom_noselect = 0x7f0c000e;

        public static final int bottom_select = 0x7f0c000f;

        public static final int bright_foreground_disabled_material_dark = 0x7f0c0010;

        public static final int bright_foreground_disabled_material_light = 0x7f0c0011;

        public static final int bright_foreground_inverse_material_dark = 0x7f0c0012;

        public static final int bright_foreground_inverse_material_light = 0x7f0c0013;

        public static final int bright_foreground_material_dark = 0x7f0c0014;

        public static final int bright_foreground_material_light = 0x7f0c0015;

        public static final int brown = 0x7f0c0016;

        public static final int button_material_dark = 0x7f0c0017;

        public static final int button_material_light = 0x7f0c0018;

        public static final int cardview_dark_background = 0x7f0c0019;

        public static final int cardview_light_background = 0x7f0c001a;

        public static final int cardview_shadow_end_color = 0x7f0c001b;

        public static final int cardview_shadow_start_color = 0x7f0c001c;

        public static final int choiceness = 0x7f0c001d;

        public static final int choiceness_f = 0x7f0c001e;

        public static final int color_000000 = 0x7f0c001f;

        public static final int color_00000000 = 0x7f0c0020;

        public static final int color_007aff = 0x7f0c0021;

        public static final int color_1ba9d3 = 0x7f0c0022;

        public static final int color_214bab = 0x7f0c0023;

        public static final int color_23bf0a = 0x7f0c0024;

        public static final int color_2b2b2b = 0x7f0c0025;

        public static final int color_2c2c2c = 0x7f0c0026;

        public static final int color_2cc699 = 0x7f0c0027;

        public static final int color_333333 = 0x7f0c0028;

        public static final int color_3B3B3B = 0x7f0c0029;

        public static final int color_5b5b5b = 0x7f0c002a;

        public static final int color_5d5d5d = 0x7f0c002b;

        public static final int color_66000000 = 0x7f0c002c;

        public static final int color_666666 = 0x7f0c002d;

        public static final int color_6be1b5 = 0x7f0c002e;

        public static final int color_6e6e6e = 0x7f0c002f;

        public static final int color_747474 = 0x7f0c0030;

        public static final int color_7f414c = 0x7f0c0031;

        public static final int color_808080 = 0x7f0c0032;

        public static final int color_888888 = 0x7f0c0033;

        public static final int color_999999 = 0x7f0c0034;

        public static final int color_9b9b9b = 0x7f0c0035;

        public static final int color_9d9d9d = 0x7f0c0036;

        public static final int color_a0a0a0 = 0x7f0c0037;

        public static final int color_aaaaaa = 0x7f0c0038;

        public static final int color_ababab = 0x7f0c0039;

        public static final int color_b3d940 = 0x7f0c003a;

        public static final int color_b6b6b6 = 0x7f0c003b;

        public static final int color_c0c0c0 = 0x7f0c003c;

        public static final int color_c1c1c1 = 0x7f0c003d;

        public static final int color_c2c2c2 = 0x7f0c003e;

        public static final int color_c4c4c4 = 0x7f0c003f;

        public static final int color_c5c5c5 = 0x7f0c0040;

        public static final int color_c7c7c7 = 0x7f0c0041;

        public static final int color_c7c7cd = 0x7f0c0042;

        public static final int color_c8c8c8 = 0x7f0c0043;

        public static final int color_cb0c14 = 0x7f0c0044;

        public static final int color_cccccc = 0x7f0c0045;

        public static final int color_ce6389 = 0x7f0c0046;

        public static final int color_d8d8d8 = 0x7f0c0047;

        public static final int color_d9d9d9 = 0x7f0c0048;

        public static final int color_dcdcdc = 0x7f0c0049;

        public static final int color_dd515e = 0x7f0c004a;

        public static final int color_e0e0e0 = 0x7f0c004b;

        public static final int color_e35584 = 0x7f0c004c;

        public static final int color_e4e4e4 = 0x7f0c004d;

        public static final int color_e4e5e6 = 0x7f0c004e;

        public static final int color_e5e5e5 = 0x7f0c004f;

        public static final int color_e5e5ff = 0x7f0c0050;

        public static final int color_e7c1bc = 0x7f0c0051;

        public static final int color_e7e7e7 = 0x7f0c0052;

        public static final int color_eeeee = 0x7f0c0053;

        public static final int color_ef7b8f = 0x7f0c0054;

        public static final int color_efefef = 0x7f0c0055;

        public static final int color_f0f0f0 = 0x7f0c0056;

        public static final int color_f2f2f2 = 0x7f0c0057;

        public static final int color_f35050 = 0x7f0c0058;

        public static final int color_f3b7d6 = 0x7f0c0059;

        public static final int color_f47972 = 0x7f0c005a;

        public static final int color_f5276f = 0x7f0c005b;

        public static final int color_f5f5f5 = 0x7f0c005c;

        public static final int color_f7f7f7 = 0x7f0c005d;

        public static final int color_f8bac5 = 0x7f0c005e;

        public static final int color_f9adcc = 0x7f0c005f;

        public static final int color_fafafa = 0x7f0c0060;

        public static final int color_fbfbfb = 0x7f0c0061;

        public static final int color_fcfcfc = 0x7f0c0062;

        public static final int color_fd7ba9 = 0x7f0c0063;

        public static final int color_fe4482 = 0x7f0c0064;

        public static final int color_fe6e9d = 0x7f0c0065;

        public static final int color_fe75a3 = 0x7f0c0066;

        public static final int color_fe89b0 = 0x7f0c0067;

        public static final int color_fe8cb2 = 0x7f0c0068;

        public static final int color_febbd2 = 0x7f0c0069;

        public static final int color_ff0000 = 0x7f0c006a;

        public static final int color_ff6499 = 0x7f0c006b;

        public static final int color_ff7db1 = 0x7f0c006c;

        public static final int color_ff8db3 = 0x7f0c006d;

        public static final int color_ff9eb0 = 0x7f0c006e;

        public static final int color_ffb2c0 = 0x7f0c006f;

        public static final int color_ffb2d3 = 0x7f0c0070;

        public static final int color_ffffff = 0x7f0c0071;

        public static final int color_findclassify_item = 0x7f0c00f3;

        public static final int color_gray_click = 0x7f0c0072;

        public static final int color_gray_click_66 = 0x7f0c0073;

        public static final int color_guanzhu_new = 0x7f0c00f4;

        public static final int color_line_cccccc = 0x7f0c0074;

        public static final int color_line_eeeeee = 0x7f0c0075;

        public static final int color_selector_66_ff6499 = 0x7f0c00f5;

        public static final int color_selector_blue_6e = 0x7f0c00f6;

        public static final int color_selector_red_6e = 0x7f0c00f7;

        public static final int color_selector_skintest_text = 0x7f0c00f8;

        public static final int color_selector_white_black = 0x7f0c00f9;

        public static final int color_selector_white_red = 0x7f0c00fa;

        public static final int color_touming = 0x7f0c0076;

        public static final int color_white_click = 0x7f0c0077;

        public static final int com_backgroud = 0x7f0c0078;

        public static final int com_black = 0x7f0c0079;

        public static final int com_black_alpha = 0x7f0c007a;

        public static final int com_black_alpha1 = 0x7f0c007b;

        public static final int com_black_alpha2 = 0x7f0c007c;

        public static final int com_blue = 0x7f0c007d;

        public static final int com_bule_alpha = 0x7f0c007e;

        public static final int com_cosmetic_content = 0x7f0c007f;

        public static final int com_gold = 0x7f0c0080;

        public static final int com_gray = 0x7f0c0081;

        public static final int com_gray_alpha = 0x7f0c0082;

        public static final int com_gray_dark = 0x7f0c0083;

        public static final int com_gray_light = 0x7f0c0084;

        public static final int com_green = 0x7f0c0085;

        public static final int com_green_alpha = 0x7f0c0086;

        public static final int com_red = 0x7f0c0087;

        public static final int com_red_alpha = 0x7f0c0088;

        public static final int com_red_alpha_a = 0x7f0c0089;

        public static final int com_red_alpha_b = 0x7f0c008a;

        public static final int com_theme = 0x7f0c008b;

        public static final int com_theme_alpha = 0x7f0c008c;

        public static final int com_transparence = 0x7f0c008d;

        public static final int com_transparent = 0x7f0c008e;

        public static final int com_tvcolor = 0x7f0c008f;

        public static final int com_white = 0x7f0c0090;

        public static final int com_white_a = 0x7f0c0091;

        public static final int com_white_alpha = 0x7f0c0092;

        public static final int com_yellow = 0x7f0c0093;

        public static final int com_yellow_alpha = 0x7f0c0094;

        public static final int crop_bg = 0x7f0c0095;

        public static final int dark_gray = 0x7f0c0096;

        public static final int dark_red = 0x7f0c0097;

        public static final int deep_blue = 0x7f0c0098;

        public static final int deep_pink = 0x7f0c0099;

        public static final int dialog_text_blue = 0x7f0c009a;

        public static final int dim_foreground_disabled_material_dark = 0x7f0c009b;

        public static final int dim_foreground_disabled_material_light = 0x7f0c009c;

        public static final int dim_foreground_material_dark = 0x7f0c009d;

        public static final int dim_foreground_material_light = 0x7f0c009e;

        public static final int expert_black = 0x7f0c009f;

        public static final int expert_blue = 0x7f0c00a0;

        public static final int expert_orange = 0x7f0c00a1;

        public static final int expert_purple = 0x7f0c00a2;

        public static final int firstshow_1 = 0x7f0c00a3;

        public static final int firstshow_2 = 0x7f0c00a4;

        public static final int firstshow_3 = 0x7f0c00a5;

        public static final int firstshow_4 = 0x7f0c00a6;

        public static final int firstshow_5 = 0x7f0c00a7;

        public static final int get_more_exp_bg = 0x7f0c00a8;

        public static final int get_more_exp_text = 0x7f0c00a9;

        public static final int goSee_noselected = 0x7f0c00aa;

        public static final int goSee_noselectedtwo = 0x7f0c00ab;

        public static final int goSee_selected = 0x7f0c00ac;

        public static final int gray = 0x7f0c00ad;

        public static final int highlighted_text_material_dark = 0x7f0c00ae;

        public static final int highlighted_text_material_light = 0x7f0c00af;

        public static final int hint_foreground_material_dark = 0x7f0c00b0;

        public static final int hint_foreground_material_light = 0x7f0c00b1;

        public static final int holo_red_light = 0x7f0c00b2;

        public static final int item_background_color = 0x7f0c00b3;

        public static final int item_line_color = 0x7f0c00b4;

        public static final int level_high = 0x7f0c00b5;

        public static final int level_low = 0x7f0c00b6;

        public static final int level_mid = 0x7f0c00b7;

        public static final int light_pink = 0x7f0c00b8;

        public static final int link_text_material_dark = 0x7f0c00b9;

        public static final int link_text_material_light = 0x7f0c00ba;

        public static final int list_item_topic_v2_num = 0x7f0c00bb;

        public static final int list_item_topic_v2_time = 0x7f0c00bc;

        public static final int list_item_topic_v2_title = 0x7f0c00bd;

        public static final int listview_selector_2b_ef7b8f = 0x7f0c00fb;

        public static final int listview_selector_2b_wihte = 0x7f0c00fc;

        public static final int listview_selector_ab_ee = 0x7f0c00fd;

        public static final int listview_selector_black_ef7b8f = 0x7f0c00fe;

        public static final int listview_selector_white_2b = 0x7f0c00ff;

        public static final int main_blue = 0x7f0c00be;

        public static final int main_gray_50 = 0x7f0c00bf;

        public static final int main_green = 0x7f0c00c0;

        public static final int main_orange = 0x7f0c00c1;

        public static final int main_purple = 0x7f0c00c2;

        public static final int material_blue_grey_800 = 0x7f0c00c3;

        public static final int material_blue_grey_900 = 0x7f0c00c4;

        public static final int material_blue_grey_950 = 0x7f0c00c5;

        public static final int material_deep_teal_200 = 0x7f0c00c6;

        public static final int material_deep_teal_500 = 0x7f0c00c7;

        public static final int possible_result_points = 0x7f0c00c8;

        public static final int primary_dark_material_dark = 0x7f0c00c9;

        public static final int primary_dark_material_light = 0x7f0c00ca;

        public static final int primary_material_dark = 0x7f0c00cb;

        public static final int primary_material_light = 0x7f0c00cc;

        public static final int primary_text_default_material_dark = 0x7f0c00cd;

        public static final int primary_text_default_material_light = 0x7f0c00ce;

        public static final int primary_text_disabled_material_dark = 0x7f0c00cf;

        public static final int primary_text_disabled_material_light = 0x7f0c00d0;

        public static final int red = 0x7f0c00d1;

        public static final int result_view = 0x7f0c00d2;

        public static final int ripple_material_dark = 0x7f0c00d3;

        public static final int ripple_material_light = 0x7f0c00d4;

        public static final int search_tag_cloud = 0x7f0c00d5;

        public static final int secondary_text_default_material_dark = 0x7f0c00d6;

        public static final int secondary_text_default_material_light = 0x7f0c00d7;

        public static final int secondary_text_disabled_material_dark = 0x7f0c00d8;

        public static final int secondary_text_disabled_material_light = 0x7f0c00d9;

        public static final int selector_color_action = 0x7f0c0100;

        public static final int selector_color_skin_tab_1 = 0x7f0c0101;

        public static final int selector_color_skin_tab_2 = 0x7f0c0102;

        public static final int selector_color_skin_tab_3 = 0x7f0c0103;

        public static final int selector_color_skin_tab_4 = 0x7f0c0104;

        public static final int selector_color_skin_tab_5 = 0x7f0c0105;

        public static final int selector_color_skin_tab_result = 0x7f0c0106;

        public static final int selector_color_write_pink = 0x7f0c0107;

        public static final int skin_progress = 0x7f0c00da;

        public static final int skin_tab_1 = 0x7f0c00db;

        public static final int skin_tab_2 = 0x7f0c00dc;

        public static final int skin_tab_3 = 0x7f0c00dd;

        public static final int skin_tab_4 = 0x7f0c00de;

        public static final int skin_tab_5 = 0x7f0c00df;

        public static final int switch_thumb_disabled_material_dark = 0x7f0c00e0;

        public static final int switch_thumb_disabled_material_light = 0x7f0c00e1;

        public static final int switch_thumb_material_dark = 0x7f0c0108;

        public static final int switch_thumb_material_light = 0x7f0c0109;

        public static final int switch_thumb_normal_material_dark = 0x7f0c00e2;

        public static final int switch_thumb_normal_material_light = 0x7f0c00e3;

        public static final int test_color = 0x7f0c00e4;

        public static final int transparent = 0x7f0c00e5;

        public static final int underline_text = 0x7f0c00e6;

        public static final int user_center_text_color = 0x7f0c00e7;

        public static final int viewfinder_mask = 0x7f0c00e8;

        public static final int window_bg = 0x7f0c00e9;
    }

    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = 0x7f07000c;
        public static final int abc_action_bar_default_height_material = 0x7f070001;
        public static final int abc_action_bar_default_padding_material = 0x7f070002;
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070012;
        public static final int abc_action_bar_navigation_padding_start_material = 0x7f07000d;
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000e;
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f070013;
        public static final int abc_action_bar_progress_bar_size = 0x7f070003;
        public static final int abc_action_bar_stacked_max_height = 0x7f070014;
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f070015;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070016;
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070017;
        public static final int abc_action_button_min_height_material = 0x7f070018;
        public static final int abc_action_button_min_width_material = 0x7f070019;
        public static final int abc_action_button_min_width_overflow_material = 0x7f07001a;
        public static final int abc_alert_dialog_button_bar_height = 0x7f070000;
        public static final int abc_button_inset_horizontal_material = 0x7f07001b;
        public static final int abc_button_inset_vertical_material = 0x7f07001c;
        public static final int abc_button_padding_horizontal_material = 0x7f07001d;
        public static final int abc_button_padding_vertical_material = 0x7f07001e;
        public static final int abc_config_prefDialogWidth = 0x7f070006;
        public static final int abc_control_corner_material = 0x7f07001f;
        public static final int abc_control_inset_material = 0x7f070020;
        public static final int abc_control_padding_material = 0x7f070021;
        public static final int abc_dialog_list_padding_vertical_material = 0x7f070022;
        public static final int abc_dialog_min_width_major = 0x7f070023;
        public static final int abc_dialog_min_width_minor = 0x7f070024;
        public static final int abc_dialog_padding_material = 0x7f070025;
        public static final int abc_dialog_padding_top_material = 0x7f070026;
        public static final int abc_disabled_alpha_material_dark = 0x7f070027;
        public static final int abc_disabled_alpha_material_light = 0x7f070028;
        public static final int abc_dropdownitem_icon_width = 0x7f070029;
        public static final int abc_dropdownitem_text_padding_left = 0x7f07002a;
        public static final int abc_dropdownitem_text_padding_right = 0x7f07002b;
        public static final int abc_edit_text_inset_bottom_material = 0x7f07002c;
        public static final int abc_edit_text_inset_horizontal_material = 0x7f07002d;
        public static final int abc_edit_text_inset_top_material = 0x7f07002e;
        public static final int abc_floating_window_z = 0x7f07002f;
        public static final int abc_list_item_padding_horizontal_material = 0x7f070030;
        public static final int abc_panel_menu_list_width = 0x7f070031;
        public static final int abc_search_view_preferred_width = 0x7f070032;
        public static final int abc_search_view_text_min_width = 0x7f070007;
        public static final int abc_switch_padding = 0x7f07000f;
        public static final int abc_text_size_body_1_material = 0x7f070033;
        public static final int abc_text_size_body_2_material = 0x7f070034;
        public static final int abc_text_size_button_material = 0x7f070035;
        public static final int abc_text_size_caption_material = 0x7f070036;
        public static final int abc_text_size_display_1_material = 0x7f070037;
        public static final int abc_text_size_display_2_material = 0x7f070038;
        public static final int abc_text_size_display_3_material = 0x7f070039;
        public static final int abc_text_size_display_4_material = 0x7f07003a;
        public static final int abc_text_size_headline_material = 0x7f07003b;
        public static final int abc_text_size_large_material = 0x7f07003c;
        public static final int abc_text_size_medium_material = 0x7f07003d;
        public static final int abc_text_size_menu_material = 0x7f07003e;
        public static final int abc_text_size_small_material = 0x7f07003f;
        public static final int abc_text_size_subhead_material = 0x7f070040;
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f070004;
        public static final int abc_text_size_title_material = 0x7f070041;
        public static final int abc_text_size_title_material_toolbar = 0x7f070005;
        public static final int actionbar_menu_min_width = 0x7f070042;
        public static final int actionbar_menu_padding_left_right = 0x7f070043;
        public static final int actionbar_menu_padding_top_bottom = 0x7f070044;
        public static final int actionbar_menu_width = 0x7f070045;
        public static final int actionbar_text_button_right_margin = 0x7f070046;
        public static final int actionbar_title_padding_left_right = 0x7f070047;
        public static final int activity_horizontal_margin = 0x7f070010;
        public static final int activity_horizontal_margin_abs = 0x7f070048;
        public static final int activity_vertical_margin = 0x7f070049;
        public static final int activity_vertical_margin_abs = 0x7f07004a;
        public static final int app_actionbar_height = 0x7f07004b;
        public static final int blade_view_text_size = 0x7f07004c;
        public static final int cardview_compat_inset_shadow = 0x7f07004d;
        public static final int cardview_default_elevation = 0x7f07004e;
        public static final int cardview_default_radius = 0x7f07004f;
        public static final int chat_box_height = 0x7f070050;
        public static final int chat_photo_margin = 0x7f070051;
        public static final int chat_photo_width = 0x7f070052;
        public static final int chat_setting_item_min_height = 0x7f070053;
        public static final int chat_setting_tag_width = 0x7f070054;
        public static final int chat_setting_tag_width_01 = 0x7f070055;
        public static final int checkmark_area = 0x7f070056;
        public static final int com_margin = 0x7f070057;
        public static final int com_margin_big = 0x7f070058;
        public static final int com_margin_mini = 0x7f070059;
        public static final int com_margin_normal = 0x7f07005a;
        public static final int com_margin_small = 0x7f07005b;
        public static final int comm_bom_menu_height = 0x7f07005c;
        public static final int dialog_bottom_margin = 0x7f07005d;
        public static final int dialog_fixed_height_major = 0x7f070008;
        public static final int dialog_fixed_height_minor = 0x7f070009;
        public static final int dialog_fixed_width_major = 0x7f07000a;
        public static final int dialog_fixed_width_minor = 0x7f07000b;
        public static final int dialog_left_margin = 0x7f07005e;
        public static final int dialog_right_margin = 0x7f07005f;
        public static final int dialog_top_margin = 0x7f070060;
        public static final int dimen_0 = 0x7f070061;
        public static final int dimen_1 = 0x7f070062;
        public static final int dimen_10 = 0x7f070011;
        public static final int dimen_100 = 0x7f070063;
        public static final int dimen_108 = 0x7f070064;
        public static final int dimen_1088 = 0x7f070065;
        public static final int dimen_11 = 0x7f070066;
        public static final int dimen_110 = 0x7f070067;
        public static final int dimen_115 = 0x7f070068;
        public static final int dimen_1167 = 0x7f070069;
        public static final int dimen_12 = 0x7f07006a;
        public static final int dimen_120 = 0x7f07006b;
        public static final int dimen_125 = 0x7f07006c;
        public static final int dimen_1250 = 0x7f07006d;
        public static final int dimen_127 = 0x7f07006e;
        public static final int dimen_13 = 0x7f07006f;
        public static final int dimen_130 = 0x7f070070;
        public static final int dimen_137 = 0x7f070071;
        public static final int dimen_14 = 0x7f070072;
        public static final int dimen_140 = 0x7f070073;
        public static final int dimen_15 = 0x7f070074;
        public static final int dimen_16 = 0x7f070075;
        public static final int dimen_165 = 0x7f070076;
        public static final int dimen_17 = 0x7f070077;
        public static final int dimen_177 = 0x7f070078;
        public static final int dimen_18 = 0x7f070079;
        public static final int dimen_180 = 0x7f07007a;
        public static final int dimen_1833 = 0x7f07007b;
        public static final int dimen_2 = 0x7f07007c;
        public static final int dimen_2_5 = 0x7f07007d;
        public static final int dimen_20 = 0x7f07007e;
        public static final int dimen_200 = 0x7f07007f;
        public static final int dimen_206 = 0x7f070080;
        public static final int dimen_22 = 0x7f070081;
        public static final int dimen_220 = 0x7f070082;
        public static final int dimen_222 = 0x7f070083;
        public static final int dimen_24 = 0x7f070084;
        public static final int dimen_25 = 0x7f070085;
        public static final int dimen_250 = 0x7f070086;
        public static final int dimen_256 = 0x7f070087;
        public static final int dimen_260 = 0x7f070088;
        public static final int dimen_28 = 0x7f070089;
        public static final int dimen_291 = 0x7f07008a;
        public static final int dimen_30 = 0x7f07008b;
        public static final int dimen_31 = 0x7f07008c;
        public static final int dimen_341 = 0x7f07008d;
        public static final int dimen_35 = 0x7f07008e;
        public static final int dimen_36 = 0x7f07008f;
        public static final int dimen_38 = 0x7f070090;
        public static final int dimen_4 = 0x7f070091;
        public static final int dimen_40 = 0x7f070092;
        public static final int dimen_41 = 0x7f070093;
        public static final int dimen_42 = 0x7f070094;
        public static final int dimen_44 = 0x7f070095;
        public static final int dimen_45 = 0x7f070096;
        public static final int dimen_47 = 0x7f070097;
        public static final int dimen_48 = 0x7f070098;
        public static final int dimen_5 = 0x7f070099;
        public static final int dimen_50 = 0x7f07009a;
        public static final int dimen_53 = 0x7f07009b;
        public static final int dimen_54 = 0x7f07009c;
        public static final int dimen_55 = 0x7f07009d;
        public static final int dimen_57 = 0x7f07009e;
        public static final int dimen_58 = 0x7f07009f;
        public static final int dimen_6 = 0x7f0700a0;
        public static final int dimen_60 = 0x7f0700a1;
        public static final int dimen_61 = 0x7f0700a2;
        public static final int dimen_64 = 0x7f0700a3;
        public static final int dimen_65 = 0x7f0700a4;
        public static final int dimen_7 = 0x7f0700a5;
        public static final int dimen_70 = 0x7f0700a6;
        public static final int dimen_75 = 0x7f0700a7;
        public static final int dimen_8 = 0x7f0700a8;
        public static final int dimen_80 = 0x7f0700a9;
        public static final int dimen_82 = 0x7f0700aa;
        public static final int dimen_85 = 0x7f0700ab;
        public static final int dimen_87 = 0x7f0700ac;
        public static final int dimen_9 = 0x7f0700ad;
        public static final int dimen_90 = 0x7f0700ae;
        public static final int dimen_92 = 0x7f0700af;
        public static final int dimen_922 = 0x7f0700b0;
        public static final int dimen_95 = 0x7f0700b1;
        public static final int dimen_98 = 0x7f0700b2;
        public static final int disabled_alpha_material_dark = 0x7f0700b3;
        public static final int disabled_alpha_material_light = 0x7f0700b4;
        public static final int findcoment_home_item_content_imageheight = 0x7f0700b5;
        public static final int findcoment_home_item_content_imagewidth = 0x7f0700b6;
        public static final int findcoment_home_item_left_imageheight = 0x7f0700b7;
        public static final int findcoment_home_item_left_imagewidth = 0x7f0700b8;
        public static final int friendtrends_item_content_imageheight = 0x7f0700b9;
        public static final int friendtrends_item_content_imagewidth = 0x7f0700ba;
        public static final int header_footer_internal_padding = 0x7f0700bb;
        public static final int header_footer_left_right_padding = 0x7f0700bc;
        public static final int header_footer_top_bottom_padding = 0x7f0700bd;
        public static final int heart_anim_bezier_x_rand = 0x7f0700be;
        public static final int heart_anim_init_x = 0x7f0700bf;
        public static final int heart_anim_init_y = 0x7f0700c0;
        public static final int heart_anim_length = 0x7f0700c1;
        public static final int heart_anim_length_rand = 0x7f0700c2;
        public static final int heart_anim_x_point_factor = 0x7f0700c3;
        public static final int heart_size_height = 0x7f0700c4;
        public static final int heart_size_width = 0x7f0700c5;
        public static final int homefragment_group_happiness = 0x7f0700c6;
        public static final int homefragment_smalimage_height = 0x7f0700c7;
        public static final int homefragment_smalimage_height_new = 0x7f0700c8;
        public static final int homefragment_smalimage_width = 0x7f0700c9;
        public static final int homefragment_smalimage_width_new = 0x7f0700ca;
        public static final int indicator_corner_radius = 0x7f0700cb;
        public static final int indicator_internal_padding = 0x7f0700cc;
        public static final int indicator_right_padding = 0x7f0700cd;
        public static final int item_height = 0x7f0700ce;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700cf;
        public static final int jinghuadianping_item_content_imageheight = 0x7f0700d0;
        public static final int jinghuadianping_item_content_imagewidth = 0x7f0700d1;
        public static final int notification_large_icon_height = 0x7f0700d2;
        public static final int notification_large_icon_width = 0x7f0700d3;
        public static final int notification_subtext_size = 0x7f0700d4;
        public static final int round = 0x7f0700d5;
        public static final int round_stroke = 0x7f0700d6;
        public static final int section_div_height = 0x7f0700d7;
        public static final int skin_score_maigin = 0x7f0700d8;
        public static final int small_text_horizontal_maigin = 0x7f0700d9;
        public static final int small_text_top_margin = 0x7f0700da;
        public static final int text_one = 0x7f0700db;
        public static final int topic_detial_left_padding = 0x7f0700dc;
    }

    public static final class integer {
        public static final int abc_config_activityDefaultDur = 0x7f0a0003;
        public static final int abc_config_activityShortDur = 0x7f0a0004;
        public static final int abc_max_action_buttons = 0x7f0a0000;
        public static final int anim_duration = 0x7f0a0001;
        public static final int cancel_button_image_alpha = 0x7f0a0005;
        public static final int heart_anim_bezier_factor = 0x7f0a0002;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0006;
    }

    public static final class menu {
        public static final int download_ui_menu = 0x7f0e0000;
        public static final int menu_main = 0x7f0e0001;
        public static final int menu_skin_guide = 0x7f0e0002;
        public static final int menu_skin_result = 0x7f0e0003;
        public static final int menu_skin_result_detail = 0x7f0e0004;
        public static final int menu_skin_test = 0x7f0e0005;
        public static final int menu_skin_test_temp = 0x7f0e0006;
        public static final int menu_video_helper = 0x7f0e0007;
    }

    public static final class raw {
        public static final int beep = 0x7f050000;
        public static final int blend_add_fragment_shader = 0x7f050001;
        public static final int blend_screen_fragment_shader = 0x7f050002;
        public static final int blur_fragment_shader = 0x7f050003;
        public static final int color_threshold_shader = 0x7f050004;
        public static final int copy_fragment_shader = 0x7f050005;
        public static final int cross_1 = 0x7f050006;
        public static final int cross_10 = 0x7f050007;
        public static final int cross_11 = 0x7f050008;
        public static final int cross_2 = 0x7f050009;
        public static final int cross_3 = 0x7f05000a;
        public static final int cross_4 = 0x7f05000b;
        public static final int cross_5 = 0x7f05000c;
        public static final int cross_6 = 0x7f05000d;
        public static final int cross_7 = 0x7f05000e;
        public static final int cross_8 = 0x7f05000f;
        public static final int cross_9 = 0x7f050010;
        public static final int fog_fragment_shader = 0x7f050011;
        public static final int fragment_shader_beauty = 0x7f050012;
        public static final int fragment_shader_ext_tone_curve = 0x7f050013;
        public static final int fragment_shader_mosaic = 0x7f050014;
        public static final int fragment_shader_no_filter = 0x7f050015;
        public static final int grey_scale_fragment_shader = 0x7f050016;
        public static final int helpvideo = 0x7f050017;
        public static final int minimal_vertex_shader = 0x7f050018;
        public static final int realm_properties = 0x7f050019;
        public static final int sepia_fragment_shader = 0x7f05001a;
        public static final int vertex_shader = 0x7f05001b;
        public static final int vertex_shader_two_input = 0x7f05001c;
        public static final int vignette_fragment_shader = 0x7f05001d;
    }
}
