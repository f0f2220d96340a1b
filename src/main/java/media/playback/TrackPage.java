/*
 * Holds one page of tracks with its offset and a next-page token; the constructor takes offset,
 * token, then list.
 */
package media.playback;

import java.util.List;

public final class TrackPage {

    public final int offset;
    public final List<TrackItem> tracks;
    public final String nextToken;

    public TrackPage(int i, String s, List<TrackItem> list) {
        offset = i;
        nextToken = s;
        tracks = list;
    }
}
