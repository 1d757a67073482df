package com.allevio.android;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131689478;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131623986;
        public static final int com_crashlytics_android_build_id = 2131624021;
        public static final int hello_world = 2131624162;
        public static final int menu_settings = 2131624202;
        public static final int title_activity_main = 2131624339;
    }

    public static final class menu {
        private menu() {}

        public static final int activity_main = 2131558400;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131492901;
    }

    public static final class id {
        private id() {}

        public static final int menu_settings = 2131296669;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_action_search = 2131230908;
        public static final int ic_launcher = 2131230947;
    }
}
