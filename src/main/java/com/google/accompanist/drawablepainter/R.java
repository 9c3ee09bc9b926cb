package com.google.accompanist.drawablepainter;

public final class R {
    private R() {
    }

    public static final class color {
        public static int vector_tint_color = 2131100715;
        public static int vector_tint_theme_color = 2131100716;

        private color() {
        }
    }

    public static final class id {
        public static int accessibility_custom_action_0 = 2131361848;
        public static int accessibility_custom_action_1 = 2131361849;
        public static int accessibility_custom_action_10 = 2131361850;
        public static int accessibility_custom_action_11 = 2131361851;
        public static int accessibility_custom_action_12 = 2131361852;
        public static int accessibility_custom_action_13 = 2131361853;
        public static int accessibility_custom_action_14 = 2131361854;
        public static int accessibility_custom_action_15 = 2131361855;
        public static int accessibility_custom_action_16 = 2131361856;
        public static int accessibility_custom_action_17 = 2131361857;
        public static int accessibility_custom_action_18 = 2131361858;
        public static int accessibility_custom_action_19 = 2131361859;
        public static int accessibility_custom_action_2 = 2131361860;
        public static int accessibility_custom_action_20 = 2131361861;
        public static int accessibility_custom_action_21 = 2131361862;
        public static int accessibility_custom_action_22 = 2131361863;
        public static int accessibility_custom_action_23 = 2131361864;
        public static int accessibility_custom_action_24 = 2131361865;
        public static int accessibility_custom_action_25 = 2131361866;
        public static int accessibility_custom_action_26 = 2131361867;
        public static int accessibility_custom_action_27 = 2131361868;
        public static int accessibility_custom_action_28 = 2131361869;
        public static int accessibility_custom_action_29 = 2131361870;
        public static int accessibility_custom_action_3 = 2131361871;
        public static int accessibility_custom_action_30 = 2131361872;
        public static int accessibility_custom_action_31 = 2131361873;
        public static int accessibility_custom_action_4 = 2131361874;
        public static int accessibility_custom_action_5 = 2131361875;
        public static int accessibility_custom_action_6 = 2131361876;
        public static int accessibility_custom_action_7 = 2131361877;
        public static int accessibility_custom_action_8 = 2131361878;
        public static int accessibility_custom_action_9 = 2131361879;
        public static int androidx_compose_ui_view_composition_context = 2131362058;
        public static int compose_view_saveable_id_tag = 2131363367;
        public static int consume_window_insets_tag = 2131363419;
        public static int hide_in_inspector_tag = 2131364313;
        public static int inspection_slot_table_set = 2131364763;
        public static int wrapped_composition_tag = 2131369745;

        private id() {
        }
    }

    public static final class string {
        public static int close_drawer = 2131951807;
        public static int close_sheet = 2131951809;
        public static int default_error_message = 2131951866;
        public static int default_popup_window_title = 2131951868;
        public static int dropdown_menu = 2131951894;
        public static int in_progress = 2131952004;
        public static int indeterminate = 2131952006;
        public static int navigation_menu = 2131952281;
        public static int not_selected = 2131952301;
        public static int range_end = 2131952395;
        public static int range_start = 2131952396;
        public static int selected = 2131952468;
        public static int switch_role = 2131952544;
        public static int tab = 2131952546;
        public static int template_percent = 2131952547;

        private string() {
        }
    }

    public static final class style {
        public static int DialogWindowTheme = 2132017470;
        public static int FloatingDialogWindowTheme = 2132017511;

        private style() {
        }
    }
}
