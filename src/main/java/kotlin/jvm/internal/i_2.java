package kotlin.jvm.internal;

/**
 * The app's own holder of the number of programme items to show, from the remote constants
 * (written by ConfigUpdateListener, read by the podcast detail screen).
 */
public final class i_2 {
    public static int o;

    private i_2() {
    }
}
