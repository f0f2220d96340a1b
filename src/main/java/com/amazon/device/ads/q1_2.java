/*
 * Holds a_2, a holder of a flag, a Boolean and a string.
 */
package com.amazon.device.ads;

public final class q1_2 {

    public static final class a_2 {
        public Boolean c;
        public boolean a;
        public String  b;

        /**
         * c and b start null.
         */
        public a_2() {
            a = true;
        }
    }
}
