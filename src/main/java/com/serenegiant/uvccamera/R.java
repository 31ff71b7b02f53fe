package com.serenegiant.uvccamera;

public final class R {
    private R() {}

    public static final class color {
        public static final int ALICEBLUE = 2131034112;
        public static final int ANTIQUEWHITE = 2131034113;
        public static final int AQUA = 2131034114;
        public static final int AQUAMARINE = 2131034115;
        public static final int AZURE = 2131034116;
        public static final int BEIGE = 2131034117;
        public static final int BISQUE = 2131034118;
        public static final int BLACK = 2131034119;
        public static final int BLANCHEDALMOND = 2131034120;
        public static final int BLUE = 2131034121;
        public static final int BLUEVIOLET = 2131034122;
        public static final int BROWN = 2131034123;
        public static final int BURLYWOOD = 2131034124;
        public static final int CADETBLUE = 2131034125;
        public static final int CHARTREUSE = 2131034126;
        public static final int CHOCOLATE = 2131034127;
        public static final int CLEAR = 2131034128;
        public static final int CORAL = 2131034129;
        public static final int CORNFLOWERBLUE = 2131034130;
        public static final int CORNSILK = 2131034131;
        public static final int CRIMSON = 2131034132;
        public static final int CYAN = 2131034133;
        public static final int DARKBLUE = 2131034134;
        public static final int DARKCYAN = 2131034135;
        public static final int DARKGOLDENROD = 2131034136;
        public static final int DARKGRAY = 2131034137;
        public static final int DARKGREEN = 2131034138;
        public static final int DARKKHAKI = 2131034139;
        public static final int DARKMAGENTA = 2131034140;
        public static final int DARKOLIVEGREEN = 2131034141;
        public static final int DARKORANGE = 2131034142;
        public static final int DARKORCHID = 2131034143;
        public static final int DARKRED = 2131034144;
        public static final int DARKSALMON = 2131034145;
        public static final int DARKSEAGREEN = 2131034146;
        public static final int DARKSLATEBLUE = 2131034147;
        public static final int DARKSLATEGRAY = 2131034148;
        public static final int DARKTURQUOISE = 2131034149;
        public static final int DARKVIOLET = 2131034150;
        public static final int DEEPPINK = 2131034151;
        public static final int DEEPSKYBLUE = 2131034152;
        public static final int DIMGRAY = 2131034153;
        public static final int DODGERBLUE = 2131034154;
        public static final int FIREBRICK = 2131034155;
        public static final int FLORALWHITE = 2131034156;
        public static final int FORESTGREEN = 2131034157;
        public static final int FUCHSIA = 2131034158;
        public static final int GAINSBORO = 2131034159;
        public static final int GHOSTWHITE = 2131034160;
        public static final int GOLD = 2131034161;
        public static final int GOLDENROD = 2131034162;
        public static final int GRAY = 2131034163;
        public static final int GREEN = 2131034164;
        public static final int GREENYELLOW = 2131034165;
        public static final int HALF_CLEAR_ALICEBLUE = 2131034166;
        public static final int HALF_CLEAR_BLACK = 2131034167;
        public static final int HALF_CLEAR_GRAY = 2131034168;
        public static final int HALF_CLEAR_WHITE = 2131034169;
        public static final int HONEYDEW = 2131034170;
        public static final int HOTPINK = 2131034171;
        public static final int INDIANRED = 2131034172;
        public static final int INDIGO = 2131034173;
        public static final int IVORY = 2131034174;
        public static final int KHAKI = 2131034175;
        public static final int LAVENDER = 2131034176;
        public static final int LAVENDERBLUSH = 2131034177;
        public static final int LAWNGREEN = 2131034178;
        public static final int LEMONCHIFFON = 2131034179;
        public static final int LIGHTBLUE = 2131034180;
        public static final int LIGHTCORAL = 2131034181;
        public static final int LIGHTCYAN = 2131034182;
        public static final int LIGHTGOLDENRODYELLOW = 2131034183;
        public static final int LIGHTGRAY = 2131034184;
        public static final int LIGHTGREEN = 2131034185;
        public static final int LIGHTPINK = 2131034186;
        public static final int LIGHTSALMON = 2131034187;
        public static final int LIGHTSEAGREEN = 2131034188;
        public static final int LIGHTSKYBLUE = 2131034189;
        public static final int LIGHTSLATEGRAY = 2131034190;
        public static final int LIGHTSTEELBLUE = 2131034191;
        public static final int LIGHTYELLOW = 2131034192;
        public static final int LIME = 2131034193;
        public static final int LIMEGREEN = 2131034194;
        public static final int LINEN = 2131034195;
        public static final int MAGENTA = 2131034196;
        public static final int MAROON = 2131034197;
        public static final int MEDIUMAQUAMARINE = 2131034198;
        public static final int MEDIUMBLUE = 2131034199;
        public static final int MEDIUMORCHID = 2131034200;
        public static final int MEDIUMPURPLE = 2131034201;
        public static final int MEDIUMSEAGREEN = 2131034202;
        public static final int MEDIUMSLATEBLUE = 2131034203;
        public static final int MEDIUMSPRINGGREEN = 2131034204;
        public static final int MEDIUMTURQUOISE = 2131034205;
        public static final int MEDIUMVIOLETRED = 2131034206;
        public static final int MIDNIGHTBLUE = 2131034207;
        public static final int MINTCREAM = 2131034208;
        public static final int MISTYROSE = 2131034209;
        public static final int MOCCASIN = 2131034210;
        public static final int NAVAJOWHITE = 2131034211;
        public static final int NAVY = 2131034212;
        public static final int OLDLACE = 2131034213;
        public static final int OLIVE = 2131034214;
        public static final int OLIVEDRAB = 2131034215;
        public static final int ORANGE = 2131034216;
        public static final int ORANGERED = 2131034217;
        public static final int ORCHID = 2131034218;
        public static final int PALEGOLDENROD = 2131034219;
        public static final int PALEGREEN = 2131034220;
        public static final int PALETURQUOISE = 2131034221;
        public static final int PALEVIOLETRED = 2131034222;
        public static final int PAPAYAWHIP = 2131034223;
        public static final int PEACHPUFF = 2131034224;
        public static final int PERU = 2131034225;
        public static final int PINK = 2131034226;
        public static final int PLUM = 2131034227;
        public static final int POWDERBLUE = 2131034228;
        public static final int PURPLE = 2131034229;
        public static final int QUARTER_CLEAR_BLACK = 2131034230;
        public static final int QUARTER_CLEAR_GRAY = 2131034231;
        public static final int QUARTER_CLEAR_WHITE = 2131034232;
        public static final int RED = 2131034233;
        public static final int ROSYBROWN = 2131034234;
        public static final int ROYALBLUE = 2131034235;
        public static final int SADDLEBROWN = 2131034236;
        public static final int SALMON = 2131034237;
        public static final int SANDYBROWN = 2131034238;
        public static final int SEAGREEN = 2131034239;
        public static final int SEASHELL = 2131034240;
        public static final int SIENNA = 2131034241;
        public static final int SILVER = 2131034242;
        public static final int SKYBLUE = 2131034243;
        public static final int SLATEBLUE = 2131034244;
        public static final int SLATEGRAY = 2131034245;
        public static final int SNOW = 2131034246;
        public static final int SPRINGGREEN = 2131034247;
        public static final int STEELBLUE = 2131034248;
        public static final int TAN = 2131034249;
        public static final int TEAL = 2131034250;
        public static final int THISTLE = 2131034251;
        public static final int TOMATO = 2131034252;
        public static final int TRANSPARENT = 2131034253;
        public static final int TURQUOISE = 2131034254;
        public static final int VIOLET = 2131034255;
        public static final int WHEAT = 2131034256;
        public static final int WHITE = 2131034257;
        public static final int WHITESMOKE = 2131034258;
        public static final int YELLOW = 2131034259;
        public static final int YELLOWGREEN = 2131034260;

        private color() {}
    }

    public static final class dimen {
        public static final int button_size = 2131099730;
        public static final int horizontal_margin = 2131099804;
        public static final int list_font_size = 2131099808;
        public static final int list_height_min = 2131099809;
        public static final int toolbar_height = 2131100425;
        public static final int vertical_margin = 2131100434;

        private dimen() {}
    }

    public static final class id {
        public static final int LinearLayout1 = 2131230726;
        public static final int anim_duration = 2131230809;
        public static final int anim_listener = 2131230810;
        public static final int anim_type = 2131230811;
        public static final int name_text = 2131231109;
        public static final int spinner1 = 2131231224;
        public static final int textView1 = 2131231268;

        private id() {}
    }

    public static final class layout {
        public static final int dialog_camera = 2131427373;
        public static final int listitem_device = 2131427377;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131820592;
        public static final int camera = 2131820603;
        public static final int error_busy_need_replug = 2131820619;
        public static final int error_messge_camera_open_busy = 2131820621;
        public static final int error_messge_camera_open_unknown = 2131820622;
        public static final int error_unknown_need_replug = 2131820623;
        public static final int no_device = 2131820759;
        public static final int permission_audio = 2131820769;
        public static final int permission_audio_recording_request = 2131820770;
        public static final int permission_camera = 2131820771;
        public static final int permission_camera_request = 2131820772;
        public static final int permission_ext_storage = 2131820773;
        public static final int permission_ext_storage_request = 2131820774;
        public static final int permission_network = 2131820775;
        public static final int permission_network_request = 2131820776;
        public static final int permission_title = 2131820777;
        public static final int refresh = 2131820780;
        public static final int select = 2131820789;

        private string() {}
    }

    public static final class xml {
        public static final int device_filter = 2132017152;

        private xml() {}
    }
}
