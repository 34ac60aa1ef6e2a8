package androidx.viewpager;

public final class R {
    public static final class attr {
        public static final int alpha = 2130968632;
        public static final int font = 2130969155;
        public static final int fontProviderAuthority = 2130969157;
        public static final int fontProviderCerts = 2130969158;
        public static final int fontProviderFetchStrategy = 2130969160;
        public static final int fontProviderFetchTimeout = 2130969161;
        public static final int fontProviderPackage = 2130969162;
        public static final int fontProviderQuery = 2130969163;
        public static final int fontStyle = 2130969165;
        public static final int fontVariationSettings = 2130969166;
        public static final int fontWeight = 2130969167;
        public static final int ttcIndex = 2130969994;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100328;
        public static final int notification_icon_bg_color = 2131100329;
        public static final int ripple_material_light = 2131100348;
        public static final int secondary_text_default_material_light = 2131100350;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165277;
        public static final int compat_button_inset_vertical_material = 2131165278;
        public static final int compat_button_padding_horizontal_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165280;
        public static final int compat_control_corner_material = 2131165281;
        public static final int compat_notification_large_icon_max_height = 2131165283;
        public static final int compat_notification_large_icon_max_width = 2131165284;
        public static final int notification_action_icon_size = 2131165881;
        public static final int notification_action_text_size = 2131165882;
        public static final int notification_big_circle_margin = 2131165883;
        public static final int notification_content_margin_start = 2131165884;
        public static final int notification_large_icon_height = 2131165885;
        public static final int notification_large_icon_width = 2131165886;
        public static final int notification_main_column_padding_top = 2131165887;
        public static final int notification_media_narrow_margin = 2131165888;
        public static final int notification_right_icon_size = 2131165889;
        public static final int notification_right_side_padding_top = 2131165890;
        public static final int notification_small_icon_background_padding = 2131165891;
        public static final int notification_small_icon_size_as_large = 2131165892;
        public static final int notification_subtext_size = 2131165893;
        public static final int notification_top_pad = 2131165894;
        public static final int notification_top_pad_large_text = 2131165895;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231182;
        public static final int notification_bg = 2131231183;
        public static final int notification_bg_low = 2131231184;
        public static final int notification_bg_low_normal = 2131231185;
        public static final int notification_bg_low_pressed = 2131231186;
        public static final int notification_bg_normal = 2131231187;
        public static final int notification_bg_normal_pressed = 2131231188;
        public static final int notification_icon_background = 2131231189;
        public static final int notification_template_icon_bg = 2131231191;
        public static final int notification_template_icon_low_bg = 2131231192;
        public static final int notification_tile_bg = 2131231193;
        public static final int notify_panel_notification_icon_bg = 2131231194;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361851;
        public static final int action_divider = 2131361853;
        public static final int action_image = 2131361854;
        public static final int action_text = 2131361860;
        public static final int actions = 2131361861;
        public static final int async = 2131361888;
        public static final int blocking = 2131361910;
        public static final int chronometer = 2131361975;
        public static final int forever = 2131362115;
        public static final int icon = 2131362153;
        public static final int icon_group = 2131362155;
        public static final int info = 2131362169;
        public static final int italic = 2131362176;
        public static final int line1 = 2131362201;
        public static final int line3 = 2131362202;
        public static final int normal = 2131362319;
        public static final int notification_background = 2131362321;
        public static final int notification_main_column = 2131362324;
        public static final int notification_main_column_container = 2131362325;
        public static final int right_icon = 2131362385;
        public static final int right_side = 2131362387;
        public static final int tag_transition_group = 2131362589;
        public static final int tag_unhandled_key_event_manager = 2131362590;
        public static final int tag_unhandled_key_listeners = 2131362591;
        public static final int text = 2131362603;
        public static final int text2 = 2131362604;
        public static final int time = 2131362629;
        public static final int title = 2131362630;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427390;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558551;
        public static final int notification_action_tombstone = 2131558552;
        public static final int notification_template_custom_big = 2131558559;
        public static final int notification_template_icon_group = 2131558560;
        public static final int notification_template_part_chronometer = 2131558564;
        public static final int notification_template_part_time = 2131558565;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131952544;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017673;
        public static final int TextAppearance_Compat_Notification_Info = 2132017674;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017676;
        public static final int TextAppearance_Compat_Notification_Time = 2132017679;
        public static final int TextAppearance_Compat_Notification_Title = 2132017681;
        public static final int Widget_Compat_NotificationActionContainer = 2132018062;
        public static final int Widget_Compat_NotificationActionText = 2132018063;

        private style() {
        }
    }

    public static final class styleable {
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
        public static final int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, 2130968632, 2130969281};
        public static final int[] FontFamily = {2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164};
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 2130969155, 2130969165, 2130969166, 2130969167, 2130969994};
        public static final int[] GradientColor = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
        public static final int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};

        private styleable() {
        }
    }

    private R() {
    }
}
