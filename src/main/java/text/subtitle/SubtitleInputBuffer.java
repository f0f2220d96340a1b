/*
 * Subtitle input buffer that carries an extra time offset and passes 2 to its superclass. It is
 * comparable, so queued buffers can be sorted.
 */
package text.subtitle;

import codec.DecoderInputBuffer;

public final class SubtitleInputBuffer extends DecoderInputBuffer
    implements Comparable {

  public long subsampleOffsetUs;

  public SubtitleInputBuffer() {
    super(2);
  }

  @Override
  public final int compareTo(Object o) {
    SubtitleInputBuffer other = (SubtitleInputBuffer) o;
    // Buffers carrying flag 4 sort last; the rest are ordered ascending by timeUs.
    if (this.hasFlag(4) != other.hasFlag(4)) {
      return this.hasFlag(4) ? 1 : -1;
    } else {
      // Returns only the sign of the difference, because a long difference can't be returned as an
      // int. For example, 5000 against 2000 gives 1.
      long changeInTimeUs = this.timeUs - other.timeUs;
      return (changeInTimeUs == 0) ? 0 : ((changeInTimeUs > 0) ? 1 : -1);
    }
  }
}
