package app.ui.clicks2;

/**
 * Each state has no data and exposes one shared INSTANCE; equals is inherited, so comparison is by
 * identity.
 */
public abstract class ScreenState {
    public static final class IdleState extends ScreenState {
        public static final IdleState INSTANCE = new IdleState();
    }


    public static final class LoadingState extends ScreenState {
        public static final LoadingState INSTANCE = new LoadingState();
    }


    public static final class ErrorState extends ScreenState {
        public static final ErrorState INSTANCE = new ErrorState();
    }


    /** The confirmation dialog's accept: its parent hears of it before the dialog closes. */
    public static final class Confirm extends ScreenState {
        public static final Confirm INSTANCE = new Confirm();
    }
}
