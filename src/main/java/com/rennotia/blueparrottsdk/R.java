package com.rennotia.blueparrottsdk;

public final class R {
    private R() {
    }

    public static final class raw {
        public static int silence750msmed = 2131886102;

        private raw() {
        }
    }

    public static final class string {
        public static int parrott_button_caption_launch_an_application = 2131952316;
        public static int parrott_button_caption_mute = 2131952317;
        public static int parrott_button_caption_speed_dial = 2131952318;
        public static int parrott_button_caption_third_party_application = 2131952319;
        public static int parrott_menu_option_apps = 2131952320;
        public static int parrott_menu_option_rennotia_app = 2131952321;
        public static int parrott_menu_option_rennotia_more_features = 2131952322;
        public static int parrott_menu_option_description_apps = 2131952323;
        public static int parrott_menu_option_description_rennotia_app = 2131952324;
        public static int parrott_menu_option_description_more_features = 2131952325;
        public static int parrott_menu_option_description_mute = 2131952326;
        public static int parrott_menu_option_description_speed_dial = 2131952327;
        public static int parrott_menu_option_mute = 2131952328;
        public static int parrott_menu_option_selected_app = 2131952329;
        public static int parrott_menu_option_selected_rennotia_app = 2131952330;
        public static int parrott_menu_option_selected_more_features = 2131952331;
        public static int parrott_menu_option_selected_mute = 2131952332;
        public static int parrott_menu_option_selected_speed_dial = 2131952333;
        public static int parrott_menu_option_speed_dial = 2131952334;

        private string() {
        }
    }
}
