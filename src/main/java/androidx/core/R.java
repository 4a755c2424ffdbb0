package androidx.core;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha;

    public static final int font = 0x7f0300d8;

    public static final int fontProviderAuthority = 0x7f0300da;

    public static final int fontProviderCerts = 0x7f0300db;

    public static final int fontProviderFetchStrategy = 0x7f0300dc;

    public static final int fontProviderFetchTimeout = 0x7f0300dd;

    public static final int fontProviderPackage = 0x7f0300de;

    public static final int fontProviderQuery = 0x7f0300df;

    public static final int fontStyle = 0x7f0300e0;

    public static final int fontVariationSettings = 0x7f0300e1;

    public static final int fontWeight = 0x7f0300e2;

    public static final int ttcIndex = 0x7f030212;

    static {
      alpha = 0x7f030027;
    }

    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter;

    public static final int notification_icon_bg_color = 0x7f050079;

    public static final int ripple_material_light = 0x7f050083;

    public static final int secondary_text_default_material_light = 0x7f050085;

    static {
      notification_action_color_filter = 0x7f050078;
    }

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f060082;

    public static final int compat_button_inset_vertical_material = 0x7f060083;

    public static final int compat_button_padding_horizontal_material = 0x7f060084;

    public static final int compat_button_padding_vertical_material = 0x7f060085;

    public static final int compat_control_corner_material = 0x7f060086;

    public static final int compat_notification_large_icon_max_height;

    public static final int compat_notification_large_icon_max_width;

    public static final int notification_action_icon_size = 0x7f0600f6;

    public static final int notification_action_text_size = 0x7f0600f7;

    public static final int notification_big_circle_margin;

    public static final int notification_content_margin_start = 0x7f0600f9;

    public static final int notification_large_icon_height = 0x7f0600fa;

    public static final int notification_large_icon_width;

    public static final int notification_main_column_padding_top = 0x7f0600fc;

    public static final int notification_media_narrow_margin = 0x7f0600fd;

    public static final int notification_right_icon_size;

    public static final int notification_right_side_padding_top = 0x7f0600ff;

    public static final int notification_small_icon_background_padding;

    public static final int notification_small_icon_size_as_large;

    public static final int notification_subtext_size;

    public static final int notification_top_pad;

    public static final int notification_top_pad_large_text;

    static {
      compat_notification_large_icon_max_height = 0x7f060087;
      compat_notification_large_icon_max_width = 0x7f060088;
      notification_big_circle_margin = 0x7f0600f8;
      notification_large_icon_width = 0x7f0600fb;
      notification_right_icon_size = 0x7f0600fe;
      notification_small_icon_background_padding = 0x7f060100;
      notification_small_icon_size_as_large = 0x7f060101;
      notification_subtext_size = 0x7f060102;
      notification_top_pad = 0x7f060103;
      notification_top_pad_large_text = 0x7f060104;
    }

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f070085;

    public static final int notification_bg;

    public static final int notification_bg_low;

    public static final int notification_bg_low_normal = 0x7f070088;

    public static final int notification_bg_low_pressed = 0x7f070089;

    public static final int notification_bg_normal = 0x7f07008a;

    public static final int notification_bg_normal_pressed = 0x7f07008b;

    public static final int notification_icon_background;

    public static final int notification_template_icon_bg;

    public static final int notification_template_icon_low_bg;

    public static final int notification_tile_bg = 0x7f07008f;

    public static final int notify_panel_notification_icon_bg = 0x7f070090;

    static {
      notification_bg = 0x7f070086;
      notification_bg_low = 0x7f070087;
      notification_icon_background = 0x7f07008c;
      notification_template_icon_bg = 0x7f07008d;
      notification_template_icon_low_bg = 0x7f07008e;
    }

    private drawable() {}
  }

  public static final class id {
    public static final int action_container;

    public static final int action_divider;

    public static final int action_image;

    public static final int action_text;

    public static final int actions;

    public static final int async = 0x7f080021;

    public static final int blocking = 0x7f080025;

    public static final int chronometer;

    public static final int forever = 0x7f08006c;

    public static final int icon;

    public static final int icon_group = 0x7f080079;

    public static final int info;

    public static final int italic = 0x7f080088;

    public static final int line1;

    public static final int line3;

    public static final int normal = 0x7f0800b3;

    public static final int notification_background;

    public static final int notification_main_column;

    public static final int notification_main_column_container;

    public static final int right_icon;

    public static final int right_side;

    public static final int tag_transition_group;

    public static final int tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners;

    public static final int text;

    public static final int text2;

    public static final int time;

    public static final int title;

    static {
      action_container = 0x7f08000e;
      action_divider = 0x7f080010;
      action_image = 0x7f080011;
      action_text = 0x7f080017;
      actions = 0x7f080018;
      chronometer = 0x7f080036;
      icon = 0x7f080078;
      info = 0x7f080084;
      line1 = 0x7f080093;
      line3 = 0x7f080094;
      notification_background = 0x7f0800b4;
      notification_main_column = 0x7f0800b5;
      notification_main_column_container = 0x7f0800b6;
      right_icon = 0x7f0800cd;
      right_side = 0x7f0800ce;
      tag_transition_group = 0x7f080104;
      tag_unhandled_key_event_manager = 0x7f080105;
      tag_unhandled_key_listeners = 0x7f080106;
      text = 0x7f080108;
      text2 = 0x7f080109;
      time = 0x7f080113;
      title = 0x7f080114;
    }

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum;

    static {
      status_bar_notification_info_maxnum = 0x7f09000e;
    }

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action;

    public static final int notification_action_tombstone;

    public static final int notification_template_custom_big;

    public static final int notification_template_icon_group = 0x7f0b003c;

    public static final int notification_template_part_chronometer = 0x7f0b003d;

    public static final int notification_template_part_time = 0x7f0b003e;

    static {
      notification_action = 0x7f0b0039;
      notification_action_tombstone = 0x7f0b003a;
      notification_template_custom_big = 0x7f0b003b;
    }

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow;

    static {
      status_bar_notification_info_overflow = 0x7f0d003b;
    }

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0e0119;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f0e011a;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e011b;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f0e011c;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f0e011d;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f0e01c3;

    public static final int Widget_Compat_NotificationActionText = 0x7f0e01c4;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ColorStateListItem;

    public static final int ColorStateListItem_alpha;

    public static final int ColorStateListItem_android_alpha;

    public static final int ColorStateListItem_android_color;

    public static final int[] FontFamily;

    public static final int[] FontFamilyFont;

    public static final int FontFamilyFont_android_font;

    public static final int FontFamilyFont_android_fontStyle;

    public static final int FontFamilyFont_android_fontVariationSettings;

    public static final int FontFamilyFont_android_fontWeight;

    public static final int FontFamilyFont_android_ttcIndex;

    public static final int FontFamilyFont_font;

    public static final int FontFamilyFont_fontStyle;

    public static final int FontFamilyFont_fontVariationSettings;

    public static final int FontFamilyFont_fontWeight;

    public static final int FontFamilyFont_ttcIndex;

    public static final int FontFamily_fontProviderAuthority;

    public static final int FontFamily_fontProviderCerts;

    public static final int FontFamily_fontProviderFetchStrategy;

    public static final int FontFamily_fontProviderFetchTimeout;

    public static final int FontFamily_fontProviderPackage;

    public static final int FontFamily_fontProviderQuery;

    public static final int[] GradientColor;

    public static final int[] GradientColorItem;

    public static final int GradientColorItem_android_color;

    public static final int GradientColorItem_android_offset;

    public static final int GradientColor_android_centerColor;

    public static final int GradientColor_android_centerX;

    public static final int GradientColor_android_centerY;

    public static final int GradientColor_android_endColor;

    public static final int GradientColor_android_endX;

    public static final int GradientColor_android_endY;

    public static final int GradientColor_android_gradientRadius;

    public static final int GradientColor_android_startColor;

    public static final int GradientColor_android_startX;

    public static final int GradientColor_android_startY;

    public static final int GradientColor_android_tileMode;

    public static final int GradientColor_android_type;

    static {
      ColorStateListItem_alpha = 0x00000002;
      ColorStateListItem_android_alpha = 0x00000001;
      ColorStateListItem_android_color = 0x00000000;
      FontFamilyFont_android_font = 0x00000000;
      FontFamilyFont_android_fontStyle = 0x00000002;
      FontFamilyFont_android_fontVariationSettings = 0x00000004;
      FontFamilyFont_android_fontWeight = 0x00000001;
      FontFamilyFont_android_ttcIndex = 0x00000003;
      FontFamilyFont_font = 0x00000005;
      FontFamilyFont_fontStyle = 0x00000006;
      FontFamilyFont_fontVariationSettings = 0x00000007;
      FontFamilyFont_fontWeight = 0x00000008;
      FontFamilyFont_ttcIndex = 0x00000009;
      FontFamily_fontProviderAuthority = 0x00000000;
      FontFamily_fontProviderCerts = 0x00000001;
      FontFamily_fontProviderFetchStrategy = 0x00000002;
      FontFamily_fontProviderFetchTimeout = 0x00000003;
      FontFamily_fontProviderPackage = 0x00000004;
      FontFamily_fontProviderQuery = 0x00000005;
      GradientColorItem_android_color = 0x00000000;
      GradientColorItem_android_offset = 0x00000001;
      GradientColor_android_centerColor = 0x00000007;
      GradientColor_android_centerX = 0x00000003;
      GradientColor_android_centerY = 0x00000004;
      GradientColor_android_endColor = 0x00000001;
      GradientColor_android_endX = 0x0000000a;
      GradientColor_android_endY = 0x0000000b;
      GradientColor_android_gradientRadius = 0x00000005;
      GradientColor_android_startColor = 0x00000000;
      GradientColor_android_startX = 0x00000008;
      GradientColor_android_startY = 0x00000009;
      GradientColor_android_tileMode = 0x00000006;
      GradientColor_android_type = 0x00000002;
      ColorStateListItem = new int[] { 0x010101a5, 0x0101031f, 0x7f030027 };
      FontFamily = new int[] { 0x7f0300da, 0x7f0300db, 0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300df };
      FontFamilyFont = new int[] { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300d8, 0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f030212 };
      GradientColor = new int[] { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
      GradientColorItem = new int[] { 0x010101a5, 0x01010514 };
    }

    private styleable() {}
  }
}
