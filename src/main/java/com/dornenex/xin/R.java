package com.dornenex.xin;

public final class R {
    public static final class array {
        public static final int logcat_filter_list = 2130903044;
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int logcat_level_debug_color = 2131099847;
        public static final int logcat_level_error_color = 2131099848;
        public static final int logcat_level_info_color = 2131099849;
        public static final int logcat_level_other_color = 2131099850;
        public static final int logcat_level_verbose_color = 2131099851;
        public static final int logcat_level_warn_color = 2131099852;
        public static final int purple_200 = 2131100333;
        public static final int purple_500 = 2131100334;
        public static final int purple_700 = 2131100335;
        public static final int teal_200 = 2131100350;
        public static final int teal_700 = 2131100351;
        public static final int white = 2131100361;
    }

    public static final class id {
        public static final int dl_crash_drawer = 2131296427;
        public static final int iv_crash_info = 2131296512;
        public static final int iv_crash_restart = 2131296513;
        public static final int iv_crash_share = 2131296514;
        public static final int ll_crash_bar = 2131296543;
        public static final int ll_crash_info = 2131296544;
        public static final int tv_crash_info = 2131297393;
        public static final int tv_crash_message = 2131297394;
        public static final int tv_crash_title = 2131297395;
    }

    public static final class layout {
        public static final int crash_activity = 2131492993;
    }

    public static final class string {
        public static final int app_name = 2131820582;
    }

    public static final class style {
        public static final int Theme_Xin = 2131886677;
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int file_paths = 2132017154;
    }

}
