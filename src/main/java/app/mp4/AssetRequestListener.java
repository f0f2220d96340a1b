/*
 * Callback pair that receives either the loaded asset metadata or the failure for a request.
 */
package app.mp4;

import media.playback.DownloadMetadata;
import media.playback.MediaItem;

import java.io.IOException;

public interface AssetRequestListener
{
    void onSuccess(MediaItem request, DownloadMetadata asset);

    void onError(MediaItem request, IOException error);
}
