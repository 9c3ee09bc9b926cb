package com.ralvivik.azlist;

public final class R {
    private R() {}

    public static final class array {
        public static int slide_bar_value_list = 2130903044;

        private array() {}
    }

    public static final class attr {
        public static int backgroundColor = 2130968701;
        public static int barPadding = 2130968730;
        public static int barWidth = 2130968731;
        public static int contentPadding = 2130968975;
        public static int hintCircleColor = 2130969266;
        public static int hintCircleRadius = 2130969267;
        public static int hintShape = 2130969269;
        public static int hintTextColor = 2130969271;
        public static int hintTextSize = 2130969272;
        public static int selectTextColor = 2130969984;
        public static int selectTextSize = 2130969985;
        public static int strokeColor = 2130970088;
        public static int textColor = 2130970193;
        public static int textSize = 2130970211;
        public static int waveColor = 2130970319;
        public static int waveRadius = 2130970324;

        private attr() {}
    }

    public static final class id {
        public static int circle = 2131363272;
        public static int rectangle = 2131366914;

        private id() {}
    }

    public static final class string {
        public static int app_name = 2131951666;

        private string() {}
    }

    public static final class styleable {
        public static int AZSideBarView_backgroundColor = 0;
        public static int AZSideBarView_barPadding = 1;
        public static int AZSideBarView_barWidth = 2;
        public static int AZSideBarView_contentPadding = 3;
        public static int AZSideBarView_hintCircleColor = 4;
        public static int AZSideBarView_hintCircleRadius = 5;
        public static int AZSideBarView_hintShape = 6;
        public static int AZSideBarView_hintTextColor = 7;
        public static int AZSideBarView_hintTextSize = 8;
        public static int AZSideBarView_selectTextColor = 9;
        public static int AZSideBarView_selectTextSize = 10;
        public static int AZSideBarView_strokeColor = 11;
        public static int AZSideBarView_textColor = 12;
        public static int AZSideBarView_textSize = 13;
        public static int AZWaveSideBarView_backgroundColor = 0;
        public static int AZWaveSideBarView_barPadding = 1;
        public static int AZWaveSideBarView_barWidth = 2;
        public static int AZWaveSideBarView_contentPadding = 3;
        public static int AZWaveSideBarView_hintCircleColor = 4;
        public static int AZWaveSideBarView_hintCircleRadius = 5;
        public static int AZWaveSideBarView_hintTextColor = 6;
        public static int AZWaveSideBarView_hintTextSize = 7;
        public static int AZWaveSideBarView_selectTextColor = 8;
        public static int AZWaveSideBarView_selectTextSize = 9;
        public static int AZWaveSideBarView_strokeColor = 10;
        public static int AZWaveSideBarView_textColor = 11;
        public static int AZWaveSideBarView_textSize = 12;
        public static int AZWaveSideBarView_waveColor = 13;
        public static int AZWaveSideBarView_waveRadius = 14;
        public static int[] AZSideBarView = {2130968701, 2130968730, 2130968731, 2130968975, 2130969266, 2130969267, 2130969269, 2130969271, 2130969272, 2130969984, 2130969985, 2130970088, 2130970193, 2130970211};
        public static int[] AZWaveSideBarView = {2130968701, 2130968730, 2130968731, 2130968975, 2130969266, 2130969267, 2130969271, 2130969272, 2130969984, 2130969985, 2130970088, 2130970193, 2130970211, 2130970319, 2130970324};

        private styleable() {}
    }
}
