package androidx.swiperefreshlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 0x7f040038;
        public static final int font = 0x7f040243;
        public static final int fontProviderAuthority = 0x7f040245;
        public static final int fontProviderCerts = 0x7f040246;
        public static final int fontProviderFetchStrategy = 0x7f040248;
        public static final int fontProviderFetchTimeout = 0x7f040249;
        public static final int fontProviderPackage = 0x7f04024a;
        public static final int fontProviderQuery = 0x7f04024b;
        public static final int fontStyle = 0x7f04024d;
        public static final int fontVariationSettings = 0x7f04024e;
        public static final int fontWeight = 0x7f04024f;
        public static final int swipeRefreshLayoutProgressSpinnerBackgroundColor = 0x7f0404c5;
        public static final int ttcIndex = 0x7f04058a;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 0x7f0602a8;
        public static final int notification_icon_bg_color = 0x7f0602a9;
        public static final int ripple_material_light = 0x7f0602bc;
        public static final int secondary_text_default_material_light = 0x7f0602be;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 0x7f07005d;
        public static final int compat_button_inset_vertical_material = 0x7f07005e;
        public static final int compat_button_padding_horizontal_material = 0x7f07005f;
        public static final int compat_button_padding_vertical_material = 0x7f070060;
        public static final int compat_control_corner_material = 0x7f070061;
        public static final int compat_notification_large_icon_max_height = 0x7f070063;
        public static final int compat_notification_large_icon_max_width = 0x7f070064;
        public static final int notification_action_icon_size = 0x7f0702b9;
        public static final int notification_action_text_size = 0x7f0702ba;
        public static final int notification_big_circle_margin = 0x7f0702bb;
        public static final int notification_content_margin_start = 0x7f0702bc;
        public static final int notification_large_icon_height = 0x7f0702bd;
        public static final int notification_large_icon_width = 0x7f0702be;
        public static final int notification_main_column_padding_top = 0x7f0702bf;
        public static final int notification_media_narrow_margin = 0x7f0702c0;
        public static final int notification_right_icon_size = 0x7f0702c1;
        public static final int notification_right_side_padding_top = 0x7f0702c2;
        public static final int notification_small_icon_background_padding = 0x7f0702c3;
        public static final int notification_small_icon_size_as_large = 0x7f0702c4;
        public static final int notification_subtext_size = 0x7f0702c5;
        public static final int notification_top_pad = 0x7f0702c6;
        public static final int notification_top_pad_large_text = 0x7f0702c7;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 0x7f0801ce;
        public static final int notification_bg = 0x7f0801cf;
        public static final int notification_bg_low = 0x7f0801d0;
        public static final int notification_bg_low_normal = 0x7f0801d1;
        public static final int notification_bg_low_pressed = 0x7f0801d2;
        public static final int notification_bg_normal = 0x7f0801d3;
        public static final int notification_bg_normal_pressed = 0x7f0801d4;
        public static final int notification_icon_background = 0x7f0801d5;
        public static final int notification_template_icon_bg = 0x7f0801d7;
        public static final int notification_template_icon_low_bg = 0x7f0801d8;
        public static final int notification_tile_bg = 0x7f0801d9;
        public static final int notify_panel_notification_icon_bg = 0x7f0801da;
    }

    public static final class id {
        private id() {
        }

        public static final int accessibility_action_clickable_span = 0x7f0a000f;
        public static final int accessibility_custom_action_0 = 0x7f0a0010;
        public static final int accessibility_custom_action_1 = 0x7f0a0011;
        public static final int accessibility_custom_action_10 = 0x7f0a0012;
        public static final int accessibility_custom_action_11 = 0x7f0a0013;
        public static final int accessibility_custom_action_12 = 0x7f0a0014;
        public static final int accessibility_custom_action_13 = 0x7f0a0015;
        public static final int accessibility_custom_action_14 = 0x7f0a0016;
        public static final int accessibility_custom_action_15 = 0x7f0a0017;
        public static final int accessibility_custom_action_16 = 0x7f0a0018;
        public static final int accessibility_custom_action_17 = 0x7f0a0019;
        public static final int accessibility_custom_action_18 = 0x7f0a001a;
        public static final int accessibility_custom_action_19 = 0x7f0a001b;
        public static final int accessibility_custom_action_2 = 0x7f0a001c;
        public static final int accessibility_custom_action_20 = 0x7f0a001d;
        public static final int accessibility_custom_action_21 = 0x7f0a001e;
        public static final int accessibility_custom_action_22 = 0x7f0a001f;
        public static final int accessibility_custom_action_23 = 0x7f0a0020;
        public static final int accessibility_custom_action_24 = 0x7f0a0021;
        public static final int accessibility_custom_action_25 = 0x7f0a0022;
        public static final int accessibility_custom_action_26 = 0x7f0a0023;
        public static final int accessibility_custom_action_27 = 0x7f0a0024;
        public static final int accessibility_custom_action_28 = 0x7f0a0025;
        public static final int accessibility_custom_action_29 = 0x7f0a0026;
        public static final int accessibility_custom_action_3 = 0x7f0a0027;
        public static final int accessibility_custom_action_30 = 0x7f0a0028;
        public static final int accessibility_custom_action_31 = 0x7f0a0029;
        public static final int accessibility_custom_action_4 = 0x7f0a002a;
        public static final int accessibility_custom_action_5 = 0x7f0a002b;
        public static final int accessibility_custom_action_6 = 0x7f0a002c;
        public static final int accessibility_custom_action_7 = 0x7f0a002d;
        public static final int accessibility_custom_action_8 = 0x7f0a002e;
        public static final int accessibility_custom_action_9 = 0x7f0a002f;
        public static final int action_container = 0x7f0a003b;
        public static final int action_divider = 0x7f0a003d;
        public static final int action_image = 0x7f0a003e;
        public static final int action_text = 0x7f0a0044;
        public static final int actions = 0x7f0a0045;
        public static final int async = 0x7f0a0060;
        public static final int blocking = 0x7f0a0076;
        public static final int chronometer = 0x7f0a00b7;
        public static final int dialog_button = 0x7f0a0105;
        public static final int forever = 0x7f0a0143;
        public static final int icon = 0x7f0a0169;
        public static final int icon_group = 0x7f0a016b;
        public static final int info = 0x7f0a0179;
        public static final int italic = 0x7f0a0180;
        public static final int line1 = 0x7f0a0199;
        public static final int line3 = 0x7f0a019a;
        public static final int normal = 0x7f0a020f;
        public static final int notification_background = 0x7f0a0211;
        public static final int notification_main_column = 0x7f0a0214;
        public static final int notification_main_column_container = 0x7f0a0215;
        public static final int right_icon = 0x7f0a0251;
        public static final int right_side = 0x7f0a0253;
        public static final int tag_accessibility_actions = 0x7f0a0312;
        public static final int tag_accessibility_clickable_spans = 0x7f0a0313;
        public static final int tag_accessibility_heading = 0x7f0a0314;
        public static final int tag_accessibility_pane_title = 0x7f0a0315;
        public static final int tag_screen_reader_focusable = 0x7f0a031a;
        public static final int tag_transition_group = 0x7f0a031d;
        public static final int tag_unhandled_key_event_manager = 0x7f0a031e;
        public static final int tag_unhandled_key_listeners = 0x7f0a031f;
        public static final int text = 0x7f0a032b;
        public static final int text2 = 0x7f0a032c;
        public static final int time = 0x7f0a0345;
        public static final int title = 0x7f0a0346;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 0x7f0b003e;
    }

    public static final class layout {
        private layout() {
        }

        public static final int custom_dialog = 0x7f0d002a;
        public static final int notification_action = 0x7f0d0097;
        public static final int notification_action_tombstone = 0x7f0d0098;
        public static final int notification_template_custom_big = 0x7f0d009f;
        public static final int notification_template_icon_group = 0x7f0d00a0;
        public static final int notification_template_part_chronometer = 0x7f0d00a4;
        public static final int notification_template_part_time = 0x7f0d00a5;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 0x7f1303a0;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 0x7f140209;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f14020a;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f14020c;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f14020f;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f140211;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f14038e;
        public static final int Widget_Compat_NotificationActionText = 0x7f14038f;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int ColorStateListItem_alpha = 0x00000003;
        public static final int ColorStateListItem_android_alpha = 0x00000001;
        public static final int ColorStateListItem_android_color = 0x00000000;
        public static final int ColorStateListItem_android_lStar = 0x00000002;
        public static final int ColorStateListItem_lStar = 0x00000004;
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static final int FontFamily_fontProviderPackage = 0x00000005;
        public static final int FontFamily_fontProviderQuery = 0x00000006;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static final int GradientColorItem_android_color = 0x00000000;
        public static final int GradientColorItem_android_offset = 0x00000001;
        public static final int GradientColor_android_centerColor = 0x00000007;
        public static final int GradientColor_android_centerX = 0x00000003;
        public static final int GradientColor_android_centerY = 0x00000004;
        public static final int GradientColor_android_endColor = 0x00000001;
        public static final int GradientColor_android_endX = 0x0000000a;
        public static final int GradientColor_android_endY = 0x0000000b;
        public static final int GradientColor_android_gradientRadius = 0x00000005;
        public static final int GradientColor_android_startColor = 0x00000000;
        public static final int GradientColor_android_startX = 0x00000008;
        public static final int GradientColor_android_startY = 0x00000009;
        public static final int GradientColor_android_tileMode = 0x00000006;
        public static final int GradientColor_android_type = 0x00000002;
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0x00000000;
        public static final int[] ColorStateListItem = new int[]{0x010101a5, 0x0101031f, 0x01010647, 0x7f040038, 0x7f0402c1};
        public static final int[] FontFamily = new int[]{0x7f040245, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f04024c};
        public static final int[] FontFamilyFont = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040243, 0x7f04024d, 0x7f04024e, 0x7f04024f, 0x7f04058a};
        public static final int[] GradientColor = new int[]{0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        public static final int[] GradientColorItem = new int[]{0x010101a5, 0x01010514};
        public static final int[] SwipeRefreshLayout = new int[]{0x7f0404c5};
    }
}
