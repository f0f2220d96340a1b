/*
 * Serves one list both as a subtitle with a single event at time 0 and as keyframe data. As a
 * subtitle, every nonnegative time returns the whole list and negative times an empty list. As
 * keyframe data, the first item decides whether a hold or an interpolated animation is built.
 */
package app.decoder;

import java.util.Collections;
import java.util.List;

import animation.Keyframe;
import animation.keyframe.HoldKeyframeAnimation;
import animation.keyframe.InterpolatedKeyframeAnimation;
import animation.keyframe.KeyframeAnimation;
import animation.value.KeyframeValue;

import text.subtitle.Subtitle;

import util.AndroidContexts;

public final class SingleTrackIndex implements Subtitle, KeyframeValue {
    public final List trackList;

    public SingleTrackIndex(List trackList) {
        this.trackList = trackList;
    }

    @Override
    public final int getTrackCount() {
        return 1;
    }

    @Override
    public final List getTracksForTime(long timeUs) {
        return timeUs >= 0 ? this.trackList : Collections.emptyList();
    }

    @Override
    public final int getIndexForTime(long timeUs) {
        // A negative time points to index 0 as the next event; any other time has no later event,
        // so -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public final List getTracks() {
        return this.trackList;
    }

    @Override
    public final long getTimeUsForIndex(int index) {
        // Only index 0 exists.
        AndroidContexts.checkArgument(index == 0);
        return 0;
    }

    @Override
    public final boolean isSingleCompressedTrack() {
        // True only for exactly one keyframe that is a hold.
        return this.trackList.size() == 1 && ((Keyframe) this.trackList.get(0)).isHold();
    }

    @Override
    public final KeyframeAnimation createIterator() {
        // get(0) on an empty list throws.
        if (((Keyframe) this.trackList.get(0)).isHold()) {
            return new HoldKeyframeAnimation(this.trackList);
        }
        return new InterpolatedKeyframeAnimation(this.trackList);
    }
}
