/*
 * Callbacks through which the native renderer frees sample slots and reports position, errors and
 * end of stream.
 */
package app.audio2;

public interface AudioTrackCallback {
    void releaseBuffer(int slotIndex);

    void updatePlaybackPosition2(long positionUs);

    void onError(int errorCode, int extra, String message);

    void onEndOfStream();
}
