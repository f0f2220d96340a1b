/*
 * Subtitle-buffer decoder that also accepts a playback position in microseconds.
 */
package text.subtitle;

import codec.Decoder;

public interface SubtitleDecoderApi
    extends Decoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> {

  void setPositionUs(long timeUs);
}
