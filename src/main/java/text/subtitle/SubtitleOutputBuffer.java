/*
 * Wraps a decoded Subtitle and shifts its times by subtitleOffsetUs. Query times have the offset
 * subtracted before they are passed to the wrapped subtitle, and the event times it returns have
 * the offset added back.
 */
package text.subtitle;

import java.util.List;

import codec.DecoderOutputBuffer;

public abstract class SubtitleOutputBuffer extends DecoderOutputBuffer implements Subtitle {

  public Subtitle subtitle;
  public long subtitleOffsetUs;

  @Override
  public final void clear() {
    flags = 0;
    // subtitle must be set again before any of the delegating methods is called.
    subtitle = null;
  }

  @Override
  public final int getNextEventTimeIndex(long timeUs) {
    // Example: with an offset of 1000, a query at 5000 asks the wrapped subtitle about 4000.
    return subtitle.getNextEventTimeIndex(timeUs - subtitleOffsetUs);
  }

  @Override
  public final long getEventTime(int index) {
    return subtitle.getEventTime(index) + subtitleOffsetUs;
  }

  @Override
  public final int getEventTimeCount() {
    return subtitle.getEventTimeCount();
  }

  @Override
  public final List<Cue> getCues(long timeUs) {
    return subtitle.getCues(timeUs - subtitleOffsetUs);
  }

  public abstract void release();
}
