/*
 * IOException whose message names the item id, its file path and a supplied detail text when sinf
 * extraction fails.
 */
package media.playback;

import java.io.IOException;

public final class SinfExtractionException extends IOException {

    public SinfExtractionException(MediaItem mediaitem, String s) {
        super((new StringBuilder("Sinf Extraction Error for item id: ")).append(mediaitem.getId()).append(" filePath: ").append(mediaitem.getFilePath()).append(" msg: ").append(s).toString());
    }
}
