package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static int cardBackgroundColor = 0x7f0400af;
        public static int cardCornerRadius = 0x7f0400b0;
        public static int cardElevation = 0x7f0400b1;
        public static int cardMaxElevation = 0x7f0400b3;
        public static int cardPreventCornerOverlap = 0x7f0400b4;
        public static int cardUseCompatPadding = 0x7f0400b5;
        public static int cardViewStyle = 0x7f0400b6;
        public static int contentPadding = 0x7f040174;
        public static int contentPaddingBottom = 0x7f040175;
        public static int contentPaddingLeft = 0x7f040177;
        public static int contentPaddingRight = 0x7f040178;
        public static int contentPaddingTop = 0x7f04017a;

        private attr() {}
    }
    public static final class color {
        public static int cardview_dark_background = 0x7f060041;
        public static int cardview_light_background = 0x7f060042;
        public static int cardview_shadow_end_color = 0x7f060043;
        public static int cardview_shadow_start_color = 0x7f060044;

        private color() {}
    }
    public static final class dimen {
        public static int cardview_compat_inset_shadow = 0x7f070059;
        public static int cardview_default_elevation = 0x7f07005a;
        public static int cardview_default_radius = 0x7f07005b;

        private dimen() {}
    }
    public static final class style {
        public static int Base_CardView = 0x7f140014;
        public static int CardView = 0x7f140124;
        public static int CardView_Dark = 0x7f140125;
        public static int CardView_Light = 0x7f140126;

        private style() {}
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CardView.
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static int[] CardView = {
            0x0101013f, 0x01010140, 0x7f0400af, 0x7f0400b0,
            0x7f0400b1, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5,
            0x7f040174, 0x7f040175, 0x7f040177, 0x7f040178,
            0x7f04017a
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static int CardView_android_minHeight = 1;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
