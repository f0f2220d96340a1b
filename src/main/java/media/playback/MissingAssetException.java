/*
 * IOException raised when an item's downloaded asset is missing; the item constructor's message
 * names the item id, protection type and file path, and the class can be subclassed.
 */
package media.playback;

import java.io.IOException;

public class MissingAssetException extends IOException {

    public MissingAssetException(MediaItem mediaitem, int i) {
        super((new StringBuilder("No downloaded asset found for item id: ")).append(mediaitem.getId()).append(" protectionType: ").append(i).append(" filePath: ").append(mediaitem.getFilePath()).toString());
    }

    public MissingAssetException(String s, ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
        super(s, arrayindexoutofboundsexception);
    }

    public MissingAssetException(String s) {
        super(s);
    }
}
