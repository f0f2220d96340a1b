/*
 * Checked exception whose message is "DRM Error: " followed by the given code.
 */
package media.playback;

public final class DrmException extends Exception {

    public DrmException(int i) {
        super((new StringBuilder("DRM Error: ")).append(i).toString());
    }
}
