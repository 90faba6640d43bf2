package com.jd.lib.setting;

/**
 * The ids that ButterKnife annotations name: compile-time constants with R's values.
 */
public final class R2 {
    public static final class id {
        public static final int error_container = 1510539810;
        public static final int recycler_view = 1510539809;
        public static final int title_back = 1510539488;
        public static final int title_text = 1510539808;
    }
}
