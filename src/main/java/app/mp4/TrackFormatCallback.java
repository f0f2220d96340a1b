/*
 * Reports a child source's refreshed timeline upward as part of a combined one:
 * onSourceInfoRefreshed stores the timeline at trackIndex in trackFormats, wraps that array and
 * dataSourceFactory in a new CachedTimeline, and passes it to listener with parent named as the
 * source.
 */
package app.mp4;

import android.util.SparseArray;

import app.playback.queue.QueueSource;
import apksig.MediaSource;
import player.Timeline;
import sourceinfo.SourceInfoHolder;

public final class TrackFormatCallback implements MediaSource.SourceInfoRefreshListener {

  public final MediaSource.SourceInfoRefreshListener listener;
  public final int trackIndex;
  public final PlaylistMediaSource parent;
  public final SparseArray<Timeline> trackFormats;
  public final QueueSource dataSourceFactory;

  public TrackFormatCallback(PlaylistMediaSource parent,
                      QueueSource dataSourceFactory,
                      int trackIndex,
                      SparseArray<Timeline> trackFormats,
                      MediaSource.SourceInfoRefreshListener listener) {
    this.parent = parent;
    this.dataSourceFactory = dataSourceFactory;
    this.trackIndex = trackIndex;
    this.trackFormats = trackFormats;
    this.listener = listener;
  }

  @Override
  public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline, SourceInfoHolder info) {
    // Only this index is replaced and other entries keep whatever they held; the incoming info is
    // dropped and null sent on.
    this.trackFormats.put(this.trackIndex, timeline);
    Timeline cachedTimeline = new CachedTimeline(this.dataSourceFactory, this.trackFormats);
    this.listener.onSourceInfoRefreshed(this.parent, cachedTimeline, null);
  }
}
