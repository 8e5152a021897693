package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131296272;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_text = 2131296281;
        public static final int actions = 2131296282;
        public static final int async = 2131296300;
        public static final int blocking = 2131296307;
        public static final int chronometer = 2131296342;
        public static final int forever = 2131296400;
        public static final int ghost_view = 2131296401;
        public static final int icon = 2131296415;
        public static final int icon_group = 2131296416;
        public static final int info = 2131296425;
        public static final int italic = 2131296433;
        public static final int line1 = 2131296439;
        public static final int line3 = 2131296440;
        public static final int normal = 2131296493;
        public static final int notification_background = 2131296494;
        public static final int notification_main_column = 2131296495;
        public static final int notification_main_column_container = 2131296496;
        public static final int parent_matrix = 2131296508;
        public static final int right_icon = 2131296533;
        public static final int right_side = 2131296534;
        public static final int save_image_matrix = 2131296537;
        public static final int save_non_transition_alpha = 2131296538;
        public static final int save_scale_type = 2131296539;
        public static final int tag_transition_group = 2131296588;
        public static final int text = 2131296591;
        public static final int text2 = 2131296593;
        public static final int time = 2131296602;
        public static final int title = 2131296603;
        public static final int transition_current_scene = 2131296613;
        public static final int transition_layout_save = 2131296614;
        public static final int transition_position = 2131296615;
        public static final int transition_scene_layoutid_cache = 2131296616;
        public static final int transition_transform = 2131296617;
    }
}
