package com.belreza.unitynative;

public final class R {
    private R() {}
    public static final class style {
        private style() {}

        public static final int BaseUnityTheme = 0x7f0c00a2;
        public static final int UnityThemeSelector = 0x7f0c0128;
        public static final int UnityThemeSelector_Translucent = 0x7f0c0129;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0b0027;
        public static final int game_view_content_description = 0x7f0b0056;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int app_icon = 0x7f0a0000;
        public static final int app_icon_round = 0x7f0a0001;
        public static final int ic_launcher_background = 0x7f0a0003;
        public static final int ic_launcher_foreground = 0x7f0a0004;
    }
    public static final class drawable {
        private drawable() {}

        public static final int app_banner = 0x7f060055;
    }
    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f04002e;
        public static final int colorPrimary = 0x7f04002f;
        public static final int colorPrimaryDark = 0x7f040030;
    }
}
