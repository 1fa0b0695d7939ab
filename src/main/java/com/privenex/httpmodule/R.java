package com.privenex.httpmodule;

public final class R {
    private R() {
        /* cannot be instantiated */
    }

    public static final class drawable {
        public static final int launcher = 2131231595;

        private drawable() {
            /* cannot be instantiated */
        }
    }
}
