package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static int fastScrollEnabled = 0x7f040292;
        public static int fastScrollHorizontalThumbDrawable = 0x7f040293;
        public static int fastScrollHorizontalTrackDrawable = 0x7f040294;
        public static int fastScrollVerticalThumbDrawable = 0x7f040295;
        public static int fastScrollVerticalTrackDrawable = 0x7f040296;
        public static int layoutManager = 0x7f040345;
        public static int reverseLayout = 0x7f040501;
        public static int spanCount = 0x7f04057a;
        public static int stackFromEnd = 0x7f0405a6;
        public static int recyclerViewStyle = 0x7f0404f3;

        private attr() {}
    }
    public static final class dimen {
        public static int fastscroll_default_thickness = 0x7f0700ab;
        public static int fastscroll_margin = 0x7f0700ac;
        public static int fastscroll_minimum_range = 0x7f0700ad;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ba;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0700bb;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f0700bc;

        private dimen() {}
    }
    public static final class id {
        public static int item_touch_helper_previous_elevation = 0x7f0a01de;

        private id() {}
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a RecyclerView.
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_android_clipToPadding
         * @see #RecyclerView_android_descendantFocusability
         * @see #RecyclerView_fastScrollEnabled
         * @see #RecyclerView_fastScrollHorizontalThumbDrawable
         * @see #RecyclerView_fastScrollHorizontalTrackDrawable
         * @see #RecyclerView_fastScrollVerticalThumbDrawable
         * @see #RecyclerView_fastScrollVerticalTrackDrawable
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static int[] RecyclerView = {
            0x010100c4, 0x010100eb, 0x010100f1, 0x7f040292,
            0x7f040293, 0x7f040294, 0x7f040295, 0x7f040296,
            0x7f040345, 0x7f040501, 0x7f04057a, 0x7f0405a6
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static int RecyclerView_android_clipToPadding = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
         * attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }
}
