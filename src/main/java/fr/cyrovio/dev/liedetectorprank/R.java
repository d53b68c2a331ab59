package fr.cyrovio.dev.liedetectorprank;

public final class R {
    public static final class attr {
        public static final int background = 0x7f01000a;
        public static final int foreground = 0x7f010009;
        public static final int innerShadowColor = 0x7f010000;
        public static final int innerShadowDx = 0x7f010002;
        public static final int innerShadowDy = 0x7f010003;
        public static final int innerShadowRadius = 0x7f010001;
        public static final int outerShadowColor = 0x7f010004;
        public static final int outerShadowDx = 0x7f010006;
        public static final int outerShadowDy = 0x7f010007;
        public static final int outerShadowRadius = 0x7f010005;
        public static final int strokeColor = 0x7f01000d;
        public static final int strokeJoinStyle = 0x7f01000e;
        public static final int strokeMiter = 0x7f01000c;
        public static final int strokeWidth = 0x7f01000b;
        public static final int typeface = 0x7f010008;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
    }
    public static final class drawable {
        public static final int ab1 = 0x7f020000;
        public static final int bg_clean = 0x7f020001;
        public static final int bggg2 = 0x7f020002;
        public static final int bggg3 = 0x7f020003;
        public static final int bggg4 = 0x7f020004;
        public static final int bggg5 = 0x7f020005;
        public static final int bggg6 = 0x7f020006;
        public static final int bggg7 = 0x7f020007;
        public static final int bggg8 = 0x7f020008;
        public static final int custombg1 = 0x7f020009;
        public static final int detector_animation = 0x7f02000a;
        public static final int false1 = 0x7f02000b;
        public static final int ic_launcher = 0x7f02000c;
        public static final int iko72_1 = 0x7f02000d;
        public static final int shape = 0x7f02000e;
        public static final int shape2 = 0x7f02000f;
        public static final int test2 = 0x7f020010;
        public static final int true1 = 0x7f020011;
    }
    public static final class id {
        public static final int action_settings = 0x7f060014;
        public static final int bevel = 0x7f060001;
        public static final int btnAbortedLight = 0x7f060007;
        public static final int btnFalse = 0x7f06000d;
        public static final int btnFalseLight = 0x7f060006;
        public static final int btnLieDetector = 0x7f06000b;
        public static final int btnResult = 0x7f060009;
        public static final int btnTrue = 0x7f06000e;
        public static final int btnTrueLight = 0x7f060008;
        public static final int floatingimage = 0x7f060004;
        public static final int linearLayout1 = 0x7f06000f;
        public static final int miter = 0x7f060000;
        public static final int round = 0x7f060002;
        public static final int scanner = 0x7f06000c;
        public static final int scrollView1 = 0x7f060005;
        public static final int starttranslate = 0x7f060003;
        public static final int textViewResult = 0x7f06000a;
        public static final int tvLieDetectorMoreApps = 0x7f060013;
        public static final int tvLieDetectorNapis = 0x7f060010;
        public static final int tvLieDetectorSettings = 0x7f060012;
        public static final int tvLieDetectorStart = 0x7f060011;
    }
    public static final class layout {
        public static final int a_main = 0x7f030000;
        public static final int detector = 0x7f030001;
        public static final int menu_layout = 0x7f030002;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
        public static final int my = 0x7f090001;
    }
    public static final class raw {
        public static final int buu = 0x7f050000;
        public static final int clapping1 = 0x7f050001;
    }
    public static final class string {
        public static final int action_settings = 0x7f080002;
        public static final int app_name = 0x7f080000;
        public static final int hello_world = 0x7f080001;
    }
    public static final class styleable {
        public static final int[] MagicTextView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
        public static final int MagicTextView_background = 10;
        public static final int MagicTextView_foreground = 9;
        public static final int MagicTextView_innerShadowColor = 0;
        public static final int MagicTextView_innerShadowDx = 2;
        public static final int MagicTextView_innerShadowDy = 3;
        public static final int MagicTextView_innerShadowRadius = 1;
        public static final int MagicTextView_outerShadowColor = 4;
        public static final int MagicTextView_outerShadowDx = 6;
        public static final int MagicTextView_outerShadowDy = 7;
        public static final int MagicTextView_outerShadowRadius = 5;
        public static final int MagicTextView_strokeColor = 13;
        public static final int MagicTextView_strokeJoinStyle = 14;
        public static final int MagicTextView_strokeMiter = 12;
        public static final int MagicTextView_strokeWidth = 11;
        public static final int MagicTextView_typeface = 8;
    }
    public static final class xml {
        public static final int preferencje = 0x7f040000;
    }
}
