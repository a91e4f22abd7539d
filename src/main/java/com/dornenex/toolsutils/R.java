package com.dornenex.toolsutils;

public final class R {
    public static final class drawable {
        public static final int image_error_ic = 2131231134;
        public static final int image_loading_ic = 2131231135;
    }

}
