package com.linearlistview.sample;

public final class R {
    public static final class attr {
        public static final int dividerThickness=0x7f010000;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a LinearListView.
         * @see #LinearListView_android_entries
         * @see #LinearListView_dividerThickness
         */
        public static final int[] LinearListView = {
            0x010100b2, 0x7f010000
        };
        /**
         * Corresponds to {@link android.R.attr#entries}.
         * @see #LinearListView
         */
        public static final int LinearListView_android_entries = 0;
        /**
         * @see #LinearListView
         */
        public static final int LinearListView_dividerThickness = 1;
    }
}
