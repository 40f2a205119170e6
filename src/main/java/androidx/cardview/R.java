package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f03006f;
        public static final int cardCornerRadius = 0x7f030070;
        public static final int cardElevation = 0x7f030071;
        public static final int cardMaxElevation = 0x7f030072;
        public static final int cardPreventCornerOverlap = 0x7f030073;
        public static final int cardUseCompatPadding = 0x7f030074;
        public static final int cardViewStyle = 0x7f030075;
        public static final int contentPadding = 0x7f0300cb;
        public static final int contentPaddingBottom = 0x7f0300cc;
        public static final int contentPaddingLeft = 0x7f0300cd;
        public static final int contentPaddingRight = 0x7f0300ce;
        public static final int contentPaddingTop = 0x7f0300cf;
        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f050029;
        public static final int cardview_light_background = 0x7f05002a;
        public static final int cardview_shadow_end_color = 0x7f05002b;
        public static final int cardview_shadow_start_color = 0x7f05002c;
        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f060053;
        public static final int cardview_default_elevation = 0x7f060054;
        public static final int cardview_default_radius = 0x7f060055;
        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 0x7f0f000f;
        public static final int CardView = 0x7f0f00c7;
        public static final int CardView_Dark = 0x7f0f00c8;
        public static final int CardView_Light = 0x7f0f00c9;
        private style() {}
    }

    public static final class styleable {
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f03006f, 0x7f030070,
            0x7f030071, 0x7f030072, 0x7f030073, 0x7f030074,
            0x7f0300cb, 0x7f0300cc, 0x7f0300cd, 0x7f0300ce,
            0x7f0300cf
        };
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        private styleable() {}
    }
}
