/*
 * Callback interface that receives a seek request as a SeekEntity.
 */
package app.media2;

import app.feed.model.SeekEntity;

public interface ClickListener {

    void onSeek(SeekEntity seek);
}
