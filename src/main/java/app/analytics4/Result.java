package app.analytics4;

public abstract class Result {

    public static final class Empty2 extends Result {
        /**
         * One shared instance, since Empty2 holds no state.
         */
        public static final Empty2 INSTANCE = new Empty2();
    }
}
