/*
 * Stateless markers, each subclass exposing one shared instance, so callers can compare them by
 * identity.
 */
package app.errordialog;

public abstract class Sentinel {

    public static final class Empty2 extends Sentinel {
        public static final app.errordialog.Sentinel.Empty2 EMPTY = new app.errordialog.Sentinel.Empty2();
    }

    /**
     * Closes the error dialog.
     */
    public static final class Dismiss extends Sentinel {
        public static final app.errordialog.Sentinel.Dismiss INSTANCE = new app.errordialog.Sentinel.Dismiss();
    }
}
