/*
 * IOException whose message names the id of a MediaItem that has no asset.
 */
package media.playback;

import java.io.IOException;

public final class NoAssetException extends IOException {

    public NoAssetException(MediaItem mediaitem) {
        super((new StringBuilder("No asset found for item id: ")).append(mediaitem.getId()).toString());
    }
}
