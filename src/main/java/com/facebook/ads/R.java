package com.facebook.ads;

public final class R {

    public static final class drawable {
        public static final int notification_action_background = 2131099822;
        public static final int notification_bg = 2131099823;
        public static final int notification_bg_low = 2131099824;
        public static final int notification_bg_low_normal = 2131099825;
        public static final int notification_bg_low_pressed = 2131099826;
        public static final int notification_bg_normal = 2131099827;
        public static final int notification_bg_normal_pressed = 2131099828;
        public static final int notification_icon_background = 2131099829;
        public static final int notification_template_icon_bg = 2131099830;
        public static final int notification_template_icon_low_bg = 2131099831;
        public static final int notification_tile_bg = 2131099832;
        public static final int notify_panel_notification_icon_bg = 2131099833;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131492919;
        public static final int status_bar_notification_info_overflow = 2131492935;
    }

    public static final class attr {
        public static final int adSize = 2130837538;
        public static final int adSizes = 2130837539;
        public static final int adUnitId = 2130837540;
        public static final int fastScrollEnabled = 2130837679;
        public static final int fastScrollHorizontalThumbDrawable = 2130837680;
        public static final int fastScrollHorizontalTrackDrawable = 2130837681;
        public static final int fastScrollVerticalThumbDrawable = 2130837682;
        public static final int fastScrollVerticalTrackDrawable = 2130837683;
        public static final int font = 2130837684;
        public static final int fontProviderAuthority = 2130837686;
        public static final int fontProviderCerts = 2130837687;
        public static final int fontProviderFetchStrategy = 2130837688;
        public static final int fontProviderFetchTimeout = 2130837689;
        public static final int fontProviderPackage = 2130837690;
        public static final int fontProviderQuery = 2130837691;
        public static final int fontStyle = 2130837692;
        public static final int fontWeight = 2130837693;
        public static final int layoutManager = 2130837723;
        public static final int reverseLayout = 2130837858;
        public static final int spanCount = 2130837885;
        public static final int stackFromEnd = 2130837891;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968664;
        public static final int notification_icon_bg_color = 2130968665;
        public static final int notification_material_background_media_default_color = 2130968666;
        public static final int primary_text_default_material_dark = 2130968671;
        public static final int ripple_material_light = 2130968677;
        public static final int secondary_text_default_material_dark = 2130968678;
        public static final int secondary_text_default_material_light = 2130968679;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int google_play_services_version = 2131230724;
        public static final int status_bar_notification_info_maxnum = 2131230725;
    }

    public static final class id {
        public static final int action0 = 2131165190;
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int async = 2131165230;
        public static final int blocking = 2131165235;
        public static final int button = 2131165240;
        public static final int cancel_action = 2131165242;
        public static final int center = 2131165254;
        public static final int chronometer = 2131165260;
        public static final int end_padder = 2131165290;
        public static final int forever = 2131165301;
        public static final int icon = 2131165306;
        public static final int icon_group = 2131165307;
        public static final int info = 2131165312;
        public static final int italic = 2131165315;
        public static final int item_touch_helper_previous_elevation = 2131165316;
        public static final int line1 = 2131165332;
        public static final int line3 = 2131165333;

        public static final int media_actions = 2131165350;

        public static final int none = 2131165368;
        public static final int normal = 2131165369;
        public static final int notification_background = 2131165370;
        public static final int notification_main_column = 2131165371;
        public static final int notification_main_column_container = 2131165372;
        public static final int radio = 2131165384;
        public static final int right_icon = 2131165389;
        public static final int right_side = 2131165390;
        public static final int standard = 2131165427;
        public static final int status_bar_latest_event_content = 2131165429;
        public static final int text = 2131165439;
        public static final int text2 = 2131165440;
        public static final int time = 2131165445;
        public static final int title = 2131165446;
        public static final int toolbar = 2131165449;
        public static final int wrap_content = 2131165484;
    }

    public static final class layout {
        public static final int notification_action = 2131296317;
        public static final int notification_action_tombstone = 2131296318;
        public static final int notification_media_action = 2131296319;
        public static final int notification_media_cancel_action = 2131296320;
        public static final int notification_template_big_media = 2131296321;
        public static final int notification_template_big_media_custom = 2131296322;
        public static final int notification_template_big_media_narrow = 2131296323;
        public static final int notification_template_big_media_narrow_custom = 2131296324;
        public static final int notification_template_custom_big = 2131296325;
        public static final int notification_template_icon_group = 2131296326;
        public static final int notification_template_lines_media = 2131296327;
        public static final int notification_template_media = 2131296328;
        public static final int notification_template_media_custom = 2131296329;
        public static final int notification_template_part_chronometer = 2131296330;
        public static final int notification_template_part_time = 2131296331;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034206;
        public static final int compat_button_inset_vertical_material = 2131034207;
        public static final int compat_button_padding_horizontal_material = 2131034208;
        public static final int compat_button_padding_vertical_material = 2131034209;
        public static final int compat_control_corner_material = 2131034210;
        public static final int fastscroll_default_thickness = 2131034213;
        public static final int fastscroll_margin = 2131034214;
        public static final int fastscroll_minimum_range = 2131034215;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034223;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131034224;
        public static final int item_touch_helper_swipe_escape_velocity = 2131034225;
        public static final int notification_action_icon_size = 2131034226;
        public static final int notification_action_text_size = 2131034227;
        public static final int notification_big_circle_margin = 2131034228;
        public static final int notification_content_margin_start = 2131034229;
        public static final int notification_large_icon_height = 2131034230;
        public static final int notification_large_icon_width = 2131034231;
        public static final int notification_main_column_padding_top = 2131034232;
        public static final int notification_media_narrow_margin = 2131034233;
        public static final int notification_right_icon_size = 2131034234;
        public static final int notification_right_side_padding_top = 2131034235;
        public static final int notification_small_icon_background_padding = 2131034236;
        public static final int notification_small_icon_size_as_large = 2131034237;
        public static final int notification_subtext_size = 2131034238;
        public static final int notification_top_pad = 2131034239;
        public static final int notification_top_pad_large_text = 2131034240;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558659;
        public static final int TextAppearance_Compat_Notification_Info = 2131558660;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558661;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558662;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558663;
        public static final int TextAppearance_Compat_Notification_Media = 2131558664;
        public static final int TextAppearance_Compat_Notification_Time = 2131558665;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558666;
        public static final int TextAppearance_Compat_Notification_Title = 2131558667;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558668;

        public static final int Theme_IAPTheme = 2131558693;

        public static final int Widget_Compat_NotificationActionContainer = 2131558774;
        public static final int Widget_Compat_NotificationActionText = 2131558775;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = { 2130837538, 2130837539, 2130837540 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] FontFamily = { 2130837686, 2130837687, 2130837688, 2130837689, 2130837690,
                2130837691 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130837684, 2130837692, 2130837693 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        public static final int[] RecyclerView = { 16842948, 16842993, 2130837679, 2130837680, 2130837681, 2130837682,
                2130837683, 2130837723, 2130837858,     2130837885,2130837891 };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }
}
