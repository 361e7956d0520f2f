package app.build;

public final class R {
    public static final class Anim {
        public static final int fade_in = 0x7f010000;
        public static final int fade_out = 0x7f010001;
        public static final int slide_up = 0x7f010002;
    }

    public static final class Attr {
        public static final int backgroundColor = 0x7f020000;
        public static final int buttonStyle = 0x7f020001;
        public static final int cornerRadius = 0x7f020002;
        public static final int iconSize = 0x7f020003;
        public static final int iconTint = 0x7f020004;
        public static final int strokeColor = 0x7f020005;
        public static final int strokeWidth = 0x7f020006;
        public static final int textColor = 0x7f020013;
        public static final int textSize = 0x7f020014;
        public static final int titleColor = 0x7f020015;
    }

    public static final class Bool {
        public static final int is_tablet = 0x7f040003;
    }

    public static final class Color {
        public static final int gplus_color_2 = 0x7f050002;
    }

    public static final class Dimen {
        public static final int mtrl_btn_corner_radius = 0x7f070000;
        public static final int mtrl_btn_dialog_btn_min_width = 0x7f070001;
        public static final int mtrl_btn_disabled_elevation = 0x7f070002;
        public static final int mtrl_btn_disabled_z = 0x7f070003;
        public static final int mtrl_btn_elevation = 0x7f070004;
        public static final int mtrl_btn_focused_z = 0x7f070005;
        public static final int mtrl_btn_hovered_z = 0x7f070006;
        public static final int mtrl_btn_icon_btn_padding_left = 0x7f070007;
        public static final int mtrl_btn_icon_padding = 0x7f070008;
        public static final int mtrl_btn_inset = 0x7f070009;
        public static final int mtrl_btn_letter_spacing = 0x7f07000a;
        public static final int mtrl_btn_padding_bottom = 0x7f07000b;
        public static final int mtrl_btn_padding_left = 0x7f07000c;
        public static final int mtrl_btn_padding_right = 0x7f07000d;
        public static final int mtrl_btn_pressed_z = 0x7f07000f;
        public static final int mtrl_btn_stroke_size = 0x7f070010;
        public static final int mtrl_btn_text_btn_icon_padding_left = 0x7f070011;
        public static final int mtrl_btn_text_btn_padding_left = 0x7f070012;
        public static final int mtrl_btn_text_btn_padding_right = 0x7f070013;
        public static final int mtrl_btn_text_size = 0x7f070014;
        public static final int mtrl_btn_z = 0x7f070015;
        public static final int mtrl_card_corner_radius = 0x7f070016;
        public static final int mtrl_card_dragged_z = 0x7f070017;
        public static final int mtrl_card_elevation = 0x7f070018;
        public static final int mtrl_fab_elevation = 0x7f070019;
        public static final int mtrl_fab_translation_z_hovered_focused = 0x7f07001a;
        public static final int mtrl_fab_translation_z_pressed = 0x7f07001b;
        public static final int mtrl_navigation_elevation = 0x7f07001c;
        public static final int mtrl_navigation_item_horizontal_padding = 0x7f07001d;
        public static final int mtrl_navigation_item_icon_padding = 0x7f07001e;
    }

    public static final class Drawable {
        public static final int chrome = 0x7f080001;
    }

    public static final class Integer {
        public static final int google_play_services_version = 0x7f090000;
    }
}
