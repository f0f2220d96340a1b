package androidx.appcompat.widget;

/**
 * The app's own holder of the Apple Music developer token from the remote constants (written by
 * ConfigUpdateListener, read by the Apple Music player and the platform linking screen).
 */
public final class m_2 {
    public static String u;

    private m_2() {
    }
}
